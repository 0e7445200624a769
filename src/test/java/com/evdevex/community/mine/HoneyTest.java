/*
 * Checks the member's honey screen. It compares the balance text, the first page of ten history
 * rows and two rows added by the load-more footer, then opens the rule page through the title
 * bar's end button. The static helpers are also imported by the other tests in this package.
 */
package com.evdevex.community.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.mine.MyHoneyActivity;

import org.junit.Test;

/** My honey (MyHoneyActivity): the balance, the history a page at a time, and the rule page. */
public class HoneyTest extends MemberTest {

    /**
     * Counts data rows only: for example, 12 adapter items with one header and one footer give 10.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the load-more footer of a list. */
    static void more(ListView list) {
        // The footer is taken to be the last adapter position; a view is built for it and its own
        // click handler is run.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    @Test
    public void balanceHistoryPagesAndRulePage() {
        login();
        MyHoneyActivity honey = start(MyHoneyActivity.class, new Intent());
        ListView list = honey.findViewById(R.id.point_list_id);
        waitUntil(() -> rows(list) == 10);
        assertEquals("120滴", ((TextView) honey.findViewById(R.id.point_text_id)).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("发帖获得蜂蜜", text(first, R.id.txt_honey_memo));
        assertEquals("蜂蜜增加：10", text(first, R.id.txt_honey_amount));
        // The third history row shows a stock amount in the amount field, not an honey increase.
        assertEquals("库存：5", text(list.getAdapter().getView(2, null, list), R.id.txt_honey_amount));
        more(list);
        waitUntil(() -> rows(list) == 12);

        click(honey, R.id.title_layout_end_button_id);
        // The rule page is a web screen whose WebInfo extra carries the rule page's title.
        Intent rule = nextScreen();
        assertEquals(BrowseWebActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("蜂蜜规则", ((WebInfo) rule.getSerializableExtra("extra_browse_web_info")).getTitle());
    }
}
