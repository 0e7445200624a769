/*
 * Opens the search screen from the online shop's search view each time through openSearch, so each
 * opening loads the history again. The test clears the device history first, checks that three hot
 * keys show with the history hidden, and checks that a tapped key fills the input and returns one
 * goods row. It then checks that the keyword shows in the history on a new opening, and that
 * deleting the history hides it both on that screen and on a fresh one.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.logic.db.hotkey.HotKeyDao;
import com.evdevex.community.ui.life.OnlineSearchActivity;
import com.evdevex.community.ui.life.OnlineShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The goods search from the online shop: the server's hot keys, the history kept on the device and cleared, and results for a keyword. */
public class GoodsSearchTest extends LifeTest {

    private static OnlineSearchActivity openSearch() {
        OnlineShopActivity shop = start(OnlineShopActivity.class, new Intent());
        click(shop, R.id.searchView);
        return start(OnlineSearchActivity.class, nextScreen());
    }

    @Test
    public void hotKeysHistoryAndResults() {
        HotKeyDao.getInstance(RuntimeEnvironment.getApplication()).deleteAllHotKey(); // other tests' searches stay in the history all run
        login();
        OnlineSearchActivity search = openSearch();
        GridView hot = rows(search, R.id.hot_grid, 3);
        // The history was just emptied, so its container must be hidden while the hot keys show.
        assertEquals(View.GONE, search.findViewById(R.id.history_container).getVisibility());
        tapRow(hot, 0);
        EditText input = search.findViewById(R.id.search_input);
        assertEquals("水果", input.getText().toString());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView goods = rows(search, R.id.goods_list_view, 1);
        assertEquals("当季新鲜水果", ((TextView) row(goods, 0).findViewById(R.id.cell_SGoods_Desc_TV)).getText().toString());

        search = openSearch();
        GridView history = rows(search, R.id.history_grid, 2);
        // The keyword searched above must come back as the first history row.
        assertEquals("水果", ((TextView) row(history, 0).findViewById(R.id.tv)).getText().toString());
        click(search, R.id.delete_history);
        assertEquals(View.GONE, search.findViewById(R.id.history_container).getVisibility());
        // A freshly opened screen must also hide the history, which shows that the delete reached
        // the stored history and not only the view.
        assertEquals(View.GONE, openSearch().findViewById(R.id.history_container).getVisibility());
    }
}
