/*
 * Drives the group-buy flow in Robolectric against the shared test server's data: it logs in,
 * starts each screen from the intent the screen before it sent, and checks rows, button labels and
 * the extras handed on. Rows are read through the list adapters, and the views they return are
 * clicked to move the flow on. Server data is changed only inside a lock on the server's store and
 * is put back in a finally block, because the other tests read the same items.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.ui.common.jsbridge.WebJsBridge;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.HtgDetailActivity;
import com.evdevex.community.ui.life.HtgGoodsListActivity;
import com.evdevex.community.ui.life.HtgListActivity;
import com.evdevex.community.ui.life.HtgOrderConfirmActivity;
import com.evdevex.community.ui.life.HtgSearchActivity;
import com.evdevex.community.ui.life.StoreCommentActivity;
import com.evdevex.community.ui.life.StoreDetailActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;

/** Group buying from the home button: the list with its menus and countdowns, a store's group goods, the search and the detail. */
public class GroupBuyTest extends LifeTest {

    /** The row view of the nested goods list of a store row. */
    private static View goods(View storeRow, int position) {
        // The adapter builds the row anew with no view to recycle. It therefore shows the data the
        // adapter holds at the moment of the call, and it is not the view the list shows on
        // screen.
        ListView goods = storeRow.findViewById(R.id.lv_group_buy_goods_container);
        return goods.getAdapter().getView(position, null, goods);
    }

    /**
     * Reads the target class of an explicit intent; an implicit intent has no component and would
     * make this throw.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void listMenusCountdownsAndTheirScreens() {
        // Reaching the list through the home button also checks that the button starts this
        // screen, which is then started from that same intent.
        MainActivity main = loginToMain();
        click(main, R.id.btn_home_fragment_buy_agent);
        HtgListActivity htg = start(HtgListActivity.class, nextScreen());
        ListView list = rows(htg, R.id.listView, 2);
        View store = row(list, 0);
        assertEquals("阳光便利店", text(store, R.id.tv_super_sale_store_name));
        assertEquals("鲜榨果汁团购", text(goods(store, 0), R.id.tv_super_sale_goods_title));
        // The first goods of the first store is not on sale yet and the second is, so the two
        // buttons show different labels.
        assertEquals("即将开售", text(goods(store, 0), R.id.btn_buy));
        assertEquals("立即购买", text(goods(store, 1), R.id.btn_buy));

        goods(store, 1).findViewById(R.id.btn_buy).performClick();
        Intent order = nextScreen();
        assertEquals(HtgOrderConfirmActivity.class.getName(), className(order));
        // The buy button hands the goods on whole, as a serialized extra with a cart count of 1;
        // goods 9008 is the second goods of this store.
        GoodsInfo bought = (GoodsInfo) order.getSerializableExtra("extra_goods_info");
        assertEquals("9008", bought.getId());
        assertEquals(1, bought.getCartCount());
        ListView nested = store.findViewById(R.id.lv_group_buy_goods_container);
        // Tapping the nested row instead opens the goods by its id only, not as a whole object.
        tapRow(nested, 1);
        assertEquals("9008", nextScreen().getStringExtra("extra_goods_id"));
        store.findViewById(R.id.ll_super_sale_goods_store).performClick();
        assertEquals(StoreDetailActivity.class.getName(), className(nextScreen()));
        store.findViewById(R.id.ll_super_sale_store_goods_container).performClick();
        Intent more = nextScreen();
        assertEquals(HtgGoodsListActivity.class.getName(), className(more));
        HtgGoodsListActivity storeGoods = start(HtgGoodsListActivity.class, more);
        // The store's own goods list shows three goods, and its first buy button hands on goods
        // 9003.
        ListView all = rows(storeGoods, R.id.listView_goods, 3);
        row(all, 0).findViewById(R.id.btn_buy).performClick();
        assertEquals("9003", ((GoodsInfo) nextScreen().getSerializableExtra("extra_goods_info")).getId());

        // Each menu choice reloads the list, so the checks poll until the new data shows. The
        // lambdas fetch rows afresh on each poll because the store view taken above still holds
        // the old data.
        click(htg, R.id.storeCategoryContainer);
        pickMenu(1);
        // Category 1 leaves one store with a different second goods; category 0 brings back both
        // stores and the first goods again.
        waitUntil(() -> dataRows(list) == 1 && "进口牛奶团购".equals(text(goods(row(list, 0), 1), R.id.tv_super_sale_goods_title)));
        click(htg, R.id.storeCategoryContainer);
        pickMenu(0);
        waitUntil(() -> dataRows(list) == 2 && "荔枝团购".equals(text(goods(row(list, 0), 0), R.id.tv_super_sale_goods_title)));
        // The neighbourhood menu both swaps the stores shown and updates the label that names the
        // current neighbourhood.
        click(htg, R.id.neighborhoodContainer);
        pickMenu(1);
        waitUntil(() -> "花语鲜花".equals(text(row(list, 0), R.id.tv_super_sale_store_name)));
        assertEquals("碧海蓝天", ((TextView) htg.findViewById(R.id.currentNeighborhoodText)).getText().toString());
        // Sort order 1 brings the first store of the first list back to the top.
        click(htg, R.id.storeSortOrderContainer);
        pickMenu(1);
        waitUntil(() -> "阳光便利店".equals(text(row(list, 0), R.id.tv_super_sale_store_name)));
    }

    @Test
    public void countdownOpensTheSaleWhenItsStartIsReached() {
        // Goods 9008 is the second row of store 8001's list. Its start is moved 30 seconds into
        // the future, so the row begins with the not-yet-on-sale label.
        JSONObject lychee = item("goods", "id", "9008");
        // Kept so the finally block can restore the shared item for the other tests.
        String start = lychee.getString("groupStartDate");
        try {
            synchronized (server.store()) {
                // Written in the same year-month-day hour:minute:second pattern that the stored
                // dates use, set to now plus 30000 ms.
                lychee.put("groupStartDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30000)));
            }
            login();
            HtgGoodsListActivity storeGoods = start(HtgGoodsListActivity.class, new Intent().putExtra("extra_store_id", "8001"));
            ListView all = rows(storeGoods, R.id.listView_goods, 3);
            assertEquals("即将开售", text(row(all, 1), R.id.btn_buy));
            // Idling the main looper for 40 s moves the Robolectric clock past the start that was
            // 30 s ahead. The row's countdown runs out and the button turns to buy now without any
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
            assertEquals("立即购买", text(row(all, 1), R.id.btn_buy));
        } finally {
            synchronized (server.store()) {
                lychee.put("groupStartDate", start);
            }
        }
    }

    @Test
    public void searchHighlightsTheKeyword() {
        login();
        HtgListActivity htg = start(HtgListActivity.class, new Intent());
        click(htg, R.id.imgbtn_top_search);
        HtgSearchActivity search = start(HtgSearchActivity.class, nextScreen());
        // Two keyword cells show. Tapping the second only fills the search field with its keyword,
        // so the IME search action is sent next to run the search.
        GridView keys = rows(search, R.id.gv_keys, 2);
        tapRow(keys, 1);
        EditText input = search.findViewById(R.id.et_search);
        assertEquals("荔枝", input.getText().toString());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One store row matches, and its first nested goods carries the result.
        ListView found = rows(search, R.id.lv_goods, 1);
        CharSequence name = ((TextView) goods(row(found, 0), 0).findViewById(R.id.tv_super_sale_goods_title)).getText();
        assertEquals("荔枝团购", name.toString());
        // Exactly one colour span marks the keyword inside the title, and its length equals the
        // keyword's: two characters, so end minus start is 2.
        ForegroundColorSpan[] spans = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, ((Spanned) name).getSpanEnd(spans[0]) - ((Spanned) name).getSpanStart(spans[0]));

        // buying the found goods hands it on as an extra, which a device parcels
        goods(row(found, 0), 0).findViewById(R.id.btn_buy).performClick();
        // Writing the intent to a parcel throws if an extra cannot be written, so this passes only
        // when the goods found by search can be handed on.
        nextScreen().writeToParcel(Parcel.obtain(), 0);
    }

    @Test
    public void detailBuysACountAndItsPageOpensEvaluationsAndTheMerchant() {
        login();
        HtgDetailActivity detail = start(HtgDetailActivity.class, new Intent().putExtra("extra_goods_id", "9003"));
        // The buy label appears once the goods data has loaded, which is the signal to go on.
        waitUntil(() -> "立即购买".equals(((TextView) detail.findViewById(R.id.tv_group_buy_buy)).getText().toString()));
        // The description is a web view whose URL names the goods id.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().contains("goodsId=9003"));
        // One tap of the increase button raises the count from 1 to 2, and the buy button hands
        // that count on with the goods.
        click(detail, R.id.number_increase_btn);
        click(detail, R.id.tv_group_buy_buy);
        Intent order = nextScreen();
        assertEquals(HtgOrderConfirmActivity.class.getName(), className(order));
        assertEquals(2, ((GoodsInfo) order.getSerializableExtra("extra_goods_info")).getCartCount());

        // The page's JavaScript bridge is taken from the web view under the name AndroidJS, and
        // its methods are called directly, as the page's script would call them.
        WebJsBridge page = (WebJsBridge) shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("AndroidJS");
        page.showHtgEvaList("9003");
        StoreCommentActivity evaluations = start(StoreCommentActivity.class, nextScreen());
        rows(evaluations, R.id.id_lv_data, 1);
        page.showMerchantDetail("8001");
        assertEquals("8001", nextScreen().getStringExtra("extra_store_id"));
        // A call asks first in a dialog, and only confirming it starts the intent with a tel: URI.
        page.call("0755-83331001");
        dialogOver(detail).findViewById(R.id.btn_confirm).performClick();
        assertEquals("tel:0755-83331001", nextScreen().getDataString());
    }
}
