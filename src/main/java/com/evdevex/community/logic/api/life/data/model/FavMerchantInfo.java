/*
 * Extends MerchantInfo with a list of ServiceInfo and a summary string, both held by reference
 * through plain getters and setters.
 */
package com.evdevex.community.logic.api.life.data.model;

import java.util.List;

public class FavMerchantInfo extends MerchantInfo{
    private List<ServiceInfo> serviceList;
    private String serviceSummary;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ServiceInfo> getServiceList() {
        return serviceList;
    }

    public String getServiceSummary() {
        return serviceSummary;
    }

    public void setServiceList(List<ServiceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public void setServiceSummary(String serviceSummary) {
        this.serviceSummary = serviceSummary;
    }

}
