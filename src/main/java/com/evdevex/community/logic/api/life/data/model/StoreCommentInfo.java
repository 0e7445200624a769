/*
 * Extends the shared comment model with store review data: store and server ids, three float
 * ratings, user, description, order item, product and image ids. Accessors store and return values
 * without range checks, so a rating of 7.5 or -1 is kept as given. toString appends these fields
 * after CommentInfo's own text.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;

public class StoreCommentInfo extends CommentInfo{
	
	/**
	 * Checked on its own, apart from the value in CommentInfo, when instances are read back;
	 * changing it stops data written earlier from loading.
	 */
	private static final long serialVersionUID = 1224167968856072135L;
	
	private String storeId;
	
	private String storeType;
	
	private String serverId;
	
	private float productRate;
	
	private float speedRate ;
	
	private float serviceRate;
	
	private String userId;
	
	private String description;
	
	private String orderItemId;
	
	private String productId;
	
	private String imagetId;

	public String getDescription() {
		return description;
	}

	public String getImagetId() {
		return imagetId;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public String getProductId() {
		return productId;
	}

	public float getProductRate() {
		return productRate;
	}

	public String getServerId() {
		return serverId;
	}

	public float getServiceRate() {
		return serviceRate;
	}

	public float getSpeedRate() {
		return speedRate;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreType() {
		return storeType;
	}

	public String getUserId() {
		return userId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImagetId(String imagetId) {
		this.imagetId = imagetId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductRate(float productRate) {
		this.productRate = productRate;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServiceRate(float serviceRate) {
		this.serviceRate = serviceRate;
	}

	public void setSpeedRate(float speedRate) {
		this.speedRate = speedRate;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	/**
	 * Output is super.toString() followed directly by this part with no separator, so the
	 * CommentInfo text runs straight into "StoreCommentInfo [storeId = ...". userId, orderItemId,
	 * productId and imagetId are not printed, and float ratings print through string
	 * concatenation, so a rating of 4 shows as 4.0.
	 */
	@Override
	public String toString() {
		StringBuffer sb=new StringBuffer();
		sb.append("StoreCommentInfo [")
		      .append("storeId = "+storeId)
		      .append(",serverId = "+serverId)
		      .append(",productRate = "+productRate)
		      .append(",speedRate = "+speedRate)
		      .append(",serviceRate = "+serviceRate)
		      .append(",description = "+description)
		      .append(",storeType = "+storeType)
		      .append("]");
		return super.toString()+sb.toString();
	}

}
