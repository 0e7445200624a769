package com.evdevex.community.homefeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.evdevex.community.R;
import com.evdevex.community.ui.home.MainActivity;

import java.time.Duration;

import org.junit.Test;

public class HomeFeedTest extends MemberTest {

    @Test
    public void feed() {
        MainActivity main = loginToMain();
        ListView list = main.findViewById(R.id.lv_data);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        System.out.println("COUNT " + list.getAdapter().getCount());
    }
}
