/*
 * Implements the neighbor operations by building one api object per call. Each call gives that
 * object a fresh callback bound to this service, fills its request fields and then calls exec().
 * Replies come back through those callbacks, which convert results to RespInfo and post them with
 * the inherited sendMessage, so this class holds no per-request state of its own. Methods that
 * return a String give the api's request id, read after exec().
 */
package com.evdevex.community.logic.neighbor;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.neighbor.DeleteUniversal;
import com.evdevex.community.logic.api.neighbor.QueryMyTopics;
import com.evdevex.community.logic.api.neighbor.QueryNeighborDetail;
import com.evdevex.community.logic.api.neighbor.QueryNeighborTopics;
import com.evdevex.community.logic.api.neighbor.QueryTopicTypes;
import com.evdevex.community.logic.api.neighbor.SaveFlowerRecord;
import com.evdevex.community.logic.api.neighbor.SaveNeighborActivity;
import com.evdevex.community.logic.api.neighbor.data.model.NewTopicInfo;
import com.evdevex.community.logic.basic.BaseLogic;

public class NeighborServiceImpl extends BaseLogic implements NeighborService {

    public NeighborServiceImpl(Context context) {
        super(context);
    }

    @Override
    public void addFlowerNum(String memberId, String complaintType, String activityId) {
        // Fields are filled in before exec(); nothing is returned, so a reply cannot be tied to
        // this call by request id.
        SaveFlowerRecord api = new SaveFlowerRecord(this, new AddFlowerNumCallback(this));
        api.memberId = memberId;
        api.complaintType = complaintType;
        api.activityId = activityId;
        api.exec();
    }

    @Override
    public String delTopicInfo(String id, String activityId,String userId) {
        // The id argument becomes the callback's invoker tag, activityId is sent as memberId and
        // the third argument is sent as id.
        DeleteUniversal api = new DeleteUniversal(this, new DelTopicInfoCallback(this, id));
        api.memberId = activityId;
        api.id = userId;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String getMyTopicList(GlobalEnums.DataReqType reqDataType, QueryInfo qi) {
        // The callback keeps reqDataType so that the reply carries it back to the receiver.
        QueryMyTopics api = new QueryMyTopics(this, new GetMyTopicListCallback(this, reqDataType));
        api.queryInfo = qi;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public void getNeighborDetailList(String propertyId) {
        // The propertyId argument is sent as neighborhoodId, and no request id is returned.
        QueryNeighborDetail api = new QueryNeighborDetail(this, new GetNeighborDetailListCallback(this));
        api.neighborhoodId = propertyId;
        api.exec();
    }

    @Override
    public String getNeighborTopicList(String propertyId, GlobalEnums.DataReqType reqDataType, QueryInfo qi) {
        // The api is built with propertyId rather than with this service, and the same propertyId
        // is given to the callback as its invoker tag.
        QueryNeighborTopics api = new QueryNeighborTopics(propertyId, new GetNeighborTopicListCallback(this, propertyId, reqDataType));
        api.queryInfo = qi;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String getTopicType(String objectId) {
        QueryTopicTypes api = new QueryTopicTypes(this, new GetTopicTypeCallback(this));
        // The objectId argument is sent as propertyId.
        api.propertyId = objectId;
        api.exec();
        return api.getRequestId();
    }

    @Override
    public String newTopic(NewTopicInfo topicInfo) {
        // topicInfo is handed to the api as it is, and the callback reports only success or
        // failure.
        SaveNeighborActivity api = new SaveNeighborActivity(this, new NewTopicCallback(this));
        api.topicInfo = topicInfo;
        api.exec();
        return api.getRequestId();
    }
}
