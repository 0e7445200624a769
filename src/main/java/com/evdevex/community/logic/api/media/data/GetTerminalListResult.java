/*
 * Receives the TerminalInfo list that TerminalListRequest parses, an empty list when the reply has
 * none. toString appends data, or "null", after CommonResult's own text.
 */
package com.evdevex.community.logic.api.media.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.model.TerminalInfo;

import java.util.List;

/**
 * 功能: 终端列表请求返回结果 <br>
 */
public class GetTerminalListResult extends CommonResult
{
    private static final long        serialVersionUID = 3192330570728579770L;
    
    public List<TerminalInfo>        data;
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(String.valueOf(super.toString()));
        builder.append(data);
        return builder.toString();
    }

}
