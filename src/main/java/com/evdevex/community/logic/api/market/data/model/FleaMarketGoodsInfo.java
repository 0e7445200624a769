package com.evdevex.community.logic.api.market.data.model;

import com.evdevex.community.common.GlobalEnums.FleaMarketType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A flea-market listing as the client holds it, with every field carried as the server's raw
 * string apart from the images and the two enums.
 */
public class FleaMarketGoodsInfo implements Serializable {
	/**
	 * This value is the same as RentHouseRelseseInfo's; the two classes are still told apart by
	 * their class names when serialized.
	 */
	private static final long serialVersionUID = 230624550703397221L;
	
	private String id;
	private String goodsId;
	private String name;
	private String wyId;
	private String xqId;
	private String productName;
	/**
	 * The price is kept as a string, so no rounding or number parsing happens here.
	 */
	private String price;
	private String phoneNum;
	private String summary;
	private ImageInfo headerImage;
	private List<ImageInfo> productimagelist;
	private FleaMarketType fleaMarketType; 
	private String type;
	private String activityType;

	/**
	 * This is an enum status, whereas the rent-house model keeps its status as a plain string.
	 */
	private MarketStatusType status; 

	private String time;

	private String creTime;

	public String getActivityType() {
		return activityType;
	}
	public String getCreTime() {
		return creTime;
	}
	public FleaMarketType getFleaMarketType() {
		return fleaMarketType;
	}
	/**
	 * @return the goodsId
	 */
	public String getGoodsId() {
		return goodsId;
	}
	public ImageInfo getHeaderImage() {
		return headerImage;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum() {
		return phoneNum;
	}
	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	public List<ImageInfo> getProductimagelist() {
		return productimagelist;
	}
	/**
	 * @return the status
	 */
	public MarketStatusType getStatus() {
		return status;
	}
	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}
	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}
	/**
	 * @return the wyId
	 */
	public String getWyId() {
		return wyId;
	}

	/**
	 * @return the xqId
	 */
	public String getXqId() {
		return xqId;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}
	public void setFleaMarketType(FleaMarketType fleaMarketType) {
		this.fleaMarketType = fleaMarketType;
	}
	/**
	 * @param goodsId the goodsId to set
	 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setHeaderImage(ImageInfo headerImage) {
		this.headerImage = headerImage;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param phoneNum the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductimagelist(List<ImageInfo> productimagelist) {
		this.productimagelist = productimagelist;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(MarketStatusType status) {
		this.status = status;
	}

	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @param wyId the wyId to set
	 */
	public void setWyId(String wyId) {
		this.wyId = wyId;
	}

	/**
	 * @param xqId the xqId to set
	 */
	public void setXqId(String xqId) {
		this.xqId = xqId;
	}

	/**
	 * type, activityType, status, time and creTime are left out, so two listings can print the
	 * same and still differ in those fields.
	 */
	public String toString() {

		StringBuffer sbf = new StringBuffer();
		sbf.append("FleaMarketGoodsInfo[");
		sbf.append("id=" + id);
		sbf.append(", goodsId=" + goodsId);
		sbf.append(", name=" + name);
		sbf.append(", wyId=" + wyId);
		sbf.append(", xqId=" + xqId);
		sbf.append(", productName=" + productName);
		sbf.append(", price=" + price);
		sbf.append(", phoneNum=" + phoneNum);
		sbf.append(", summary=" + summary);
		sbf.append(", headerImage=" + headerImage);
		// The capital P is only a label in the output; the field itself is productimagelist.
		sbf.append(", Productimagelist=" + productimagelist);
		sbf.append(", fleaMarketType=" + fleaMarketType);
		sbf.append("]");

		return sbf.toString();
	}
}
