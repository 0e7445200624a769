/*
 * Serializable bean for one housing market listing: id, a header image and gallery, summary,
 * contact name and number, price, title, a time and a creation time, and a label. It also holds
 * enum-typed fields for transaction type, file type and review status, and a city id. All
 * accessors store and return values unchanged, and toString renders the listing on one line.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.common.GlobalEnums.FileType;
import com.evdevex.community.common.GlobalEnums.HouseTabType;
import com.evdevex.community.common.GlobalEnums.MarketStatusType;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class RentHouseInfo implements Serializable {
	/**
	 * Fixed stream version so serialized listings stay compatible as fields are added.
	 */
	private static final long serialVersionUID = 5907527934845810183L;
	private String id;// 出租屋信息id
	private ImageInfo headerImage;// 出租屋头像
	private List<ImageInfo> imagelist;// 出租屋出租图片
	private String summary;// 出租屋内容概要
	private String name;// 出租屋姓名
	/**
	 * Stored as a primitive double, so an unset price reads 0.0 rather than null, and fractional
	 * amounts are subject to binary floating-point rounding.
	 */
	private double price;// 出租屋金额
	private String renthousename;// 出租屋名称
	private String time;// 时间
	private String label;// 标签
	private String phonemun;// 房源联系号码
	/**
	 * Enum-typed fields are null until set, and toString prints them by their enum names.
	 */
	private HouseTabType transactionType;// 房源类型：出租/出售
	private FileType complaintType;// 房源文件类型：房源和求租为 0，合作 1

	/**
     * 1、cityid : 用户所在地城市ID
     * 2、status ：审核状态 
     *       无记录为 WZSHZT(未注册), 待审核 SHZT01, 
     *       审核通过SHZT02, 审核不通过 SHZT03 
     *       废弃为 SHZT04
	 */
	private String cityid;
	/**
	 * A listing with no status set holds null here, not any of the codes listed in the comment
	 * above.
	 */
	private MarketStatusType status;
	/**
	 * A second time string alongside time, with its own accessors; neither is parsed or checked.
	 */
	private String creTime;

	public String getId() {
		return id;
	}

	public ImageInfo getHeaderImage() {
		return headerImage;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public String getSummary() {
		return summary;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public String getRenthousename() {
		return renthousename;
	}

	public String getTime() {
		return time;
	}

	public String getLabel() {
		return label;
	}

	public HouseTabType getTransactionType() {
		return transactionType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHeaderImage(ImageInfo headerImage) {
		this.headerImage = headerImage;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRenthousename(String renthousename) {
		this.renthousename = renthousename;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTransactionType(HouseTabType transactionType) {
		this.transactionType = transactionType;
	}

	public FileType getComplaintType() {
		return complaintType;
	}

	public void setComplaintType(FileType complaintType) {
		this.complaintType = complaintType;
	}

	public String getCityid() {
		return cityid;
	}

	public MarketStatusType getStatus() {
		return status;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setStatus(MarketStatusType status) {
		this.status = status;
	}

	public String getPhonemun() {
		return phonemun;
	}

	public void setPhonemun(String phonemun) {
		this.phonemun = phonemun;
	}

	public String getCreTime() {
		return creTime;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	@Override
	public String toString() {
		// Chains all fields into one StringBuffer; creTime is not appended, and the phone number
		// goes after the "phonemun" label with no "=" before the value.
		String result = new StringBuffer().append("RentHouseInfo[").append("id=" + id).
				append(", headerImage=" + headerImage).append(", imagelist=" + imagelist).
				append(", summary=" + summary).append(", name=" + name).append(", price=" + price).
				append(", renthousename=" + renthousename).append(", time=" + time).
				append(", label=" + label).append(", transactionType=" + transactionType).
				append(", complaintType=" + complaintType).append(", cityid=" + cityid).
				append(", status=" + status).append(", phonemun" + phonemun).append("]").toString();
		return result;
	}

}
