/*
 * Serializable base bean for a property bill, holding its id, address and charging unit.
 * `BillDetailInfo` extends it.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

public class BillInfo implements Serializable {
    /**
     * Holds the same number as `EngineIdentifierInfo`'s UID. It only matters within this class's
     * own serialized form.
     */
    private static final long serialVersionUID = -2443898498057736736L;

    private String chargingUnit;
    
    /**
     * 账单id
     */
    private String billId;
    
    private String address;
    
    /**
     * Static accessor that returns the serialization constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getBillId() {
        return billId;
    }

    public String getChargingUnit() {
        return chargingUnit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setChargingUnit(String chargingUnit) {
        this.chargingUnit = chargingUnit;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("BillInfo [");
        buffer.append("billId = " + billId);
        buffer.append(",address = " + address);
        buffer.append(",chargingUnit = " + chargingUnit);
        buffer.append("]");
        // `Object.toString` supplies a "ClassName@hash" prefix using the runtime class, so a
        // subclass instance shows its own class name here.
        return super.toString() + buffer.toString();
    }
}
