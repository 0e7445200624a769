/*
 * Groups one MerchantInfo, that merchant's GoodsInfo list and an int showCount into a serializable
 * bean; toString prints all three, with the list rendered through List.toString and so through
 * each GoodsInfo.toString.
 */
package com.evdevex.community.logic.api.life.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团信息
 */
public class GroupBuyInfo implements Serializable {

    private static final long serialVersionUID = -597307017815025412L;

    private MerchantInfo      merchantInfo;

    private List<GoodsInfo>   goodsList;

    /**
     * Plain int starting at 0; this class never compares it with goodsList.size(), so it can be
     * larger or smaller than the list.
     */
    private int               showCount;

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("GroupBuyInfo[");
        tmp.append("merchantInfo=" + merchantInfo);
        tmp.append(", goodsInfo=" + goodsList);
        tmp.append(", showCount=" + showCount);
        tmp.append("]");
        return tmp.toString();
    }
}
