/*
 * Extends CommonTnInfo with two child lists, one of SubShopOrderTnInfo entries and one of
 * SubHtgOrderTnInfo entries; both lists are set and read whole.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.util.List;

public class ShopOrderTnInfo extends CommonTnInfo {

    private static final long serialVersionUID = -597307012355025412L;

    private List<SubShopOrderTnInfo> subOrderList;

    private List<SubHtgOrderTnInfo> subHtgOrderList;

    public List<SubHtgOrderTnInfo> getSubHtgOrderList() {
        return subHtgOrderList;
    }

    public List<SubShopOrderTnInfo> getSubOrderList() {
        return subOrderList;
    }

    public void setSubHtgOrderList(List<SubHtgOrderTnInfo> subHtgOrderList) {
        this.subHtgOrderList = subHtgOrderList;
    }

    public void setSubOrderList(List<SubShopOrderTnInfo> subOrderList) {
        this.subOrderList = subOrderList;
    }

    @Override
    public String toString() {
        // Labels itself OrderTnInfo and reads payTn and innerTn through the inherited getters;
        // each list prints through its elements' own toString, or as null when unset.
        return new StringBuffer().append("OrderTnInfo[").append("payTn=")
                .append(getPayTn()).append(", innerTn=").append(getInnerTn())
                .append(", subOrderList=").append(subOrderList)
                .append(", subHtgOrderList=").append(subHtgOrderList)
                .append("]").toString();
    }

}
