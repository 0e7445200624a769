/*
 * Holds a position number and three CharSequence texts as a serializable value; each setter stores
 * the given reference unchanged, its getter returns it, and toString prints all four.
 */
package com.evdevex.community.logic.api.media.data.model;

import java.io.Serializable;

/**
 * 编辑素材文字 Model
 */
public class CacheEditInputInfo implements Serializable {
	private static final long serialVersionUID = 2242080164180184759L;
	/**
	 * Stays 0 until setPostion is called; any int is accepted.
	 */
	private int postion;
	/**
	 * Java serialization of this object succeeds only if each stored text object is itself
	 * serializable, as String is.
	 */
	private CharSequence inputText1;
	private CharSequence inputText2;
	private CharSequence inputText3;

	public CharSequence getInputText1() {
		return inputText1;
	}

	public CharSequence getInputText2() {
		return inputText2;
	}

	public CharSequence getInputText3() {
		return inputText3;
	}

	public int getPostion() {
		return postion;
	}

	public void setInputText1(CharSequence inputText1) {
		this.inputText1 = inputText1;
	}

	public void setInputText2(CharSequence inputText2) {
		this.inputText2 = inputText2;
	}

	public void setInputText3(CharSequence inputText3) {
		this.inputText3 = inputText3;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	@Override
	public String toString() {
		return "CacheEditInputInfo [postion=" + postion + ", inputText1="
				+ inputText1 + ", inputText2=" + inputText2 + ", inputText3="
				+ inputText3 + "]";
	}

}
