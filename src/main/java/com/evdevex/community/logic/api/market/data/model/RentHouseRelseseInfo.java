package com.evdevex.community.logic.api.market.data.model;

import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A rent-house listing that has the same shape as FleaMarketGoodsInfo, plus houseTabType, cityid
 * and a string status.
 */
public class RentHouseRelseseInfo implements Serializable {
	private static final long serialVersionUID = 230624550703397221L;

	private String id;
	private String goodsId;
	private String name;
	private String wyId;
	private String xqId;
	private String productName;
	private String price;
	private String phoneNum;
	private String summary;
	private ImageInfo headerImage;
	private List<ImageInfo> productimagelist;
	private HouseTabType houseTabType;
	private String type;
	private String activityType;

	private String cityid; 

	private String time;

	/**
	 * The status is a raw string, unlike the enum used in the flea-market model, so callers
	 * compare text values.
	 */
	private String status;

	public String getActivityType() {
		return activityType;
	}
	public String getCityid() {
		return cityid;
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
	public HouseTabType getHouseTabType() {
		return houseTabType;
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
	public String getStatus() {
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
	public void setCityid(String cityid) {
		this.cityid = cityid;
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
	public void setHouseTabType(HouseTabType houseTabType) {
		this.houseTabType = houseTabType;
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
	public void setStatus(String status) {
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

	public String toString() {

		StringBuffer sbf = new StringBuffer();
		// The label says FleaMarketGoodsInfo although this is RentHouseRelseseInfo, so logs cannot
		// tell the two apart by this prefix.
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
		sbf.append(", Productimagelist=" + productimagelist);
		sbf.append(", HouseTabType=" + houseTabType);
		sbf.append(", cityid=" + cityid);
		sbf.append(", status=" + status);
		sbf.append("]");

		return sbf.toString();
	}
}
