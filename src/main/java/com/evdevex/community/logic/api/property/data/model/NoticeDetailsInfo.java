/*
 * Extends the basic notice with its list of comments, for a notice's detail view. Every other
 * accessor forwards to the NoticeInfo implementation, so the title, content, date, type and image
 * fields are stored in, and behave exactly as in, the parent.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.util.List;

public class NoticeDetailsInfo extends NoticeInfo{
    /**
     * This subclass has its own stream version number, separate from the parent's.
     */
    private static final long serialVersionUID = 92096312117729244L;

	/**
	 * Package-private with no initializer, so it stays null until setNoticecommentinfo is called;
	 * callers should check for null before iterating.
	 */
	List<NoticeCommentInfo> noticecommentinfo;

    public String getContent() {
        return super.getContent();
    }

    public String getDatetime() {
        return super.getDatetime();
    }

    public String getId() {
        return super.getId();
    }

    public List<ImageInfo> getImageifo() {
        return super.getImageifo();
    }

    public List<NoticeCommentInfo> getNoticecommentinfo() {
        return noticecommentinfo;
    }

    public String getTitle() {
        return super.getTitle();
    }

    public String getType() {
        return super.getType();
    }

    public void setContent(String content) {
        super.setContent(content);
    }

    public void setDatetime(String datetime) {
        super.setDatetime(datetime);
    }

    public void setId(String id) {
        super.setId(id);
    }

    public void setImageifo(List<ImageInfo> imageifo) {
        super.setImageifo(imageifo);
    }

    public void setNoticecommentinfo(List<NoticeCommentInfo> noticecommentinfo) {
        this.noticecommentinfo = noticecommentinfo;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setType(String type) {
        super.setType(type);
    }

    /**
     * Delegates wholly to the parent, so the output lists only the inherited fields and leaves out
     * the comment list.
     */
    @Override
	public String toString() {
		return super.toString();
	}
}
