/*
 * Serializable bean holding the fields for a new topic: property, community, member and city ids,
 * title, the status, type and activity-type flags, purchase method, price, contact phone, text and
 * images. Every value, the price included, is stored as a string or list and passes through its
 * getter and setter unchanged. There is no validation and there are no defaults, so any field may
 * be null. toString joins most fields into one log line.
 */
package com.evdevex.community.logic.api.neighbor.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: NewTopicInfo 
 *
 */
public class NewTopicInfo implements Serializable {
	private static final long serialVersionUID = -3374711990853437554L;
	/**
	 * 物业id
	 */
	private String propertyId;
	/**
	 * 社区id
	 */
	private String biotopeId;
	/**
	 * 用户id
	 */
	private String memberid;
	/**
	 * 话题标题
	 */
	private String title;
	/**
	 * 是否应援或者优惠
	 */
	private String status;
	/**
	 * 是否是邻里或者活动
	 */
	private String type;
	/**
	 * 是否是app，商品，活动
	 */
	private String activitytype;
	/**
	 * 购买方式
	 */
	private String transactionType;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 城市id
	 */
	private String cityid;
	/**
	 * 邻里话题联系方式
	 */
	private String phone;
	/**
	 * 话题内容
	 */
	private String content;
	/**
	 * 话题图片
	 */
	private List<ImageInfo> imageInfo;
	
	
	/**
	 * Static accessor that exposes the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public String getBiotopeId() {
		return biotopeId;
	}
	public String getCityid() {
		return cityid;
	}
	public String getContent() {
		return content;
	}
	/**
	 * Hands back the stored list reference, not a copy.
	 */
	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}
	public String getMemberid() {
		return memberid;
	}
	public String getPhone() {
		return phone;
	}
	public String getPrice() {
		return price;
	}
	public String getPropertyId() {
		return propertyId;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public String getType() {
		return type;
	}
	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}
	
	public void setBiotopeId(String biotopeId) {
		this.biotopeId = biotopeId;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImageInfo(List<ImageInfo> imageInfo) {
		this.imageInfo = imageInfo;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * The price is kept as text exactly as given; nothing here parses it or checks its format.
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Labels appear in the output as written, including "Type" and "ImageInfo". The text inserted
	 * at the front is Object's default of class name and hash.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("NewTopicInfo [");
		buf.append("propertyId = " + this.propertyId);
		buf.append(",biotopeId = " + this.biotopeId);
		buf.append(",memberid = " + this.memberid);
		buf.append(",Type = " + this.type);
		buf.append(",title = " + this.title);
		buf.append(",content = " + this.content);
		buf.append(",ImageInfo = " + this.imageInfo);
		buf.append(", activitytype=" + activitytype);
		buf.append(", phone=" + phone);
		buf.append(", price=" + price);
		buf.append(",transactionType=" + transactionType);
		buf.append(",cityid=" + cityid);
		buf.append("]");
		buf.insert(0, super.toString());
		return buf.toString();
	}
}
