/*
 * Serializable record of an idle item listing: an id, a header image, a list of images, a summary,
 * a name and a time string. The image list is stored as the reference passed to setImagelist, so
 * later changes by the caller to that list show through this object. The record has no checks, and
 * every field may be null.
 */
package com.evdevex.community.logic.api.mine.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/** 闲置信息 */
public class IdleInfo implements Serializable {
	
	private static final long serialVersionUID = -9028583408318815749L;
	
	private String id;
	/** 头像图片 */
	private ImageInfo headerImage;
	/** 图片列表 */
	private List<ImageInfo> imagelist;
	/** 摘要 */
	private String summary;
	/** 名字 */
	private String name;
	/** 时间 */
	private String time;
	
	public IdleInfo(){
		
	}
	
	public ImageInfo getHeaderImage() {
		return headerImage;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the stored reference itself, so callers that modify it change this object's state
	 * too.
	 */
	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getTime() {
		return time;
	}

	public void setHeaderImage(ImageInfo headerImage) {
		this.headerImage = headerImage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Prints the header image and the whole image list through their own toString methods.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("IdleInfo[");
		sb.append("id="+id);
		sb.append(", headerImage="+headerImage);
		sb.append(", imagelist="+imagelist);
		sb.append(", summary="+summary);
		sb.append(", name="+name);
		sb.append(", time="+time);
		sb.append("]");
		return sb.toString();
	}

}
