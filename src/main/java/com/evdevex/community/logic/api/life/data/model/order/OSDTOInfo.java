package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * One shipping entry of a merchant order; it carries either normal goods (oiDTOs) or group goods
 * (oivDTOs). The getters are what JSON serialisation of the order writes.
 */
public class OSDTOInfo implements Serializable {

	private static final long serialVersionUID = -719573170826604517L;

	private String addressDetail;	//收货地址
	private String distributeType;	//配送方式
	private String mobPhoneNum;		//收货人手机号
	private String userName;		//收货人姓名
	/**
	 * An entry fills either this list or oivDTOs; the other stays null.
	 */
	private List<OIDTOInfo> oiDTOs;		//普通商品明细
	private List<OIVDTOInfo> oivDTOs;	//团购商品明细

	public String getAddressDetail() {
		return addressDetail;
	}
	public String getDistributeType() {
		return distributeType;
	}
	public String getMobPhoneNum() {
		return mobPhoneNum;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * The getters shape the order's JSON, so renaming one changes the field name that is sent.
	 */
	public List<OIDTOInfo> getOiDTOs() {
		return oiDTOs;
	}
	public List<OIVDTOInfo> getOivDTOs() {
		return oivDTOs;
	}
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	public void setDistributeType(String distributeType) {
		this.distributeType = distributeType;
	}
	public void setMobPhoneNum(String mobPhoneNum) {
		this.mobPhoneNum = mobPhoneNum;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setOiDTOs(List<OIDTOInfo> oiDTOs) {
		this.oiDTOs = oiDTOs;
	}
	public void setOivDTOs(List<OIVDTOInfo> oivDTOs) {
		this.oivDTOs = oivDTOs;
	}
}
