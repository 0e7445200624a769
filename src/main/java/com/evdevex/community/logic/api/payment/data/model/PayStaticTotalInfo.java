/*
 * Serializable pair of a date string and a list of `PayStatInfo` entries for life payment
 * statistics. It can be built empty and filled through setters, or built with both values at once.
 */
package com.evdevex.community.logic.api.payment.data.model;

import com.evdevex.community.logic.api.common.data.model.PayStatInfo;

import java.io.Serializable;
import java.util.List;

// 生活缴费统计
public class PayStaticTotalInfo  implements Serializable {
    
    private String currentDate;

    private List<PayStatInfo> dataList;

    /**
     * Leaves both fields null until set.
     */
    public PayStaticTotalInfo() {
    }

    public PayStaticTotalInfo(String currentDate, List<PayStatInfo> dataList) {
        this.currentDate = currentDate;
        // Stores the caller's list reference directly, so later changes to that list are visible
        // through `getDataList`.
        this.dataList = dataList;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public List<PayStatInfo> getDataList() {
        return dataList;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setDataList(List<PayStatInfo> dataList) {
        this.dataList = dataList;
    }
}
