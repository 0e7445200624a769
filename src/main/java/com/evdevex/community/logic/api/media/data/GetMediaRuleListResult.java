/*
 * Carries a list of PlayRulesInfo in its public data field, next to the success and error state
 * inherited from CommonResult. toString appends the list, or "null", after the base class text.
 */
package com.evdevex.community.logic.api.media.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.model.PlayRulesInfo;

import java.util.List;

/**
 * 功能: 广告播放规则列表请求返回结果
 */
public class GetMediaRuleListResult extends CommonResult
{
    private static final long serialVersionUID = -8774763927436757503L;

    public List<PlayRulesInfo>     data;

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
