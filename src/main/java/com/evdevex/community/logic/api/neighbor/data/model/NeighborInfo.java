/*
 * Serializable bean for one neighbourhood topic as it appears in a list: the poster's name, label,
 * title, time and text, counts of flowers and comments, the images and the poster's avatar. Every
 * field is reached only through plain getters and setters with no checks. Any object field may
 * therefore be null, and both counts stay 0 until they are set. NeighborDetailInfo extends this
 * class and prefixes its own log text with this one.
 */
package com.evdevex.community.logic.api.neighbor.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: NeighborInfo
 * @Description: 邻里商圈话题列表信息类
 * 
 */
public class NeighborInfo implements Serializable {
	/**
	 * Changing this value stops instances serialized earlier from being read back into this class.
	 */
	private static final long serialVersionUID = 48956281725505L;
	/* 话题id */
	private String topicId;
	/* 用户名 */
	private String name;
	/* 话题标签 */
	private String label;
	/* 话题标题 */
	private String title;
	/* 话题时间 */
	private String time;
	/* 话题内容 */
	private String content;
	/* 鲜花数量 */
	private int flowers;
	/* 评论数量 */
	private int comments;
	/* 图片地址 */
	private List<ImageInfo> photoList;
	/* 用户头像url */
	private String userPhoto;

	public int getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public int getFlowers() {
		return flowers;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list reference itself, so a caller that changes the list changes this
	 * bean's list.
	 */
	public List<ImageInfo> getPhotoList() {
		return photoList;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @return the topicId
	 */
	public String getTopicId() {
		return topicId;
	}

	/**
	 * @return the userPhoto
	 */
	public String getUserPhoto() {
		return userPhoto;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoList(List<ImageInfo> photoList) {
		this.photoList = photoList;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param topicId
	 *            the topicId to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @param userPhoto
	 *            the userPhoto to set
	 */
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	/**
	 * Appends the fields after the class label, then inserts Object's text (class name and hash)
	 * at the front. The result looks like "...NeighborInfo@1a2bNeighborInfo [name = x,...]".
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("NeighborInfo [");
		buf.append("name = " + this.name);
		buf.append(",imgInfo = " + this.photoList);
		buf.append(",label = " + this.label);
		buf.append(",title = " + this.title);
		buf.append(",time = " + this.time);
		buf.append(",content = " + this.content);
		buf.append(",flowers = " + this.flowers);
		buf.append(",comments = " + this.comments);
		buf.append(",photoList = " + this.photoList);
		buf.append("]");
		buf.insert(0, super.toString());
		return buf.toString();
	}

}
