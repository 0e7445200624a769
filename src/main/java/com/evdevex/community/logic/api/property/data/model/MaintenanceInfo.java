/*
 * Serializable maintenance record with a description, a nullable Long timestamp, images, a state
 * string and a list of CommentInfo; it only stores and returns what its setters are given.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class MaintenanceInfo implements Serializable {

	private static final long serialVersionUID = -5053655416573056697L;

	/**
	 * 描述,可以为空
	 */
	private String summary;

	/**
	 * 时间,可以为空字段
	 */
	private Long dateTime;
	
	/**
	 * 图片
	 */
	private List<ImageInfo> imageInfo;

	/**
	 * 状态,可以为空
	 */
	private String state;
	
	/**
	 * The field shares its name with its element type; Java reads the name inside the angle
	 * brackets as the imported class and the bare name as this field, and the setter needs no this
	 * because the parameter differs in case.
	 */
	private List<CommentInfo> CommentInfo;

	public List<CommentInfo> getCommentInfo() {
		return CommentInfo;
	}

	public Long getDateTime() {
		return dateTime;
	}

	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}

	public String getState() {
		return state;
	}

	public String getSummary() {
		return summary;
	}

	public void setCommentInfo(List<CommentInfo> commentInfo) {
		CommentInfo = commentInfo;
	}

	public void setDateTime(Long dateTime) {
		this.dateTime = dateTime;
	}

	public void setImageInfo(List<ImageInfo> imageInfo) {
		this.imageInfo = imageInfo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Prints summary, dateTime, CommentInfo and imageInfo; state is not included.
	 */
	@Override
	public String toString() {
		return new StringBuffer()
			.append("MaintenanceInfo[")
			.append("summary=" + summary)
			.append(", " + "dateTime=" + dateTime)
			.append(", " + "CommentInfo=" + CommentInfo)
			.append(", " + "imageInfo=" + imageInfo)
			.append("]").toString();
	}
}
