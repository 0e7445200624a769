/*
 * Gathers the data of one advert placement order into a single serializable object: material and
 * template references, image addresses and sizes, the charge rule, terminal and member ids,
 * service start and end times, a title, contact details, three texts, the payment type and total,
 * the order number and status, a server message and an attached ImageInfo. Each field is set and
 * read through a plain setter and getter pair that stores or returns the value unchanged, so the
 * object enforces no rule between fields. Times and sizes are kept as strings and are not parsed,
 * and toString prints most fields.
 */
package com.evdevex.community.logic.api.media.data.model;

import com.evdevex.community.common.GlobalEnums.AdvertMaterialType;
import com.evdevex.community.common.GlobalEnums.MediaOrderStatusType;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;

/**
 * APP端 投播广告信息 Model
 */
public class MediaAdvertInfo implements Serializable {

	/**
	 * Changing this number makes previously serialized instances fail to deserialize with
	 * InvalidClassException; adding or removing fields under the same number keeps them readable,
	 * and missing fields are left at their defaults.
	 */
	private static final long serialVersionUID = 3434128215869987083L;

	/** 投播广告信息主键 */
	private String id;
	/** 投播素材类型 */
	private AdvertMaterialType materialType;
	/** 广告模板主键 */
	private String templateConfigId;
	/** 广告图片地址(素材图片地址/广告模板图片地址) */
	private String ggImgSrcBefore;
	/** 投播素材每像素(素材尺寸/模板尺寸) */
	private String ggSizePxBefore;
	/** 投播素材大小(素材大小/模板大小) */
	private String ggSizeMBefore;
	/** 投播素材图片地址 */
	private String ggImgSrc;
	/** 投播素材缩列图地址 */
	private String ggImgSrcSlt;
	/** 广告规则主键 */
	private String chargeConfigId;
	/** 广告规则名称 */
	private String chargeConfigName;
	/** 终端标识 */
	private String terminalNo;
	/** 会员主键 */
	private String memberId;
	/** 创建时间 */
	private String creationTime;
	/** 更新时间 */
	private String updateTime;
	/** 广告业务开始时间 */
	private String ggServiceDateStart;
	/** 广告业务结束时间 */
	private String ggServiceDateEnd;
	/** 广告标题(自定义) */
	private String ggTitle;
	/** 广告联系人 */
	private String linkmanName;
	/** 广告联系人电话 */
	private String linkmanPhone;
	/** 广告内容备注 */
	private String remarkUser;
	/** 广告文案1 */
	private String ggText1;
	/** 广告文案2 */
	private String ggText2;
	/** 广告文案3 */
	private String ggText3;
	/** 广告投播支付方式 */
	private PayType payType;
	/** 交易渠道 **/
	private String tradeType;
	/** 广告付款金额总额 */
	private double totalMoney;
	/** 订单编号 */
	private String orderNo;
	/** 服务器返回系统信息 */
	private String serviceMessage;
	/**
	 * 投播服务订单状态
	 * 
	 * @see MediaOrderStatusType
	 * */
	private MediaOrderStatusType orderStatusType;
	/** 万业 */
	private String wyNo;
	/** 小区 */
	private String xqNo;
	/** 付款附加信息 */
	private String payAttach;
	/** 图片数据对象 */
	private ImageInfo imgInfo;

	public String getChargeConfigId() {
		return chargeConfigId;
	}

	public String getChargeConfigName() {
		return chargeConfigName;
	}

	public String getCreationTime() {
		return creationTime;
	}

	/**
	 * Returns null until setGgImgSrc is called; this value and ggImgSrcSlt are not printed by
	 * toString, so logs built from that method will not show them.
	 */
	public String getGgImgSrc() {
		return ggImgSrc;
	}

	public String getGgImgSrcBefore() {
		return ggImgSrcBefore;
	}

	public String getGgImgSrcSlt() {
		return ggImgSrcSlt;
	}

	public String getGgServiceDateEnd() {
		return ggServiceDateEnd;
	}

	public String getGgServiceDateStart() {
		return ggServiceDateStart;
	}

	public String getGgSizeMBefore() {
		return ggSizeMBefore;
	}

	public String getGgSizePxBefore() {
		return ggSizePxBefore;
	}

	public String getGgText1() {
		return ggText1;
	}

	public String getGgText2() {
		return ggText2;
	}

	public String getGgText3() {
		return ggText3;
	}

	public String getGgTitle() {
		return ggTitle;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the same ImageInfo object that was stored, not a copy, so changes made through it
	 * show up in this order too.
	 */
	public ImageInfo getImgInfo() {
		return imgInfo;
	}

	public String getLinkmanName() {
		return linkmanName;
	}

	public String getLinkmanPhone() {
		return linkmanPhone;
	}

	/**
	 * Null until set, so a switch on the result throws NullPointerException for a fresh object.
	 */
	public AdvertMaterialType getMaterialType() {
		return materialType;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * Null until set; calling equals on the result of a fresh object throws, while comparing it
	 * with == against a MediaOrderStatusType constant simply yields false.
	 */
	public MediaOrderStatusType getOrderStatusType() {
		return orderStatusType;
	}

	/**
	 * Not printed by toString, so its value does not appear in logs built from that method.
	 */
	public String getPayAttach() {
		return payAttach;
	}

	public PayType getPayType() {
		return payType;
	}

	public String getRemarkUser() {
		return remarkUser;
	}

	public String getServiceMessage() {
		return serviceMessage;
	}

	public String getTemplateConfigId() {
		return templateConfigId;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * Returns 0.0 until setTotalMoney is called, so an unset total cannot be told apart from a
	 * real zero amount.
	 */
	public double getTotalMoney() {
		return totalMoney;
	}

	public String getTradeType() {
		return tradeType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getWyNo() {
		return wyNo;
	}

	public String getXqNo() {
		return xqNo;
	}

	public void setChargeConfigId(String chargeConfigId) {
		this.chargeConfigId = chargeConfigId;
	}

	public void setChargeConfigName(String chargeConfigName) {
		this.chargeConfigName = chargeConfigName;
	}

	/**
	 * Times are stored as plain strings in whatever format the caller gives; nothing in this class
	 * parses them.
	 */
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public void setGgImgSrc(String ggImgSrc) {
		this.ggImgSrc = ggImgSrc;
	}

	public void setGgImgSrcBefore(String ggImgSrcBefore) {
		this.ggImgSrcBefore = ggImgSrcBefore;
	}

	public void setGgImgSrcSlt(String ggImgSrcSlt) {
		this.ggImgSrcSlt = ggImgSrcSlt;
	}

	/**
	 * Start and end are independent strings, and nothing here checks that the end comes after the
	 * start.
	 */
	public void setGgServiceDateEnd(String ggServiceDateEnd) {
		this.ggServiceDateEnd = ggServiceDateEnd;
	}

	public void setGgServiceDateStart(String ggServiceDateStart) {
		this.ggServiceDateStart = ggServiceDateStart;
	}

	/**
	 * Kept as text, so a caller that needs the number must parse it and handle null.
	 */
	public void setGgSizeMBefore(String ggSizeMBefore) {
		this.ggSizeMBefore = ggSizeMBefore;
	}

	public void setGgSizePxBefore(String ggSizePxBefore) {
		this.ggSizePxBefore = ggSizePxBefore;
	}

	public void setGgText1(String ggText1) {
		this.ggText1 = ggText1;
	}

	public void setGgText2(String ggText2) {
		this.ggText2 = ggText2;
	}

	public void setGgText3(String ggText3) {
		this.ggText3 = ggText3;
	}

	public void setGgTitle(String ggTitle) {
		this.ggTitle = ggTitle;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgInfo(ImageInfo imgInfo) {
		this.imgInfo = imgInfo;
	}

	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}

	public void setLinkmanPhone(String linkmanPhone) {
		this.linkmanPhone = linkmanPhone;
	}

	public void setMaterialType(AdvertMaterialType materialType) {
		this.materialType = materialType;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderStatusType(MediaOrderStatusType orderStatusType) {
		this.orderStatusType = orderStatusType;
	}

	public void setPayAttach(String payAttach) {
		this.payAttach = payAttach;
	}

	/**
	 * payType and tradeType are set separately, and nothing here keeps them consistent with each
	 * other.
	 */
	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	public void setRemarkUser(String remarkUser) {
		this.remarkUser = remarkUser;
	}

	public void setServiceMessage(String serviceMessage) {
		this.serviceMessage = serviceMessage;
	}

	public void setTemplateConfigId(String templateConfigId) {
		this.templateConfigId = templateConfigId;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	/**
	 * Stores the value exactly as passed; any double, including negatives and NaN, is accepted.
	 */
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}

	public void setXqNo(String xqNo) {
		this.xqNo = xqNo;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so any null field prints as the word null;
		// imgInfo appears through its own toString, and ggImgSrc, ggImgSrcSlt and payAttach are
		// left out.
		return "MediaAdvertInfo [id=" + id + ", materialType=" + materialType
				+ ", templateConfigId=" + templateConfigId
				+ ", ggImgSrcBefore=" + ggImgSrcBefore + ", ggSizePxBefore="
				+ ggSizePxBefore + ", ggSizeMBefore=" + ggSizeMBefore
				+ ", chargeConfigId=" + chargeConfigId + ", chargeConfigName="
				+ chargeConfigName + ", terminalNo=" + terminalNo
				+ ", memberId=" + memberId + ", creationTime=" + creationTime
				+ ", updateTime=" + updateTime + ", ggServiceDateStart="
				+ ggServiceDateStart + ", ggServiceDateEnd="
				+ ggServiceDateEnd + ", ggTitle=" + ggTitle + ", linkmanName="
				+ linkmanName + ", linkmanPhone=" + linkmanPhone
				+ ", remarkUser=" + remarkUser + ", ggText1=" + ggText1
				+ ", ggText2=" + ggText2 + ", ggText3=" + ggText3
				+ ", payType=" + payType + ", tradeType=" + tradeType
				+ ", totalMoney=" + totalMoney + ", orderNo=" + orderNo
				+ ", serviceMessage=" + serviceMessage + ", orderStatusType="
				+ orderStatusType + ", wyNo=" + wyNo + ", xqNo=" + xqNo
				+ ", imgInfo=" + imgInfo + "]";
	}

}
