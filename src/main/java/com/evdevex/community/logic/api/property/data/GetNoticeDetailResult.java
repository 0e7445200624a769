/*
 * Result carrying a list of NoticeCommentInfo in data; toString appends the list to the base
 * CommonResult text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.NoticeCommentInfo;

import java.util.List;

public class GetNoticeDetailResult extends CommonResult {
    public List<NoticeCommentInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
