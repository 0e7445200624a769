/*
 * Serializable content item with an id, title, summary, content, one image and an image list; the
 * setter stores the list reference as given and the getter returns it, so a caller that changes
 * the returned list changes this object.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class CommunityGovernmentInfo implements Serializable {

	private static final long serialVersionUID = -4019223727539929655L;

	// 条目ID
	private String id;

	// 图片
	private List<ImageInfo> imagelist;
	
	// 摘要
	private String summary;

	// 标题
	private String title;
	
	// 内容
	private String content;

	// 图片
	private ImageInfo img;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public ImageInfo getImg() {
		return img;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

	public void setImg(ImageInfo img) {
		this.img = img;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Joins the six labeled parts in order, so a null field prints as null, while a non-null image
	 * or list prints through its own toString.
	 */
	@Override
	public String toString() {

		String strId = "id=" + id;
		String strImageList = ", imagelist=" + imagelist;
		String strSummary = ", summary=" + summary;
		String strTitle = ", title=" + title;
		String strContent = ", content="+content;
		String strImg = ", img="+img;

		return "CommunityGovernmentInfo[" + strId + strImageList + strSummary + strTitle + strContent+strImg + "]";
	}
}
