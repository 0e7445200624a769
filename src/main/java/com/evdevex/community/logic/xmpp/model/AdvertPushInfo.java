/*
 * Carries one advert push as AdvertPushHandler parses it. It adds what the advert points to
 * (goods, merchant, link, images) and the action to take on top of the notification fields from
 * PushInfo. It is handed on as event data or as a Serializable Bundle extra.
 */
package com.evdevex.community.logic.xmpp.model;

import com.evdevex.community.common.GlobalEnums.GoodsType;
import com.evdevex.community.common.GlobalEnums.MerchantType;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.xmpp.constant.PushConstants.AdvertActionType;

/**
 * 广告推送信息
 */
public class AdvertPushInfo extends PushInfo {

	private String advertId;// 广告Id

	/**
	 * Empty rather than null when the push JSON has no Link key, because it is filled with
	 * optString.
	 */
	private String link;// 链接

	/**
	 * Falls back to the default_push_link_title string when the JSON title is empty.
	 */
	private String linkTitle;// 链接标题

	/**
	 * goodsType and merchantType are both read from the same FlipType JSON value, each through its
	 * own enumOf.
	 */
	private GoodsType goodsType;// 商品类型

	private MerchantType merchantType;// 商家类型

	private String goodsId;// 商品Id

	private String merchantId;// 商家Id

	/**
	 * Left null unless the push carries an Img or BigImg URL.
	 */
	private ImageInfo imgInfo;// 图片信息

	/**
	 * Null when the Flip value matches no AdvertActionType code, and a tap then takes the default
	 * click action.
	 */
	private AdvertActionType actionType;// 广告操作类型

	private String description;// 广告描述

	public AdvertActionType getActionType() {
		return actionType;
	}

	public String getAdvertId() {
		return advertId;
	}

	public String getDescription() {
		return description;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public GoodsType getGoodsType() {
		return goodsType;
	}

	public ImageInfo getImgInfo() {
		return imgInfo;
	}

	public String getLink() {
		return link;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public MerchantType getMerchantType() {
		return merchantType;
	}

	public void setActionType(AdvertActionType actionType) {
		this.actionType = actionType;
	}

	public void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsType(GoodsType goodsType) {
		this.goodsType = goodsType;
	}

	public void setImgInfo(ImageInfo imgInfo) {
		this.imgInfo = imgInfo;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantType(MerchantType merchantType) {
		this.merchantType = merchantType;
	}
}
