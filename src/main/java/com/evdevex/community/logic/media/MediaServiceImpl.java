/*
 * Starts media requests and routes each response back as a Message through a per-call callback
 * class. Every method builds its request with a new callback that holds this instance and the
 * invoker, copies the needed fields, calls exec, and returns getRequestId. The callbacks call
 * toRespInfo or toRespInfoWithInvoker and sendMessage on this instance. The Message what codes
 * therefore all pass through the BaseLogic this class extends.
 */
package com.evdevex.community.logic.media;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.media.CancelMediaOrder;
import com.evdevex.community.logic.api.media.GetMediaOrderList;
import com.evdevex.community.logic.api.media.GetMediaRuleList;
import com.evdevex.community.logic.api.media.GetMediaThumbnailUrl;
import com.evdevex.community.logic.api.media.GetTnForMedia;
import com.evdevex.community.logic.api.media.MediaOrderRequest;
import com.evdevex.community.logic.api.media.MediaTemplateListRequest;
import com.evdevex.community.logic.api.media.TerminalListRequest;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.api.media.data.model.MediaReqInfo;
import com.evdevex.community.logic.basic.BaseLogic;

public class MediaServiceImpl extends BaseLogic implements MediaService {
    public MediaServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String getTerminalList(String invoker, MediaReqInfo info) {
        // info must be non-null because its getters are called directly. Only paging, wyNo and
        // xqNo are sent, and the MediaReqInfo terminal number is not used for this request.
        TerminalListRequest getTerminalListReq = new TerminalListRequest(this, new TerminalListCallback(this, invoker));
        getTerminalListReq.pageNumber = info.getPageNumber();
        getTerminalListReq.pageSize = info.getPageSize();
        getTerminalListReq.wyNo = info.getWyNo();
        getTerminalListReq.xqNo = info.getXqNo();
        getTerminalListReq.exec();
        return getTerminalListReq.getRequestId();
    }

    @Override
    public String getMediaTemplateList(String invoker, MediaReqInfo info) {
        // This request also sends the terminal number, in addition to the same community, wyNo and
        // paging fields that the terminal list uses.
        MediaTemplateListRequest getTemplateListReq = new MediaTemplateListRequest(this, new MediaTemplateListCallback(this, invoker));
        getTemplateListReq.xqNo = info.getXqNo();
        getTemplateListReq.wyNo = info.getWyNo();
        getTemplateListReq.pageNumber = info.getPageNumber();
        getTemplateListReq.pageSize = info.getPageSize();
        getTemplateListReq.terminalNo = info.getTerminalNo();
        getTemplateListReq.exec();
        return getTemplateListReq.getRequestId();
    }

    @Override
    public String getMediaRuleList(String invoker, MediaReqInfo info) {
        // The same MediaReqInfo values are renamed here: getWyNo goes out as propertyNo and
        // getXqNo goes out as communityNo.
        GetMediaRuleList getMediaRuleListReq = new GetMediaRuleList(this, new MediaRuleListCallback(this, invoker));
        getMediaRuleListReq.pageNumber = info.getPageNumber();
        getMediaRuleListReq.pageSize = info.getPageSize();
        getMediaRuleListReq.terminalNo = info.getTerminalNo();
        getMediaRuleListReq.propertyNo = info.getWyNo();
        getMediaRuleListReq.communityNo = info.getXqNo();
        getMediaRuleListReq.exec();
        return getMediaRuleListReq.getRequestId();
    }

    @Override
    public String getMediaOrderList(String invoker, DataReqType reqDataType, String orderId, String wyNo, QueryInfo queryInfo) {
        // wyNo is sent as memberId. From queryInfo, only page number and size are used, and
        // queryInfo must be non-null because it is dereferenced directly.
        GetMediaOrderList getMediaOrderListReq = new GetMediaOrderList(this, new MediaOrderListCallback(this, reqDataType, invoker));
        getMediaOrderListReq.memberId = wyNo;
        getMediaOrderListReq.orderId = orderId;
        getMediaOrderListReq.pageNumber = queryInfo.getPageNumber();
        getMediaOrderListReq.pageSize = queryInfo.getPageSize();
        getMediaOrderListReq.exec();
        return getMediaOrderListReq.getRequestId();
    }

    @Override
    public String cancelMediaOrder(String invoker, String orderId) {
        // Only orderId is set on the request. CancelMediaOrderCallback posts 28684 on success or
        // 28685 on failure.
        CancelMediaOrder cancelMediaOrderReq = new CancelMediaOrder(this, new CancelMediaOrderCallback(this, invoker));
        cancelMediaOrderReq.orderId = orderId;
        cancelMediaOrderReq.exec();
        return cancelMediaOrderReq.getRequestId();
    }

    @Override
    public String getMediaThumbnailUrl(String invoker, MediaAdvertInfo in) {
        // The whole MediaAdvertInfo is attached as-is rather than copied field by field.
        GetMediaThumbnailUrl getAdvertThumbnailReq = new GetMediaThumbnailUrl(this, new MediaThumbnailCallback(this, invoker));
        getAdvertThumbnailReq.advertInfo = in;
        getAdvertThumbnailReq.exec();
        return getAdvertThumbnailReq.getRequestId();
    }

    @Override
    public String getTnForMedia(String invoker, MediaAdvertInfo in) {
        // getTnForMedia uses MediaOrderRequest, while getNewTnForMedia uses GetTnForMedia. Both
        // callbacks post what 28682 on success and 28683 on failure, so those codes alone do not
        // show which method started the request.
        MediaOrderRequest getTnForMediaReq = new MediaOrderRequest(this, new TnForMediaCallback(this, invoker));
        getTnForMediaReq.advertInfo = in;
        getTnForMediaReq.exec();
        return getTnForMediaReq.getRequestId();
    }

    @Override
    public String getNewTnForMedia(String invoker, MediaAdvertInfo in) {
        GetTnForMedia getNewTnForMediaReq = new GetTnForMedia(this, new NewTnForMediaCallback(this, invoker));
        getNewTnForMediaReq.advertInfo = in;
        getNewTnForMediaReq.exec();
        return getNewTnForMediaReq.getRequestId();
    }
}
