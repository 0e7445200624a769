/*
 * Drives the community list screen in two modes. In the plain list, tapping a community that still
 * needs binding and confirming the dialog starts the binding screen for a result, with that
 * community attached. In select mode for a feature, tapping a tile finishes the screen with
 * RESULT_OK and the chosen community in the result. The grid helper blocks until the adapter holds
 * the expected tile count, since the tiles arrive asynchronously.
 */
package com.evdevex.community.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.ui.mine.NeighborhoodActivity;
import com.evdevex.community.ui.property.XqBoundActivity;

import org.junit.Test;

/** My communities (NeighborhoodActivity): open binding from the Mine list, and pick one for another screen. */
public class NeighborhoodTest extends MemberTest {

    /** The picker's grid once it holds count tiles. */
    public static GridView grid(NeighborhoodActivity screen, int count) {
        GridView grid = screen.findViewById(R.id.grid_view);
        // Both checks are needed because the adapter is null until the data arrives. In the plain
        // list the count includes the trailing add tile, so two communities give 3.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return grid;
    }

    @Test
    public void unboundCommunityOpensBindingAndSelectReturnsACheckedOne() {
        SelectXqTest.copyMember("13800000001", "13800000631");
        SelectXqTest.login("13800000631");
        NeighborhoodActivity mine = start(NeighborhoodActivity.class, new Intent());
        assertEquals("我的小区", ((TextView) mine.findViewById(R.id.title_view)).getText().toString());
        // 阳光花园 (bound), 碧海蓝天 (not bound) and the add tile
        grid(mine, 3).performItemClick(null, 1, 1);
        dialogOver(mine).findViewById(R.id.btn_confirm).performClick();
        // The extra checked below carries the tapped tile's community, id 202, not the first one
        // in the grid.
        Intent bind = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(XqBoundActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("202", ((NeighborhoodInfo) bind.getSerializableExtra("extra_neighborhood_info")).getId());

        Intent select = new Intent().putExtra("extra_neighborhood_action", GlobalEnums.NeighborhoodActionType.SELECT.getVal())
                .putExtra("extra_key_feature_type_data", GlobalEnums.FeatureType.PAYMENT_PARK.getValue());
        NeighborhoodActivity picker = start(NeighborhoodActivity.class, select);
        assertEquals("选择小区", ((TextView) picker.findViewById(R.id.title_view)).getText().toString());
        // Select mode shows a single tile, against three in the plain list, and position 0 is the
        // community returned.
        grid(picker, 1).performItemClick(null, 0, 0);
        // The result code and intent are read only after the screen has finished, which the
        // selection triggers.
        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        NeighborhoodInfo picked = (NeighborhoodInfo) shadowOf(picker).getResultIntent().getSerializableExtra("extra_neighborhood_info");
        assertEquals("201", picked.getId());
    }
}
