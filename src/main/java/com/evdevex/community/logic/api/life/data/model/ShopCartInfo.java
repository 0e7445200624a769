/*
 * Groups one merchant's goods in a shopping cart with a goods-type flag, update time and chit
 * info. Equality and hashing depend on merchantInfo alone, so hash-based collections treat two
 * carts with equal merchants as one entry even when their goods differ.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车信息
 */
public class ShopCartInfo implements Serializable {

	private static final long serialVersionUID = -597307017815043412L;

	/**
	 * 失效--否,正常--是
	 */
	private GlobalEnums.GoodsType goodsType = GlobalEnums.GoodsType.NORMAL;
	/** 商家信息 */
	private MerchantInfo merchantInfo;
	/** 商品列表 */
	private List<GoodsInfo> goodsList;
	/** 更新日期 */
	private String updateDatetime;
	/** 俱乐部红包信息 */
	private ChitInfo chitInfo;

	/**
	 * Returns true for the same instance; otherwise both carts need a non-null merchantInfo, which
	 * then decides through MerchantInfo.equals. If either side's merchantInfo is null the result
	 * is false, so a cart without a merchant equals only itself.
	 */
	@Override
	public boolean equals(Object object) {
		if (object != null) {
			if (this == object) {
				return true;
			} else if (object instanceof ShopCartInfo) {
				ShopCartInfo matches = (ShopCartInfo) object;
				if (this.merchantInfo != null && matches.merchantInfo != null) {
					return this.merchantInfo.equals(matches.merchantInfo);

				}
			}
		}
		return false;
	}

	/**
	 * Mirrors equals by hashing merchantInfo only, giving 0 when it is null, so equal carts share
	 * a hash as long as MerchantInfo's equals and hashCode agree.
	 */
	@Override
	public int hashCode() {
		return merchantInfo == null ? 0 : merchantInfo.hashCode();
	}

	public ChitInfo getChitInfo() {
		return chitInfo;
	}

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public GlobalEnums.GoodsType getGoodsType() {
		return goodsType;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public void setChitInfo(ChitInfo chitInfo) {
		this.chitInfo = chitInfo;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setGoodsType(GlobalEnums.GoodsType goodsType) {
		this.goodsType = goodsType;
	}

	/**
	 * Changing the merchant changes hashCode, so doing it while the cart sits in a hash-based
	 * collection leaves it filed under the old hash.
	 */
	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	/**
	 * Labels the goods list as goodsInfo and leaves out goodsType and chitInfo.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ShopCartInfo[").append("merchantInfo=" + merchantInfo)
				.append(", goodsInfo=" + goodsList)
				.append(", updateDatetime=" + updateDatetime).append("]");
		return sb.toString();
	}

}
