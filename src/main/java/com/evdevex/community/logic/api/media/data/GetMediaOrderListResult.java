/*
 * Holds a list of MediaAdvertInfo in its public data field, next to the success and error state
 * inherited from CommonResult. toString appends that list, or "null" when it is unset, to the base
 * text.
 */
package com.evdevex.community.logic.api.media.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;

import java.util.List;

/**
 * 功能: 历史广告信息返回结果 <br>
 */
public class GetMediaOrderListResult extends CommonResult
{

    private static final long serialVersionUID = -4215876688016499580L;

    public List<MediaAdvertInfo>  data ;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(String.valueOf(super.toString()));
        builder.append(data);
        return builder.toString();
    }
}
