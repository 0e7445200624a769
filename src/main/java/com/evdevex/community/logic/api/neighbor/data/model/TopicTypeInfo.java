/*
 * Serializable pair of a topic category id and its display name, with plain accessors and a log
 * string.
 */
package com.evdevex.community.logic.api.neighbor.data.model;

import java.io.Serializable;

/**
 * @ClassName: TopicTypeInfo 
 * @Description: 话题类型信息
 *
 */
public class TopicTypeInfo implements Serializable{
	private static final long serialVersionUID = -2336345383391864708L;
	/*话题类型id*/
	private String id;
	/*话题类型名称*/
	private String value;
	
	public String getId() {
		return id;
	}
	public String getValue() {
		return value;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TopicType [");
        buf.append("id = ").append(this.id);
        buf.append(",value = ").append(this.value);
        buf.append("]");
        // Prefixes Object's class name and hash, so the output looks like
        // "...TopicTypeInfo@5e2dTopicType [id = 3,value = x]".
        buf.insert(0, super.toString());
        return buf.toString();
    }
}
