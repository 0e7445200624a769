/*
 * Result carrying a list of NoticeInfo in data; toString appends the list to the base CommonResult
 * text.
 */
package com.evdevex.community.logic.api.property.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.model.NoticeInfo;

import java.util.List;

public class GetNoticeListResult extends CommonResult {
    public List<NoticeInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
