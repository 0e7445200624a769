/*
 * Serializable bean for one job-seeking or service posting, with header image, years of work,
 * summary, name, title, fee level, an HTML content body, two phone fields, type and a gallery of
 * images. All accessors store and return values unchanged. toString builds each labelled piece as
 * a local string first and then joins them in field order.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class SeekServiceInfo implements Serializable {
	/**
	 * Fixed stream version so stored postings remain readable after compatible class changes.
	 */
	private static final long serialVersionUID = -9060304361598327932L;
	
	private String id;// 求职id
	private ImageInfo headerImage;// 求职头像
	private String workinglife;// 工龄
	private String summary;// 求职内容概要
	private String name;// 姓名
	private String title;// 求职标题
	private String level;// 费用
	private String contenth5;// 求职内容h5
	/**
	 * Two separate phone strings are kept, num and PhoneNum, each with its own accessors, and
	 * nothing here keeps them in step.
	 */
	private String num;// 手机号码
	private String PhoneNum;//联系电话
	private String type;// 求职类型
	private List<ImageInfo> imagelist;// 求职出租图片

	public String getId() {
		return id;
	}

	public ImageInfo getHeaderImage() {
		return headerImage;
	}

	public String getWorkinglife() {
		return workinglife;
	}

	public String getSummary() {
		return summary;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getLevel() {
		return level;
	}

	public String getContenth5() {
		return contenth5;
	}

	public String getNum() {
		return num;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHeaderImage(ImageInfo headerImage) {
		this.headerImage = headerImage;
	}

	public void setWorkinglife(String workinglife) {
		this.workinglife = workinglife;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setContenth5(String contenth5) {
		this.contenth5 = contenth5;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}
	
	/**
	 * The capitalised field is reached through setPhoneNum and getPhoneNum, so JavaBeans tools
	 * name the property "phoneNum" while the field itself is "PhoneNum".
	 */
	public void setPhoneNum(String PhoneNum){
		this.PhoneNum = PhoneNum;
	}
	
	public String getPhoneNum(){
		return PhoneNum;
	}

	@Override
	public String toString() {
		// Each local has the same name as a field and hides it, so the right-hand sides must use
		// "this." to read the field; without it they would read the local.
		String id="id=" + this.id;
		String headerImage=", headerImage=" + this.headerImage; 
		String workinglife=", workinglife=" + this.workinglife;
		String summary=", summary=" + this.summary;     
		String name=", name=" + this.name;
		String title=", title=" + this.title;
		String level=", level=" + this.level;
		String contenth5=", contenth5=" + this.contenth5;
		String num=", num=" + this.num;
		String PhoneNum=", PhoneNum=" + this.PhoneNum;
		String type=", type=" + this.type;
		String imagelist=", imagelist=" + this.imagelist;
		// The joined output follows the order the locals were declared, starting with id and
		// ending with imagelist, each piece already carrying its ", name=" prefix.
		String result = new StringBuffer()
				.append("SeekServiceInfo[").append(id)
				.append(headerImage)
				.append(workinglife)
				.append(summary)
				.append(name)
				.append(title)
				.append(level)
				.append(contenth5)
				.append(num)
				.append(PhoneNum)
				.append(type)
				.append(imagelist).append("]")
						.toString();
		return result;
	}

}
