package com.evdevex.community.life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the local-life tests: lists, rows and the drop-down menus of the screens. */
public abstract class LifeTest extends MemberTest {

    /** The first item of a collection of the server's store whose field has the value. */
    protected static com.alibaba.fastjson.JSONObject item(String collection, String field, String value) {
        // Locked because the store is also used by the server.
        synchronized (server.store()) {
            for (Object o : server.store().list(collection)) {
                // value.equals makes a null field a non-match; value itself must not be null.
                if (value.equals(((com.alibaba.fastjson.JSONObject) o).getString(field))) {
                    // Returns the list's own element, so a put on it changes the store; null when
                    // nothing matches.
                    return (com.alibaba.fastjson.JSONObject) o;
                }
            }
        }
        return null;
    }

    /** Waits until the list shows count rows (headers and footers not counted). */
    protected static <T extends AdapterView<?>> T rows(Activity screen, int id, int count) {
        // Also waits out the view and its adapter being absent; the clock moves so delayed loads
        // run.
        waitWithClock(() -> screen.findViewById(id) != null && ((AdapterView<?>) screen.findViewById(id)).getAdapter() != null
                && dataRows(screen.findViewById(id)) == count);
        return screen.findViewById(id);
    }

    protected static int dataRows(AdapterView<?> list) {
        // Only a ListView has headers and footers; e.g. 5 comments + 1 footer gives an adapter
        // count of 6 and 5 data rows.
        int extra = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        return list.getAdapter().getCount() - extra;
    }

    /** The row view of data position, built by the list's adapter. */
    protected static View row(AdapterView<?> list, int position) {
        // Data positions are shifted past the headers; footers come after the data, so they need
        // no shift.
        int at = position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        return list.getAdapter().getView(at, null, list);
    }

    /** Taps the row of data position. */
    protected static void tapRow(AdapterView<?> list, int position) {
        int at = position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a drop-down menu (MenuPopupWindow) and taps its item. */
    protected static void pickMenu(int position) {
        PopupWindow[] popup = new PopupWindow[1];
        // The latest popup must also be showing; one that was already closed does not count.
        waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
        tapRow((ListView) popup[0].getContentView().findViewById(R.id.pop_menu_listview), position);
    }
}
