package com.evdevex.community.neighbor;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;
import com.evdevex.community.ui.home.MainActivity;

import cn.albeza.platform.base.manager.EventManager;

import org.junit.Test;

/** The neighbour tab: the topics of the member's community, ten a page, refreshed and reloaded. */
public class TopicFeedTest extends MemberTest {

    /** A copy of member 13800000001 living in community xqId, so its topics are its own. */
    static void memberIn(String phone, String xqId) {
        // A copy of member 13800000001, so each test has a member of its own.
        SelectXqTest.copyMember("13800000001", phone);
        synchronized (server.store()) {
            SelectXqTest.member(phone).put("xqId", xqId);
        }
    }

    /** Stores a topic of community xqId by member 10003, updated on the given day. */
    static JSONObject addTopic(String xqId, String title, int day) {
        JSONObject a = new JSONObject();
        synchronized (server.store()) {
            // The id is "t" + xqId + "-" + day, e.g. "t206-3". The same community and day twice
            // repeat the id.
            a.put("id", "t" + xqId + "-" + day);
            a.put("xqId", xqId);
            a.put("memberId", "10003");
            a.put("type", "1");
            a.put("status", "3");
            a.put("version", "YGS");
            a.put("activityType", "802");
            a.put("title", title);
            a.put("activityContent", "内容" + day);
            // The day sets the order: a higher day is newer and listed first.
            a.put("dateCreated", String.format("2016-08-%02d 10:00:00", day));
            a.put("dateUpdated", a.getString("dateCreated"));
            server.store().list("activities").add(a);
        }
        return a;
    }

    static int rows(ListView list) {
        // The list carries a header or footer, so its adapter is a HeaderViewListAdapter. Counting
        // the wrapped adapter counts data rows only.
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static String rowText(ListView list, int row, int id) {
        // Row positions are offset by the header count.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id)).getText().toString();
    }

    /** Logs in and opens the neighbour tab, once it has shown its content. */
    static MainActivity neighborTab(String phone) {
        MainActivity main = start(MainActivity.class, SelectXqTest.login(phone));
        click(main, R.id.radioNeighbor);
        // waitWithClock, since the tab shows its list only after clock-driven work.
        waitWithClock(() -> main.findViewById(R.id.neighbor_list) != null);
        return main;
    }

    @Test
    public void feedPagesRefreshesAndReloadsOnTheRefreshMessage() {
        memberIn("13800000801", "206");
        for (int day = 1; day <= 12; day++) {
            addTopic("206", "星河湾话题" + day, day);
        }
        ListView topics = neighborTab("13800000801").findViewById(R.id.neighbor_list);
        // Twelve topics, first page of ten, newest first.
        waitWithClock(() -> rows(topics) == 10);
        assertEquals("星河湾话题12", rowText(topics, 0, R.id.title_text));
        // more: the last two
        TextView footer = (TextView) topics.getAdapter().getView(topics.getAdapter().getCount() - 1, null, topics);
        footer.performClick();
        waitUntil(() -> rows(topics) == 12);
        assertEquals("星河湾话题1", rowText(topics, 11, R.id.title_text));

        // another screen's refresh message reloads the first page, with a new topic on top
        addTopic("206", "新话题", 20);
        // The message id the feed listens for to reload.
        EventManager.getInstance().sendEmptyMesage(805306383);
        // The reload is the first page again: back to ten rows, with the day 20 topic on top.
        waitWithClock(() -> rows(topics) == 10 && "新话题".equals(rowText(topics, 0, R.id.title_text)));
        assertEquals("#闲置交换#", rowText(topics, 0, R.id.label_text));
    }
}
