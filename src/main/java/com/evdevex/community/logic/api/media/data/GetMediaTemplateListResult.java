/*
 * Receives the MediaTemplateInfo list that MediaTemplateListRequest builds, an empty list when the
 * reply has none. toString appends data, or "null", to CommonResult's text.
 */
package com.evdevex.community.logic.api.media.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.model.MediaTemplateInfo;

import java.util.List;

/**
 * 功能: 广告模板列表请求返回结果<br>
 */
public class GetMediaTemplateListResult extends CommonResult
{
    private static final long         serialVersionUID = 8689391372830462571L;

    public List<MediaTemplateInfo> data;

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(String.valueOf(super.toString()));
        builder.append(data);
        return builder.toString();
    }

}
