package com.evdevex.community.logic.model;

import java.io.File;
import java.io.Serializable;

/**
 * A picture: an uploaded one (cloud id and urls), a local file, a bitmap in memory (obj) or a
 * drawable resource.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 3587915243305217683L;

    private String cloudId;

    /** 原图地址 */
    private String cloudUrl;

    /** 缩略图地址 */
    private String cloudThumbnailUrl;

    /**
     * A File is Serializable, so the local file is kept when this is serialized, while obj is not.
     */
    private File localFile;

    /** The bitmap in memory; not serialized. */
    private transient Object obj;

    /**
     * 0 means no resource, since Android never assigns 0 as a resource id.
     */
    private int resID;

    /**
     * Leaves every field null and resID 0.
     */
    public ImageInfo() {
    }

    /**
     * One address serves as both the thumbnail and the full picture.
     */
    public ImageInfo(String url) {
        this(url, url);
    }

    /**
     * The first argument is the thumbnail and the second the full picture.
     */
    public ImageInfo(String url, String bigUrl) {
        this.cloudThumbnailUrl = url;
        this.cloudUrl = bigUrl;
    }

    public ImageInfo(int resID) {
        this.resID = resID;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getCloudThumbnailUrl() {
        return cloudThumbnailUrl;
    }

    public void setCloudThumbnailUrl(String cloudThumbnailUrl) {
        this.cloudThumbnailUrl = cloudThumbnailUrl;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }
}
