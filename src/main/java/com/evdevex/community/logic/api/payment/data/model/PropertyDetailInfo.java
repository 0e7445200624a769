/*
 * Serializable bean for a property bill's details: an id, the current address, a list of
 * `PropertyDetailItemInfo` line items and a total. The list is stored in `items`, but its
 * accessors are named `getmList` and `setmList`.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;
import java.util.List;

public class PropertyDetailInfo implements Serializable {

    private static final long serialVersionUID = 8985382810561220497L;

    private String id;

    private String currentAddress;

    /**
     * Exposed only through `getmList` and `setmList`, and labelled "mList" in `toString`.
     */
    private List<PropertyDetailItemInfo> items;

    /**
     * Set directly and never summed from `items` here, so the two can disagree.
     */
    private double total;

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getId() {
        return id;
    }

    public double getTotal() {
        return total;
    }

    public List<PropertyDetailItemInfo> getmList() {
        return items;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through `getmList`.
     */
    public void setmList(List<PropertyDetailItemInfo> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("PropertyDetailInfo [");
        buffer.append("id = " + id);
        buffer.append(",currentAddress = " + currentAddress);
        buffer.append(",mList = " + items);
        buffer.append(",total = " + total);
        buffer.append("]");
        // Prefixed by `Object`'s class@hash text. The list prints via its own `toString`, or as
        // "null" when unset.
        return super.toString() + buffer.toString();
    }

}
