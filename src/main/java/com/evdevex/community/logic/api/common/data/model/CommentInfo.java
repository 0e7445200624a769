/*
 * Serializable holder for one comment: its writer, text, time, type, owner id, status and attached
 * images. SaveCommentApi reads commentatorId, ownerId, type and content from it to build a save
 * request, and GetCommentListResult carries lists of it. Every accessor is a plain getter or
 * setter with no checks.
 */
package com.evdevex.community.logic.api.common.data.model;

import android.text.SpannableString;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {
    /**
     * Fixed value, so serialized instances still match this class after compatible changes to it.
     */
    private static final long serialVersionUID = 48956833328175505L;
    private String id;
    private String commentatorId;
    private String commentatorName;
    private String commentatorPhoto;

    private String content;

    private String datetime;
    private String type;
    private String ownerId;
    private String status;
    //图片列表
    private List<ImageInfo> imageInfo;

    /**
     * Styled display form of the comment text. It is set on its own through setContentEmoji and is
     * never derived from content here, so the two can differ.
     */
    private SpannableString contentEmoji;

    public String getCommentatorId() {
        return commentatorId;
    }

    public String getCommentatorName() {
        return commentatorName;
    }

    public String getCommentatorPhoto() {
        return commentatorPhoto;
    }

    public String getContent() {
        return content;
    }

    public SpannableString getContentEmoji() {
        return contentEmoji;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getId() {
        return id;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }


    public void setCommentatorId(String commentatorId) {
        this.commentatorId = commentatorId;
    }

    public void setCommentatorName(String commentatorName) {
        this.commentatorName = commentatorName;
    }

    public void setCommentatorPhoto(String commentatorPhoto) {
        this.commentatorPhoto = commentatorPhoto;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentEmoji(SpannableString contentEmoji) {
        this.contentEmoji = contentEmoji;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageInfo(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Prints Object's default class-and-hash text followed by id, commentator id and name, the
     * image list (labelled commentatorImgInfo), content and datetime. Photo, type, owner id,
     * status and contentEmoji are not printed.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("CommentInfo [");
        sb.append("id = " + id);
        sb.append(",commentatorId = " + commentatorId);
        sb.append(",commentatorName = " + commentatorName);
        sb.append(",commentatorImgInfo = " + imageInfo);
        sb.append(",content = " + content);
        sb.append(",datetime = " + datetime);
        sb.append("]");
        return super.toString() + sb.toString();
    }

}
