/*
 * Wraps one ImageInfo in its data field, next to CommonResult's inherited state. toString appends
 * it, or "null" when unset, to the base text.
 */
package com.evdevex.community.logic.api.media.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.model.ImageInfo;

/**
 * 功能: 上传图片返回的文件储存信息返回<br>
 */
public class GetMediaThumbnailUrlResult extends CommonResult
{
    public ImageInfo data;

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(String.valueOf(super.toString()));
        builder.append(data);
        return builder.toString();
    }
}
