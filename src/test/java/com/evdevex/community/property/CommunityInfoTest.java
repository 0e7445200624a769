/*
 * Checks three property-information screens against the server's seeded items: management reports
 * and consulting as view-pager tabs, and community affairs as one list with a search screen. Tab
 * lists are found through tabList by the argument each tab fragment carries, since a fragment's
 * view exists only once the pager has built it. rows turns a list that isn't there yet into -1, so
 * waits keep polling. Each item click must start a detail screen, which the test launches from the
 * captured intent.
 */
package com.evdevex.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.ui.property.CommunityGovernmentActivity;
import com.evdevex.community.ui.property.CommunityGovernmentSearchActivity;
import com.evdevex.community.ui.property.CommunityGoverrnDetailActivity;
import com.evdevex.community.ui.property.ManagerialReportsActivity;
import com.evdevex.community.ui.property.ManagerialReportsDetailActivity;
import com.evdevex.community.ui.property.QuestionServiceActivity;
import com.evdevex.community.ui.property.SeekServiceDetailActivity;
import com.evdevex.community.ui.property.TaxFinanceServiceDetailActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;

/** Management reports, community affairs with search, and consulting: started as their code reads them, they show the server's items. */
public class CommunityInfoTest extends PropertyTest {

    /** The list of the tab fragment whose argument key has the value, once its content is there. */
    static ListView tabList(FragmentActivity screen, String key, String value, int listId) {
        // Scans every fragment the activity's manager holds. A fragment counts only when its
        // arguments carry the value under the key and its view is already built, so the first
        // match wins and a tab not yet created is skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && value.equals(f.getArguments().getString(key)) && f.getView() != null) {
                return f.getView().findViewById(listId);
            }
        }
        // Returned while the tab is absent or not yet laid out, so callers must handle it.
        return null;
    }

    static int rows(FragmentActivity screen, String key, String value, int listId) {
        ListView list = tabList(screen, key, value, listId);
        // -1 never equals an expected count, so a wait keeps polling instead of failing on a null
        // list.
        return list == null ? -1 : NoticeTest.rows(list);
    }

    @Test
    public void managementReportsShowEachTabsReportsAndTheirDetail() {
        login();
        ManagerialReportsActivity reports = start(ManagerialReportsActivity.class, new Intent());
        View pager = reports.findViewById(R.id.managerialreports_viewpager);
        // The type 2 tab is built without any paging; setCurrentItem(1) later brings up type 1.
        waitUntil(() -> rows(reports, "extra_report_type", "2", R.id.report_list) == 1);
        ListView list = tabList(reports, "extra_report_type", "2", R.id.report_list);
        assertEquals("2016年上半年物业管理报告", text(NoticeTest.row(list, 0), R.id.report_title));
        // A ListView's click position counts header views, so row 0 sits at getHeaderViewsCount(),
        // and the id passed is the row index.
        list.performItemClick(NoticeTest.row(list, 0), list.getHeaderViewsCount(), 0);
        ManagerialReportsDetailActivity detail = start(ManagerialReportsDetailActivity.class, nextScreen());
        assertEquals("2016年上半年物业管理报告", text(detail, R.id.manageredetail_title));

        ((ViewPager) pager).setCurrentItem(1);
        // Page 1 holds type 1. A tab reached by paging is polled with waitWithClock rather than
        // waitUntil.
        waitWithClock(() -> rows(reports, "extra_report_type", "1", R.id.report_list) == 1);
        assertEquals("2016年6月财务收支公示", text(NoticeTest.row(tabList(reports, "extra_report_type", "1", R.id.report_list), 0), R.id.report_title));
    }

    @Test
    public void communityAffairsListSearchAndDetail() {
        login();
        CommunityGovernmentActivity affairs = start(CommunityGovernmentActivity.class, new Intent());
        ListView list = affairs.findViewById(R.id.community_government_listview);
        waitUntil(() -> NoticeTest.rows(list) == 2);
        assertEquals("停车位分配方案公示", text(NoticeTest.row(list, 0), R.id.government_title));
        // Opens the second item, one position past the headers.
        list.performItemClick(NoticeTest.row(list, 1), list.getHeaderViewsCount() + 1, 1);
        CommunityGoverrnDetailActivity detail = start(CommunityGoverrnDetailActivity.class, nextScreen());
        assertEquals("业主大会召开通知", text(detail, R.id.activitydetail_text_title));
        // The detail must show both of the item's images in its grid.
        assertEquals(2, ((android.widget.GridView) detail.findViewById(R.id.activitydetail_grid_image)).getAdapter().getCount());

        click(affairs, R.id.head_button);
        CommunityGovernmentSearchActivity search = start(CommunityGovernmentSearchActivity.class, nextScreen());
        EditText keyword = search.findViewById(R.id.communitysearch_edit_keyword);
        keyword.setText("业主大会召开通知");
        // Fires the keyboard's search action on the field, which is how the search is started here
        // rather than by a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.communitysearch_list);
        // The result list has no adapter until a search answer arrives, so that is checked before
        // counting rows.
        waitUntil(() -> found.getAdapter() != null && NoticeTest.rows(found) == 1);
        assertEquals("业主大会召开通知", text(NoticeTest.row(found, 0), R.id.government_title));
        click(search, R.id.communitysearch_btn_cancle);
        // Cancel must close the search screen at once, with no wait.
        assertTrue(search.isFinishing());
    }

    @Test
    public void consultingTabsShowTheirAdvisersAndArticles() {
        login();
        QuestionServiceActivity consult = start(QuestionServiceActivity.class, new Intent());
        waitWithClock(() -> rows(consult, "extra_question_type", "1", R.id.question_list) == 1);
        ListView law = tabList(consult, "extra_question_type", "1", R.id.question_list);
        assertEquals("王律师", text(NoticeTest.row(law, 0), R.id.title));
        law.performItemClick(NoticeTest.row(law, 0), law.getHeaderViewsCount(), 0);
        SeekServiceDetailActivity adviser = start(SeekServiceDetailActivity.class, nextScreen());
        assertEquals("王律师", text(adviser, R.id.tv_title_my));
        // a question typed to the adviser is sent as a comment on the item
        type(adviser, R.id.et_content, "物业费可以拒交吗？");
        click(adviser, R.id.btn_commit);
        // Polls the server's comments store by complaintId 631; exactly one comment must exist,
        // and it must hold the typed text.
        waitUntil(() -> stored("comments", "complaintId", "631").size() == 1);
        assertEquals("物业费可以拒交吗？", stored("comments", "complaintId", "631").get(0).getString("content"));

        ((ViewPager) consult.findViewById(R.id.vp_question_container)).setCurrentItem(1);
        // The second page holds type 3, whose list uses another view id, listView_question.
        waitWithClock(() -> rows(consult, "extra_question_type", "3", R.id.listView_question) == 1);
        ListView tax = tabList(consult, "extra_question_type", "3", R.id.listView_question);
        tax.performItemClick(NoticeTest.row(tax, 0), tax.getHeaderViewsCount(), 0);
        TaxFinanceServiceDetailActivity article = start(TaxFinanceServiceDetailActivity.class, nextScreen());
        assertEquals("个人所得税申报指南", text(article, R.id.servicename_txt));
    }
}
