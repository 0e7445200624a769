/*
 * Opens SuggestActivity from the hub's suggestion tile and first submits empty text to get the
 * prompt toast. It then types a suggestion, adds one gallery photo and submits. The record is
 * looked up in the server's activities collection by its text and checked for type 7, the member's
 * community, property and member ids, and one image.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.property.BSServiceActivity;
import com.evdevex.community.ui.property.SuggestActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sending a suggestion from the service hub: text and a photo → stored for the community. */
public class SuggestionTest extends PropertyTest {

    @Test
    public void aSuggestionWithAPhotoIsStored() throws Exception {
        BSServiceActivity hub = ServiceHubTest.openHub(login());
        click(hub, R.id.service_view_wyht);
        SuggestActivity suggest = start(SuggestActivity.class, nextScreen());
        click(suggest, R.id.header_btn);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());

        type(suggest, R.id.maitenance_report_content_text, "建议在小区门口增加快递柜");
        addPhoto(suggest, (GridView) suggest.findViewById(R.id.suggest_reportlist));
        click(suggest, R.id.header_btn);
        // Waiting for the screen to finish lets the submit complete before the toast and the store
        // are read.
        waitUntil(suggest::isFinishing);
        assertEquals("感谢您的意见", ShadowToast.getTextOfLatestToast());
        List<JSONObject> stored = stored("activities", "activityContent", "建议在小区门口增加快递柜");
        assertEquals("7", stored.get(0).getString("type"));
        assertEquals("201", stored.get(0).getString("xqId"));
        assertEquals("101", stored.get(0).getString("wyNo"));
        assertEquals("10001", stored.get(0).getString("memberId"));
        assertEquals(1, stored.get(0).getJSONArray("images").size());
    }
}
