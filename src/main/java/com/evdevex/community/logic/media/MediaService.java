/*
 * Declares the media operations that MediaServiceImpl implements as network requests. Each method
 * starts one request and returns its request id. The result arrives later as a Message whose
 * RespInfo carries the invoker passed here. The MediaReqInfo and MediaAdvertInfo arguments supply
 * the request fields, and the list methods read page number and size from them.
 */
package com.evdevex.community.logic.media;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.api.media.data.model.MediaReqInfo;

public interface MediaService extends ILogic {
    String cancelMediaOrder(String invoker, String orderId);

    String getMediaOrderList(String invoker, DataReqType reqDataType, String orderId, String wyNo, QueryInfo queryInfo);

    String getMediaRuleList(String invoker, MediaReqInfo mediaReqInfo);

    String getMediaTemplateList(String invoker, MediaReqInfo mediaReqInfo);

    String getMediaThumbnailUrl(String invoker, MediaAdvertInfo mediaAdvertInfo);

    String getNewTnForMedia(String invoker, MediaAdvertInfo mediaAdvertInfo);

    String getTerminalList(String invoker, MediaReqInfo mediaReqInfo);

    String getTnForMedia(String invoker, MediaAdvertInfo mediaAdvertInfo);
}
