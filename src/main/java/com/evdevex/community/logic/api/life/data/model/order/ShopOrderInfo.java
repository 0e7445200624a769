/*
 * Holds the fields of a shop order submission as one Serializable bean: a block of snake_case
 * string fields plus total_fee, then orderNo, payType, batchNum, buyType and a list of OMDTOInfo
 * entries. Every accessor just reads or writes its field, with no validation, defaults or
 * formatting. There is no toString override, so printing an instance gives only Object's
 * class-name-and-hash form.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;
import java.util.List;

public class ShopOrderInfo implements Serializable {

    private static final long serialVersionUID = -717773170826604337L;

    private String key;
    
    private String appid;
    
    private String mch_id;
    
    private String nonce_str;

    private String openid;
    
    private String body;
        
    private String attach;
    
    private String spbill_create_ip;
    
    /**
     * A double, so fractional amounts are kept as binary floating point; no rounding or unit
     * conversion happens here, and the value is 0.0 until set.
     */
    private double total_fee;
    
    private String trade_type;
    
    
    private String orderNo;
    
    /**
     * A plain String here, whereas PayOrderInfo keeps its pay type as a GlobalEnums.PayType value.
     */
    private String payType;
    
    private String batchNum ;
    
    private String buyType;
    
    /**
     * Stored by reference: getOmDTO returns the same list that was passed to setOmDTO, and it
     * stays null if never set.
     */
    private List<OMDTOInfo> omDTO;

	public String getAppid() {
		return appid;
	}

	public String getAttach() {
		return attach;
	}

	public String getBatchNum() {
		return batchNum;
	}

	public String getBody() {
		return body;
	}

	public String getBuyType() {
		return buyType;
	}

	public String getKey() {
		return key;
	}
	
	public String getMch_id() {
		return mch_id;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public List<OMDTOInfo> getOmDTO() {
		return omDTO;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayType() {
		return payType;
	}

	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}

	public double getTotal_fee() {
		return total_fee;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public void setOmDTO(List<OMDTOInfo> omDTO) {
		this.omDTO = omDTO;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setSpbill_create_ip(String spbill_create_ip) {
		this.spbill_create_ip = spbill_create_ip;
	}

	public void setTotal_fee(double total_fee) {
		this.total_fee = total_fee;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
    
}
