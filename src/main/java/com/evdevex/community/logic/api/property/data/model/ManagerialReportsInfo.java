/*
 * Serializable report item with an id, title, content, a publish time string, one image and an
 * image list; getters and setters pass values through unchanged.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class ManagerialReportsInfo implements Serializable {

	private static final long serialVersionUID = -2850877007996018046L;

	// 条目ID
	private String id;
	
	// 图片
	private ImageInfo Image;
	
	// 图片
	private List<ImageInfo> Imglist;

	// 标题
	private String title;

	// 内容
	private String content;

	// 发布时间
	private String time;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public ImageInfo getImage() {
		return Image;
	}

	public List<ImageInfo> getImglist() {
		return Imglist;
	}

	public String getTime() {
		return time;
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

	/**
	 * The fields Image and Imglist are capitalised, so these setters assign without this; the
	 * parameters image and imglist differ only in case.
	 */
	public void setImage(ImageInfo image) {
		Image = image;
	}

	public void setImglist(List<ImageInfo> imglist) {
		Imglist = imglist;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {

		String strId = "id=" + id;
		String strImage = ", Image=" + Image;
		String strTitle = ", title=" + title;
		String strContent = ", content="+content;
		String strImagelist = ", Imglist="+Imglist;
		String strTime = ", time="+time;

		// The printed text begins with SeekServiceInfo[ rather than this class name, so search
		// logs for that prefix; a null field prints as null.
		return "SeekServiceInfo[" + strId + strImage + strTitle + strContent + strImagelist+strTime + "]";
	}
}
