/*
 * Serializable bean holding a comment's author fields, goods name, two float scores, time, images,
 * text, a total count and an id. Every field has a plain getter and setter with no checks, so any
 * value including null is stored as given. toString builds a bracketed summary from a subset of
 * the fields for logging.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentInfo implements Serializable {

    /**
     * Fixed version id keeps serialized instances readable while the field layout stays
     * compatible; changing it makes older serialized streams fail to load.
     */
    private static final long serialVersionUID = -6699565237709591770L;

    private String userId;
    private String Name;
    private ImageInfo headerimge;
    private String goodsName;
    //商品，商家得分
    private float ratingCount;
    private float startNumber;
    private String commentTime;

    /**
     * This list and headerimge are written with the object, so their runtime values must be
     * Serializable or null, otherwise serialization throws NotSerializableException.
     */
    private List<ImageInfo> imageInfo;

    /**
     * Count kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String totalCount;
    private String commentInfo;
    private String id;

    public String getCommentInfo() {
        return commentInfo;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public ImageInfo getHeaderimge() {
        return headerimge;
    }

    public String getId() {
        return id;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public String getName() {
        return Name;
    }

    public float getRatingCount() {
        return ratingCount;
    }

    public float getStartNumber() {
        return startNumber;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setHeaderimge(ImageInfo headerimge) {
        this.headerimge = headerimge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setRatingCount(float ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setStartNumber(float startNumber) {
        this.startNumber = startNumber;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
	public String toString() {
    	// Each append concatenates label and value first, so null fields print as "null"; name,
    	// id, ratingCount, commentTime and totalCount are not included.
    	StringBuffer sBuffer = new StringBuffer();
    	sBuffer.append("GoodsCommentInfo[")
    	.append("userId=" + userId)
    	.append(", goodsName=" + goodsName)
    	.append(", headerimge=" + headerimge)
    	.append(", imageInfo=" + imageInfo)
    	.append(", commentInfo=" + commentInfo)
    	.append(", startNumber=" + startNumber)
    	.append(", imageInfo=" + imageInfo)
    	.append("]");
       
        return sBuffer.toString();
    }

}
