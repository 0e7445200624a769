/*
 * Serializable bean for one notice: id, type, title, body text, a date kept as a string, a nature
 * type and two image lists. It has plain getters and setters with no validation, and it is the
 * parent of the detail variant that adds comments. toString dumps every field on one line for
 * logging.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class NoticeInfo implements Serializable {
    /**
     * Fixed stream version so serialized notices stay readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 8032719235354983304L;

	private String id;
    private String type;
    private String title;
    private String content;
    private String datetime;
    private String naturetype;
    /**
     * Two separate image lists are kept; each setter stores the caller's list reference, and
     * either list is null until set.
     */
    private List<ImageInfo> imageifo;
    private List<ImageInfo> photoList;

    public String getContent() {
        return content;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getId() {
        return id;
    }

    public List<ImageInfo> getImageifo() {
        return imageifo;
    }

    public String getNaturetype() {
        return naturetype;
    }

    public List<ImageInfo> getPhotoList() {
        return photoList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageifo(List<ImageInfo> imageifo) {
        this.imageifo = imageifo;
    }

    public void setNaturetype(String naturetype) {
        this.naturetype = naturetype;
    }

    public void setPhotoList(List<ImageInfo> photoList) {
        this.photoList = photoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Appends each field as "name=value" in a single StringBuffer; the label at the front is the
     * literal given below, not taken from the class name.
     */
    @Override
	public String toString() {
		String result = new StringBuffer().append("AppInfo[")
				.append("id=" + id)
				.append(", type=" + type)
				.append(", title=" + title)
				.append(", content=" + content)
				.append(", imageifo=" + imageifo)
				.append(", datetime=" + datetime)
				.append(", naturetype=" + naturetype)
				.append(", photoList=" + photoList)
				.append("]")
				.toString();
		return result;
	}
}
