/*
 * Posts a finished list response to the owner as a RespInfo tagged with the invoker and the
 * request type. On success, when a search keyword was given, each non-null goods item inside each
 * non-null GroupBuyInfo gets a highlighted name before the city code and data are attached. On
 * failure only the failure code is sent.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;
import android.text.SpannableStringBuilder;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetHtgListResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.GroupBuyInfo;
import com.evdevex.community.logic.basic.RespInfo;

class HtgListCallback implements ApiCallback<GetHtgListResult> {

    final LifeServiceImpl owner;

    private final String invoker;

    private final GlobalEnums.DataReqType reqDataType;

    /**
     * Search keyword from the request; when it is null or empty, no highlighting happens.
     */
    private final String keyword;

    HtgListCallback(LifeServiceImpl owner, String invoker, GlobalEnums.DataReqType reqDataType, String keyword) {
        this.owner = owner;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
        this.keyword = keyword;

    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetHtgListResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "getHtgList = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            info.setInvoker(invoker);
            info.setReqDataType(reqDataType);
            msg.obj = info;

            if (result.isSuccess) {
                msg.what = 1610612747;

                // 商品名中的关键字高亮显示
                if (StringUtils.isNotEmpty(keyword) && CollectionUtils.isNotEmpty(result.data)) {
                    for (GroupBuyInfo item : result.data) {
                        if (item != null && CollectionUtils.isNotEmpty(item.getGoodsList())) {
                            for (GoodsInfo goods : item.getGoodsList()) {
                                if (goods != null) {
                                    // The text is built from the goods name and the keyword, using
                                    // the app_common_orange color read from owner.context for each
                                    // goods item.
                                    SpannableStringBuilder highlightName = StringUtils.getHighlightText2(goods.getName(), keyword, owner.context.getResources().getColor(R.color.app_common_orange));
                                    // This changes the GoodsInfo objects inside result.data in
                                    // place, so the list attached below already carries the
                                    // highlighted names.
                                    goods.setHighlightName(highlightName);
                                }
                            }
                        }
                    }
                }

                // The result's city code rides in strArg1 next to the data, and is set only on
                // success.
                info.setStrArg1(result.cityCode);
                info.setData(result.data);
            } else {
                msg.what = 1610612748;
            }
            owner.sendMessage(msg);
        }
    }

}
