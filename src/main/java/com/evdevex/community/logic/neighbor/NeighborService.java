/*
 * Declares the neighbor-topic operations the app can start. The methods that return String hand
 * back the request id of the call they start, while addFlowerNum and getNeighborDetailList return
 * nothing.
 */
package com.evdevex.community.logic.neighbor;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.data.model.NewTopicInfo;

public interface NeighborService extends ILogic {
    void addFlowerNum(String memberId, String complaintType, String activityId);

    String delTopicInfo(String id, String activityId,String neighborhoodId);
//展示我的话题--
    String getMyTopicList(GlobalEnums.DataReqType reqData, QueryInfo qi);

    /**
     * Returns void, so a caller has no request id to match this reply against.
     */
    void getNeighborDetailList(String propertyId);

    String getNeighborTopicList(String type, GlobalEnums.DataReqType reqDataType, QueryInfo qi);

    String getTopicType(String propertyId);

    String newTopic(NewTopicInfo topicInfo);

}
