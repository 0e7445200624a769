/*
 * Pairs one subTn string with a money amount as a Serializable bean; ShopOrderTnInfo holds a list
 * of these in subOrderList.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class SubShopOrderTnInfo implements Serializable{

    private static final long serialVersionUID = -597307017815025412L;
    
    private String subTn;
    
    /**
     * A double that defaults to 0.0; toString prints it through StringBuffer.append(double), so
     * 12.5 shows as 12.5 and 10 as 10.0.
     */
    private double money;


    
    public double getMoney() {
        return money;
    }

    public String getSubTn() {
        return subTn;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setSubTn(String subTn) {
        this.subTn = subTn;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("SubOrderTnInfo[")
                .append("subTn=").append(subTn)

                .append(", money=").append(money)

                .append("]").toString();
    }

}
