package com.evdevex.community.logic.model;

import java.io.Serializable;

/**
 * 页面需要传递的信息
 */
public class WebInfo implements Serializable {

    /**
     * Shares this serialVersionUID with sibling classes; it still needs its own change when this
     * class's fields change.
     */
    private static final long serialVersionUID = 7202612304680535757L;

    /** 页面标题 */
    private String title;

    /** 页面链接 */
    private String url;

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        // The url is stored as given, with no format or null check.
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("WebInfo[");

        buff.append("title=" + title).append(", url=" + url);

        buff.append("]");

        return buff.toString();
    }

}
