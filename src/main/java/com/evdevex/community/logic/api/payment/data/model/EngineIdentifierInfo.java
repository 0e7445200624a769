/*
 * Serializable pair of a vehicle's engine number and frame number, as returned by the engine
 * identifier lookup.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

public class EngineIdentifierInfo implements Serializable {
    /**
     * Shares its number with `BillInfo`'s UID; each class is serialized independently.
     */
    private static final long serialVersionUID = -2443898498057736736L;

    /**
     * 发动机号
     */
    private String carcode;

    /**
     * 车架号
     */
    private String cardrivenumber;

    public String getCarcode() {
        return carcode;
    }

    public String getCardrivenumber() {
        return cardrivenumber;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public void setCardrivenumber(String cardrivenumber) {
        this.cardrivenumber = cardrivenumber;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("EngineIdentifierInfo [");
        buffer.append("carcode = " + carcode);
        buffer.append(",cardrivenumber = " + cardrivenumber);
        buffer.append("]");
        // Prefixed by `Object`'s class@hash text, for example
        // "EngineIdentifierInfo@3f…EngineIdentifierInfo [carcode = …]".
        return super.toString() + buffer.toString();
    }

}
