/*
 * Carries one evaluation of one ordered product: who wrote it, which order, store and product it
 * belongs to, the product details, a numeric rate, a text comment and attached images, plus a wyId
 * string. It is a plain Serializable bean with getters and setters and no checks, so every value
 * is exactly what the last setter stored.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsEvaInfo implements Serializable{

    private static final long serialVersionUID = -5974445512355025412L;
    
    private String userId;
    
    private String orderNo;
    
    private String storeId;
    
    private String productId;
    
    private GoodsInfo goodsInfo;
    
    /**
     * Starts at 5, so an object built without calling setRate reports 5; setRate stores any int
     * unchanged, including zero or negatives.
     */
    private int rate = 5;
    
    private String comment;
    
    /**
     * Held by reference: getImgList returns the very list given to setImgList, so changes made
     * through either side are shared.
     */
    private List<ImageInfo> imgList;

    private String wyId;
    
    
    public String getComment() {
        return comment;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public List<ImageInfo> getImgList() {
        return imgList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public int getRate() {
        return rate;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getWyId() {
        return wyId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setImgList(List<ImageInfo> imgList) {
        this.imgList = imgList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWyId(String wyId) {
        this.wyId = wyId;
    }

    @Override
    public String toString() {
        // Only goodsInfo, rate, comment and imgList appear in the text; the id fields are left
        // out.
        return new StringBuffer().append("OrderGoodsEvaInfo[")
                .append("goodsInfo=").append(goodsInfo)

                .append(", rate=").append(rate)

                .append(", comment=").append(comment)

                .append(", imgList=").append(imgList)

                .append("]").toString();
    }

}
