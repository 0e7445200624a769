/*
 * Pairs a countdown time, kept as an unparsed string, with a list of GoodsInfo, exposed through
 * plain getters and setters.
 */
package com.evdevex.community.logic.api.life.data.model;

import java.util.ArrayList;

public class CountDownGoodsInfo {
    private String countDownTime;
    private ArrayList<GoodsInfo> goodsInfoList;

    public String getCountDownTime() {
        return countDownTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here too.
     */
    public ArrayList<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setGoodsInfoList(ArrayList<GoodsInfo> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

}
