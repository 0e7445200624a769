package com.evdevex.community.logic.pay;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;

import java.io.Serializable;

/**
 * Carried in a Bundle with putSerializable by PayManager, so every non-null field, including
 * whatever object is put in payGoodsObj, must itself be serializable or writing the Bundle fails.
 */
public class PayCacheInfo implements Serializable{

    /**
     * 支付类型
     */
    private PayType payType;
    /**
     * 支付商品类型
     */
    private GlobalEnums.PayGoodsType payGoodsType;
    /**
     * 支付金额
     */
    private double payMoney;
    /**
     * 用于存储不同类型的商品业务对象
     */
    private Object payGoodsObj;
    /**
     * 用于存储订单数据
     */
    private CommonTnInfo payOrderTnInfo;
    /**
     * 用于存地址数据
     */
    private AddressInfo addressInfo;

    /**
     * @return the addressInfo
     */
    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /**
     * @return the payGoodsObj
     */
    public Object getPayGoodsObj() {
        return payGoodsObj;
    }

    /**
     * @return the payGoodsType
     */
    public GlobalEnums.PayGoodsType getPayGoodsType() {
        return payGoodsType;
    }

    /**
     * @return the payMoney
     */
    public double getPayMoney() {
        return payMoney;
    }

    /**
     * @return the payOrderTnInfo
     */
    public CommonTnInfo getPayOrderTnInfo() {
        return payOrderTnInfo;
    }

    /**
     * @return the payType
     */
    public PayType getPayType() {
        return payType;
    }

    /**
     * @param addressInfo the addressInfo to set
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * @param payGoodsObj the payGoodsObj to set
     */
    public void setPayGoodsObj(Object payGoodsObj) {
        this.payGoodsObj = payGoodsObj;
    }

    /**
     * @param payGoodsType the payGoodsType to set
     */
    public void setPayGoodsType(GlobalEnums.PayGoodsType payGoodsType) {
        this.payGoodsType = payGoodsType;
    }

    /**
     * @param payMoney the payMoney to set
     */
    public void setPayMoney(double payMoney) {
        // WX and HB amounts are converted by PayHelper.calPayMoney and restorePayMoney (×100 and
        // ÷100). This setter stores the value as given.
        this.payMoney = payMoney;
    }

    /**
     * @param payOrderTnInfo the payOrderTnInfo to set
     */
    public void setPayOrderTnInfo(CommonTnInfo payOrderTnInfo) {
        this.payOrderTnInfo = payOrderTnInfo;
    }

    /**
     * @param payType the payType to set
     */
    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * Keep this value while the fields stay compatible, because changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -597307017815054322L;
}
