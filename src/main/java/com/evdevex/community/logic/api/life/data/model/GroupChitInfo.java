/*
 * Bundles a merchant id and name with a list of ChitInfo entries as a serializable bean with plain
 * accessors and a debug toString.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.logic.api.mine.data.model.ChitInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团优惠券信息
 *
 */
public class GroupChitInfo implements Serializable {

    private static final long serialVersionUID = 2442053788580056160L;

    private String            merchantId;                              // 商家编号

    private String            merchantName;                            // 商家名称

    /**
     * Null until setChitList runs; the setter and getter pass the same list reference, so callers
     * share it with this object.
     */
    private List<ChitInfo>    chitList;

    public List<ChitInfo> getChitList() {
        return chitList;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setChitList(List<ChitInfo> chitList) {
        this.chitList = chitList;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Prints id, name and chit list; the text opens "GroupChitInfo=[" followed directly by ",
     * merchantId=", and chitList prints through List.toString and each ChitInfo.toString.
     */
    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("GroupChitInfo=[");
        tmp.append(", merchantId=" + merchantId);
        tmp.append(", merchantName=" + merchantName);
        tmp.append(", chitList=" + chitList);
        tmp.append("]");
        return tmp.toString();
    }
}
