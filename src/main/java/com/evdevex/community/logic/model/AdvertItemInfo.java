package com.evdevex.community.logic.model;

import com.evdevex.community.common.GlobalEnums.AdvertContentType;
import com.evdevex.community.common.GlobalEnums.AdvertLocationType;
import com.evdevex.community.common.GlobalEnums.GoodsType;

import java.io.Serializable;
import java.util.List;

/**
 * 广告项
 */
public class AdvertItemInfo implements Serializable {

    /**
     * Several model classes in this package declare this same serialVersionUID value; each class
     * is versioned on its own, so changing fields here still calls for a new value here.
     */
    private static final long serialVersionUID = 7202612304680535757L;

    /** 广告ID */
    private String id;

    /** 广告位置类型 */
    private AdvertLocationType locationType;

    /** 广告内容类型 */
    private AdvertContentType contentType = AdvertContentType.ADVERTISEMENT;

    /** 商铺类型 */
    private String merchantType;
	
	/** 商铺ID */
    private String merchantId;

    /** 商品ID */
    private String productId;

    /** 商品类型 */
    private GoodsType goodsType;

    /** 广告标题 */
    private String name;

    /** 广告描述 */
    private String description;

    /** 链接码 */
    private String linkCode;

    /** 广告图片 */
    private ImageInfo imgInfo;

    /** 链接图片列表 */
    private List<ImageInfo> linkImgList;

    /** 目标类 */
    private Class<?> target;

    /** 传递数据 */
    private Object obj;

    /**
     * Leaves every field except contentType null; callers fill them through the setters.
     */
    public AdvertItemInfo() {
    }

    /**
     * Sets only the image; every other field except contentType stays null.
     */
    public AdvertItemInfo(ImageInfo imgInfo) {
        this.imgInfo = imgInfo;
    }

    /**
     * @return the contentType
     */
    public AdvertContentType getContentType() {
        return contentType;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

	/**
	 * @return the goodsType
	 */
	public GoodsType getGoodsType() {
		return goodsType;
	}

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the imgInfo
     */
    public ImageInfo getImgInfo() {
        return imgInfo;
    }

    /**
     * @return the linkCode
     */
    public String getLinkCode() {
        return linkCode;
    }

    /**
     * @return the linkImgList
     */
    public List<ImageInfo> getLinkImgList() {
        return linkImgList;
    }

    /**
     * @return the locationType
     */
    public AdvertLocationType getLocationType() {
        return locationType;
    }

	/**
	 * @return the merchantId
	 */
	public String getMerchantId() {
		return merchantId;
	}

	/**
	 * @return the merchantType
	 */
	public String getMerchantType() {
		return merchantType;
	}

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the obj
     */
    public Object getObj() {
        return obj;
    }

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

    /**
     * @return the target
     */
    public Class<?> getTarget() {
        return target;
    }

    /**
     * @param contentType
     *            the contentType to set
     */
    public void setContentType(AdvertContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

	/**
	 * @param goodsType the goodsType to set
	 */
	public void setGoodsType(GoodsType goodsType) {
		this.goodsType = goodsType;
	}

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param imgInfo
     *            the imgInfo to set
     */
    public void setImgInfo(ImageInfo imgInfo) {
        this.imgInfo = imgInfo;
    }

    /**
     * @param linkCode
     *            the linkCode to set
     */
    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
    }

    /**
     * @param linkImgList
     *            the linkImgList to set
     */
    public void setLinkImgList(List<ImageInfo> linkImgList) {
        this.linkImgList = linkImgList;
    }

    /**
     * @param locationType
     *            the locationType to set
     */
    public void setLocationType(AdvertLocationType locationType) {
        this.locationType = locationType;
    }

	/**
	 * @param merchantId the merchantId to set
	 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * @param merchantType the merchantType to set
	 */
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param obj
     *            the obj to set
     */
    public void setObj(Object obj) {
        this.obj = obj;
    }

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

    /**
     * @param target
     *            the target to set
     */
    public void setTarget(Class<?> target) {
        this.target = target;
    }

    /**
     * Lists only some fields; id, merchantType, merchantId, productId, goodsType and target are
     * left out, so two items that differ only in those print the same. The prefix reads
     * "AvertItemInfo" as written.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();

        buff.append("AvertItemInfo[");

        buff.append("locationType=" + locationType).append(", contentType=" + contentType);
        buff.append(", name=" + name).append(", description=" + description);
        buff.append(", imgInfo=" + imgInfo).append(", linkImgList=" + linkImgList);
        buff.append(", linkCode=" + linkCode);
        // obj is printed through its own toString, so a null obj shows as "null" and a large
        // object makes this string large.
        buff.append(", obj=" + obj);

        buff.append("]");

        return buff.toString();
    }

}
