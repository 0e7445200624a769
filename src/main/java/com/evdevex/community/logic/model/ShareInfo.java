package com.evdevex.community.logic.model;

import com.evdevex.community.common.GlobalEnums.ShareBusinessType;

import java.io.Serializable;

/**
 * 第三方分享需要传递的信息
 */
public class ShareInfo implements Serializable {

    /**
     * Same serialVersionUID as sibling classes; it still needs its own change when fields change.
     */
    private static final long serialVersionUID = 7202612304680535757L;

    /** 分享标题 */
    private String title;

    /** 分享标题链接地址 */
    private String titleUrl;

    /** 分享文本 */
    private String text;

    /** 分享图片 */
    private String imgUrl;

    /** 分享链接 */
    private String url;

    /** 分享评论 */
    private String comment;

    /** 分享站点 */
    private String siteName;

    /** 分享站点链接 */
    private String siteUrl;
    
    /**业务类型*/
    private ShareBusinessType businessType;

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }
    
    /**
     * @return the businessType
     */
    public ShareBusinessType getBusinessType() {
        return businessType;
    }

    /**
     * @return the imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @return the siteName
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * @return the siteUrl
     */
    public String getSiteUrl() {
        return siteUrl;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the titleUrl
     */
    public String getTitleUrl() {
        return titleUrl;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    /**
     * @param businessType
     *            the businessType to set
     */
    public void setBusinessType(ShareBusinessType businessType) {
        // businessType can be null if never set, and toString leaves it out either way.
        this.businessType = businessType;
    }

    /**
     * @param imgUrl
     *            the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @param siteName
     *            the siteName to set
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * @param siteUrl
     *            the siteUrl to set
     */
    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * @param text
     *            the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param titleUrl
     *            the titleUrl to set
     */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Covers the eight string fields but not businessType, so two shares differing only in
     * business type print the same.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("ShareInfo[");

        buff.append("title=" + title).append(", titleUrl=" + titleUrl);
        buff.append(", text=" + text).append(", imgUrl=" + imgUrl);
        buff.append(", url=" + url).append(", comment=" + comment);
        buff.append(", siteName=" + siteName).append(", siteUrl=" + siteUrl);

        buff.append("]");

        return buff.toString();
    }

}
