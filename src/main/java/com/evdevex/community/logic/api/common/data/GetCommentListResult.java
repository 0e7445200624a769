/*
 * Holds a comment-list response: data keeps the CommentInfo entries, totalCount is a separate
 * count set independently, and toString appends the list.
 */
package com.evdevex.community.logic.api.common.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;

import java.util.List;

public class GetCommentListResult extends CommonResult {

    public List<CommentInfo> data;
    public int totalCount;

    @Override
    public String toString() {
        return super.toString() + data;
    }

}
