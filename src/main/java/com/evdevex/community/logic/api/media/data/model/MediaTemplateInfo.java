/*
 * Extends ImageInfo with a template's id, its name, a local-image flag, two Point positions, three
 * texts (each with a font, a font size and a character count), and the template's width and
 * height. Each field goes through a plain getter and setter that stores or returns the value
 * unchanged, so nothing links a text to its count or a position to the image size. Font sizes are
 * kept as strings, counts and dimensions as ints that start at 0, and toString prints the fields
 * declared here.
 */
package com.evdevex.community.logic.api.media.data.model;

import com.evdevex.community.logic.api.base.Point;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;

/**
 * 广告模板信息 Model
 */
public class MediaTemplateInfo extends ImageInfo implements Serializable {

	/**
	 * ImageInfo's fields are serialized only if ImageInfo itself is Serializable; otherwise its
	 * no-argument constructor rebuilds them on deserialization.
	 */
	private static final long serialVersionUID = -749826037561189458L;

	/** 模板主键 */
	private String id;
	/** 模板名称 */
	private String materiaName;
	/** 是否本地模板 */
	private boolean localImg;
	/** 模板文字坐标1 */
	private Point point1;
	/** 模板文字坐标2 */
	private Point point2;
	/** 模板文案1 */
	private String templateText1;
	/** 模板文案1字体 */
	private String templateText1Zt;
	/** 模板文案1字体大小(尺寸) */
	private String templateText1Fontsize;
	/** 模板文案1字符数量 */
	private int templateText1Fontcount;
	/** 模板文案2 */
	private String templateText2;
	/** 模板文案2字体 */
	private String templateText2Zt;
	/** 模板文案2字体大小(尺寸) */
	private String templateText2Fontsize;
	/** 模板文案2字符数量 */
	private int templateText2Fontcount;
	/** 模板文案3 */
	private String templateText3;
	/** 模板文案3字体 */
	private String templateText3Zt;
	/** 模板文案3字体大小(尺寸) */
	private String templateText3Fontsize;
	/** 模板文案3字符数量 */
	private int templateText3Fontcount;
	/** 模板图片宽度 */
	private int templateWidth;
	/** 模板图片高度 */
	private int templatehight;

	public String getId() {
		return id;
	}

	public String getMateriaName() {
		return materiaName;
	}

	/**
	 * Returns the same Point object that was stored, not a copy, or null until setPoint1 is
	 * called.
	 */
	public Point getPoint1() {
		return point1;
	}

	public Point getPoint2() {
		return point2;
	}

	public String getTemplateText1() {
		return templateText1;
	}

	/**
	 * Returns 0 until set; setTemplateText1 does not update it, so after a 5-character text is
	 * stored the count stays whatever was last set separately.
	 */
	public int getTemplateText1Fontcount() {
		return templateText1Fontcount;
	}

	/**
	 * Kept as a string, so a caller needing a numeric size must parse it and handle null or
	 * non-numeric text.
	 */
	public String getTemplateText1Fontsize() {
		return templateText1Fontsize;
	}

	public String getTemplateText1Zt() {
		return templateText1Zt;
	}

	public String getTemplateText2() {
		return templateText2;
	}

	public int getTemplateText2Fontcount() {
		return templateText2Fontcount;
	}

	public String getTemplateText2Fontsize() {
		return templateText2Fontsize;
	}

	public String getTemplateText2Zt() {
		return templateText2Zt;
	}

	public String getTemplateText3() {
		return templateText3;
	}

	public int getTemplateText3Fontcount() {
		return templateText3Fontcount;
	}

	public String getTemplateText3Fontsize() {
		return templateText3Fontsize;
	}

	public String getTemplateText3Zt() {
		return templateText3Zt;
	}

	/**
	 * Width and height start at 0, so a caller dividing by either must handle the unset case.
	 */
	public int getTemplateWidth() {
		return templateWidth;
	}

	public int getTemplatehight() {
		return templatehight;
	}

	/**
	 * Defaults to false, so a template counts as not local until setLocalImg(true) is called.
	 */
	public boolean isLocalImg() {
		return localImg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocalImg(boolean localImg) {
		this.localImg = localImg;
	}

	public void setMateriaName(String materiaName) {
		this.materiaName = materiaName;
	}

	public void setPoint1(Point point1) {
		this.point1 = point1;
	}

	public void setPoint2(Point point2) {
		this.point2 = point2;
	}

	public void setTemplateText1(String templateText1) {
		this.templateText1 = templateText1;
	}

	public void setTemplateText1Fontcount(int templateText1Fontcount) {
		this.templateText1Fontcount = templateText1Fontcount;
	}

	public void setTemplateText1Fontsize(String templateText1Fontsize) {
		this.templateText1Fontsize = templateText1Fontsize;
	}

	public void setTemplateText1Zt(String templateText1Zt) {
		this.templateText1Zt = templateText1Zt;
	}

	public void setTemplateText2(String templateText2) {
		this.templateText2 = templateText2;
	}

	public void setTemplateText2Fontcount(int templateText2Fontcount) {
		this.templateText2Fontcount = templateText2Fontcount;
	}

	public void setTemplateText2Fontsize(String templateText2Fontsize) {
		this.templateText2Fontsize = templateText2Fontsize;
	}

	public void setTemplateText2Zt(String templateText2Zt) {
		this.templateText2Zt = templateText2Zt;
	}

	public void setTemplateText3(String templateText3) {
		this.templateText3 = templateText3;
	}

	public void setTemplateText3Fontcount(int templateText3Fontcount) {
		this.templateText3Fontcount = templateText3Fontcount;
	}

	public void setTemplateText3Fontsize(String templateText3Fontsize) {
		this.templateText3Fontsize = templateText3Fontsize;
	}

	public void setTemplateText3Zt(String templateText3Zt) {
		this.templateText3Zt = templateText3Zt;
	}

	public void setTemplateWidth(int templateWidth) {
		this.templateWidth = templateWidth;
	}

	public void setTemplatehight(int templatehight) {
		this.templatehight = templatehight;
	}

	@Override
	public String toString() {
		// Prints localImg under the key isLocalImg and does not call super.toString(), so
		// ImageInfo's fields are absent; null Points and texts print as null.
		return "MediaTemplateInfo [id=" + id + ", materiaName=" + materiaName
				+ ", isLocalImg=" + localImg + ", point1=" + point1
				+ ", point2=" + point2 + ", templateText1=" + templateText1
				+ ", templateText1Zt=" + templateText1Zt
				+ ", templateText1Fontsize=" + templateText1Fontsize
				+ ", templateText1Fontcount=" + templateText1Fontcount
				+ ", templateText2=" + templateText2 + ", templateText2Zt="
				+ templateText2Zt + ", templateText2Fontsize="
				+ templateText2Fontsize + ", templateText2Fontcount="
				+ templateText2Fontcount + ", templateText3=" + templateText3
				+ ", templateText3Zt=" + templateText3Zt
				+ ", templateText3Fontsize=" + templateText3Fontsize
				+ ", templateText3Fontcount=" + templateText3Fontcount
				+ ", templateWidth=" + templateWidth + ", templatehight="
				+ templatehight + "]";
	}
}
