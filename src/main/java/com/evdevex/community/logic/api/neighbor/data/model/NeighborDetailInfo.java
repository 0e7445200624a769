/*
 * Topic detail that extends the list-view NeighborInfo with the topic's comments, and whose log
 * text builds on the parent's text.
 */
package com.evdevex.community.logic.api.neighbor.data.model;

import com.evdevex.community.logic.api.common.data.model.CommentInfo;

import java.util.List;

/**
 * @ClassName: NeighborDetailInfo 
 * @Description: 邻里商圈详情类
 *
 */
public class NeighborDetailInfo extends NeighborInfo{
	private static final long serialVersionUID = 6681055379615133668L;
	private List<CommentInfo> commentList;
	
	public List<CommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentInfo> commentList) {
		this.commentList = commentList;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("NeighborDetailInfo [");
		buf.append("commentList = " + this.commentList);
		buf.append("]");
		// Putting the parent's text in front gives output like "...NeighborInfo [name =
		// ...]NeighborDetailInfo [commentList = ...]", with no separator between the two parts.
		buf.insert(0, super.toString());
		return buf.toString();
	}
}
