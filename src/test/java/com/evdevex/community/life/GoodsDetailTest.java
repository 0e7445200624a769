/*
 * Drives the detail screen of goods 9001 as the signed-in member, then checks the effect of each
 * action in the server's store through item. The first test toggles the favourite on and off,
 * raises the count and adds it to the cart, then seeds extra comments and follows the evaluations
 * tab to the full comment list. The second test caps the stock to check that the cart refuses,
 * then checks that a search result without stock is refused too. Each seeded change to the store
 * is made under the store's lock and undone in finally, so other tests find the seeded values.
 */
package com.evdevex.community.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.ui.life.GoodsCommentListActivity;
import com.evdevex.community.ui.life.OnlineGoodsInfoActivity;
import com.evdevex.community.ui.life.OnlineSearchActivity;
import com.evdevex.community.ui.mine.FavoriteActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A goods detail: its data and detail tab, favourite, adding a count to the cart, the evaluations tab and the full list. */
public class GoodsDetailTest extends LifeTest {

    @Test
    public void goodsFavouriteCartCountAndEvaluations() {
        // Only the session matters here: the main-screen intent that login returns is dropped, and
        // the detail screen is started directly with the goods id extra.
        login();
        OnlineGoodsInfoActivity goods = start(OnlineGoodsInfoActivity.class, new Intent().putExtra("extra_goods_id", "9001"));
        waitUntil(() -> "有机蔬菜套餐".equals(text(goods, R.id.goods_name_text)));
        assertEquals("阳光便利店", text(goods, R.id.merchant_name_text));
        // The spec text can be null until the detail tab is filled and only appears once the main
        // looper's clock moves on, so this uses waitWithClock and checks for null before contains.
        waitWithClock(() -> text(goods, R.id.tv_detail_spec) != null && text(goods, R.id.tv_detail_spec).contains("2.5kg/份"));

        click(goods, R.id.goods_favorite_button);
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // item returns the first favourite whose memberId is 10001, so this also proves that the
        // favourite was written for the signed-in member.
        assertEquals("9001", item("favoriteGoods", "memberId", "10001").getString("productId"));
        FavoriteActivity mine = start(FavoriteActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        ListView favourites = rows(mine, R.id.list_goods_favorite, 1);
        assertEquals("有机蔬菜套餐", ((TextView) row(favourites, 0).findViewById(R.id.item_txt_goods_name)).getText().toString());
        // A second tap on the same button toggles the favourite off, and item then finds no
        // matching row and returns null.
        click(goods, R.id.goods_favorite_button);
        waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(item("favoriteGoods", "memberId", "10001"));

        try {
            click(goods, R.id.number_increase_btn);
            // The main looper's clock moves a second so that posts delayed by the first tap run
            // before the second tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(goods, R.id.number_increase_btn);
            click(goods, R.id.add_to_cart_button);
            waitUntil(() -> item("carts", "id", "701").getIntValue("quantity") == 4);

            synchronized (server.store()) {
                for (int i = 0; i < 5; i++) {
                    // The copies of comment 7101 get ids 7190 to 7194 and creation days 1 to 5, so
                    // each sorts apart; the finally block removes them by the "719" prefix.
                    JSONObject c = item("goodsComments", "commentId", "7101").clone();
                    c.put("commentId", "719" + i);
                    c.put("dateCreated", "2016-05-0" + (i + 1) + " 10:00:00");
                    server.store().list("goodsComments").add(c);
                }
            }
            click(goods, R.id.goods_eva_tab_button);
            // rows counts data rows only, so the tab must show exactly five comments.
            ListView evaluations = rows(goods, R.id.lv_goods_comment_list, 5);
            assertEquals(item("members", "memberId", "10001").getString("nickName"), ((TextView) row(evaluations, 0).findViewById(R.id.tvName)).getText().toString());
            // Position 5 is one past the five data rows, where the view holding the footer link to
            // all comments is built.
            evaluations.getAdapter().getView(5, null, evaluations).findViewById(R.id.ll_store_detail_footer).performClick();
            Intent all = nextScreen();
            assertEquals(GoodsCommentListActivity.class.getName(), all.getComponent().getClassName());
            // The full list must hold 7 rows while the tab showed only 5, so the tab shows fewer
            // comments than the full list holds.
            rows(start(GoodsCommentListActivity.class, all), R.id.list_view, 7);
        } finally {
            synchronized (server.store()) {
                item("carts", "id", "701").put("quantity", 1);
                server.store().list("goodsComments").removeIf(c -> ((JSONObject) c).getString("commentId").startsWith("719"));
            }
        }
    }

    @Test
    public void cartRefusesGoodsBeyondTheirStock() {
        login();
        // vegetables is the live object in the store, so changing it changes what the server
        // answers; finally puts the stock back to 50.
        JSONObject vegetables = item("goods", "id", "9001");
        try {
            synchronized (server.store()) {
                vegetables.put("stock", 1);
            }
            OnlineGoodsInfoActivity goods = start(OnlineGoodsInfoActivity.class, new Intent().putExtra("extra_goods_id", "9001"));
            waitUntil(() -> "有机蔬菜套餐".equals(text(goods, R.id.goods_name_text)));
            click(goods, R.id.add_to_cart_button);
            waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, item("carts", "id", "701").getIntValue("quantity"));
        } finally {
            synchronized (server.store()) {
                vegetables.put("stock", 50);
            }
        }

        OnlineSearchActivity search = start(OnlineSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.search_input);
        input.setText("零食");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = rows(search, R.id.goods_list_view, 1);
        row(found, 0).findViewById(R.id.OrdinaryCell01_Choose_Empty_By_Ly).performClick();
        // The toast is compared at once with no wait, and no cart line for 9005 may appear, so the
        // refusal happens before any request.
        assertEquals(search.getString(R.string.no_stock), ShadowToast.getTextOfLatestToast());
        assertNull(item("carts", "productId", "9005"));
    }
}
