/*
 * Exercises the flea market against the shared test server: search by keyword and type, posting
 * with its input checks, the goods detail with its pictures, call and comments, and the member's
 * own comments list. It also provides helpers that other market tests import: opening the market
 * from the home screen, picking a new gallery picture through the picture menu, and finding an
 * item in the server's data. Items a test adds are removed again, either in a finally block or
 * through the screen itself, so the data stays as the other tests read it.
 */
package com.evdevex.community.market;

import static com.evdevex.community.market.FleaMarketBrowseTest.list;
import static com.evdevex.community.market.FleaMarketBrowseTest.rows;
import static com.evdevex.community.market.FleaMarketBrowseTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.market.FleaMarketActivity;
import com.evdevex.community.ui.market.FleaMarketCommentListActivity;
import com.evdevex.community.ui.market.FleaMarketGoodsDetailActivity;
import com.evdevex.community.ui.market.FleaMarketSearchActivity;
import com.evdevex.community.ui.market.SubmitFleaMarketActivity;
import com.evdevex.community.ui.mine.MyFleaMarketActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Searching, posting, the goods detail with its comments, and the member's flea-market comments. */
public class FleaMarketTest extends MemberTest {

    /**
     * Logs in, taps the home screen's flea-market button and starts the market from the intent
     * that the tap sent, so every caller also checks that entry.
     */
    static FleaMarketActivity market() {
        click(loginToMain(), R.id.btn_home_fragment_flea_market);
        return start(FleaMarketActivity.class, nextScreen());
    }

    /** Picks a gallery picture (a new JPEG) through the picture menu that the tap opened. */
    static void pickPicture(Activity activity, String name) throws Exception {
        // Row 1 of the menu dialog is the gallery entry. It starts a picker for a result, and that
        // picker's intent is answered directly.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        menu.performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 JPEG, all black since a new RGB image is zero-filled, is written on each call,
        // replacing any file of that name in the cache folder.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", file);
        // The result carries the file URI, as a picker would, and goes back to the activity that
        // started the picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The first item of a collection of the server's store whose field has the value, or null. */
    public static JSONObject find(String collection, String field, String value) {
        // The whole scan holds the store's lock so the list cannot change part way through. The
        // first match wins, an item without the field never matches, and the value must not be
        // null.
        synchronized (server.store()) {
            for (int i = 0; i < server.store().list(collection).size(); i++) {
                if (value.equals(server.store().list(collection).getJSONObject(i).getString(field))) {
                    return server.store().list(collection).getJSONObject(i);
                }
            }
        }
        // Null also when no item matches; the tests use this to check that a deletion reached the
        // server.
        return null;
    }


    @Test
    public void searchFindsGoodsByKeywordAndType() {
        FleaMarketActivity market = market();
        click(market, R.id.title_right1);
        FleaMarketSearchActivity search = start(FleaMarketSearchActivity.class, nextScreen());
        ListView results = search.findViewById(R.id.lv_content);
        // Typing alone does not search. The IME search action on the field starts the search, and
        // the results arrive later, hence the wait.
        type(search, R.id.et_search_input, "电饭");
        ((EditText) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(results) == 1);
        assertEquals("九成新电饭煲", title(results, 0));

        // Type menu row 1 switches the search to wanted posts, shown in the label, and the next
        // search then finds a wanted post.
        click(search, R.id.ll_type_container);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        assertEquals("求购", ((TextView) search.findViewById(R.id.tv_type_label)).getText().toString());
        type(search, R.id.et_search_input, "书桌");
        ((EditText) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(results) == 1 && "求购二手书桌".equals(title(results, 0)));
    }

    @Test
    public void postedItemIsStoredAndListedAndBadInputIsRefused() throws Exception {
        FleaMarketActivity market = market();
        ListView sell = list(market, 0);
        waitUntil(() -> rows(sell) > 0);
        click(market, R.id.title_right2);
        SubmitFleaMarketActivity submit = start(SubmitFleaMarketActivity.class, nextScreen());
        // Each refused submit names the first check that fails, in order: title length, phone
        // format, agreement, picture. A two-character title is refused, because three are needed.
        type(submit, R.id.flea_market_title_et, "台灯");
        click(submit, R.id.flea_market_add_button);
        assertEquals("标题至少要三个字", toast());
        type(submit, R.id.flea_market_title_et, "护眼台灯");
        // Five digits do not make a phone number the form accepts.
        type(submit, R.id.flea_market_phone_et, "12345");
        click(submit, R.id.flea_market_add_button);
        assertEquals("亲爱的,您的手机号码格式不对喔~~", toast());
        type(submit, R.id.flea_market_phone_et, "13800000001");
        // deleting the leading digit of 1.5 leaves .5 with the cursor at the start
        EditText price = submit.findViewById(R.id.flea_market_price_et);
        price.setText("1.5");
        price.setSelection(1);
        price.getText().delete(0, 1);
        assertEquals(".5", price.getText().toString());
        type(submit, R.id.flea_market_price_et, "30");
        type(submit, R.id.flea_market_content_et, "用了半年");
        click(submit, R.id.flea_market_add_button);
        assertEquals("请勾选我已经阅读并同意邻家圈发帖规则", toast());
        click(submit, R.id.agreement_check_box);
        click(submit, R.id.flea_market_add_button);
        assertEquals("必须上传图片", toast());

        AdapterView<?> grid = submit.findViewById(R.id.flea_market_image_list);
        grid.performItemClick(null, 0, 0);
        pickPicture(submit, "lamp.jpg");
        // Slot 0 of the grid adds a picture. After one pick the grid holds the picture plus that
        // slot, 2 items.
        assertEquals(2, grid.getAdapter().getCount());
        click(submit, R.id.flea_market_add_button);
        waitUntil(() -> "发布成功".equals(toast()));
        // The post is found by its title among the server's activities, stored as type 1 for
        // member 10001 with its one picture.
        JSONObject stored = find("activities", "title", "护眼台灯");
        try {
            assertEquals("1", stored.getString("fleaMarketType"));
            assertEquals("10001", stored.getString("memberId"));
            assertEquals(1, stored.getJSONArray("images").size());
            // The sell tab that is already shown refreshes, so the new post comes first.
            waitUntil(() -> "护眼台灯".equals(title(sell, 0)));
        } finally {
            synchronized (server.store()) {
                // Removed even when an assertion fails, so the other tests see the original
                // listing.
                server.store().list("activities").remove(stored);
            }
        }
    }

    @Test
    public void detailShowsTheItemCallsTheSellerAndTakesComments() {
        login();
        Intent intent = new Intent().putExtra("extra_market_id", "611");
        FleaMarketGoodsDetailActivity detail = start(FleaMarketGoodsDetailActivity.class, intent);
        ListView comments = detail.findViewById(R.id.lv_comment);
        // The detail of goods 611 loads two comments, and the title and seller name come from the
        // same item.
        waitUntil(() -> rows(comments) == 2);
        assertEquals("九成新电饭煲", ((TextView) detail.findViewById(R.id.tv_dynamic)).getText().toString());
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        android.view.ViewGroup pictures = detail.findViewById(R.id.cycle_view_pager);
        // The picture pager fills once the pictures have loaded. Clicking the first picture opens
        // the browser with the item's one picture.
        waitWithClock(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        Intent browse = nextScreen();
        assertEquals(BrowseImageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) browse.getSerializableExtra("extra_browse_picture_info")).size());

        click(detail, R.id.iv_call);
        // The call starts only after the dialog is confirmed, as a dial intent.
        dialogOver(detail).findViewById(R.id.btn_confirm).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        type(detail, R.id.et_desc, "周六来看");
        click(detail, R.id.btn_submit);
        // Submitting adds a third comment, stored with the goods id in its complaintId field.
        waitUntil(() -> rows(comments) == 3);
        assertEquals("亲爱的谢谢您的评价!", toast());
        JSONObject mine = find("comments", "content", "周六来看");
        assertEquals("611", mine.getString("complaintId"));

        // The first data row sits right after the header rows, at position getHeaderViewsCount().
        // It is the new comment, and its delete button removes the comment from both the list and
        // the server.
        comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.delete_product).performClick();
        waitUntil(() -> rows(comments) == 2);
        assertEquals("删除成功", toast());
        assertEquals(null, find("comments", "content", "周六来看"));
    }

    @Test
    public void myCommentsListAndOpenTheirGoods() {
        login();
        MyFleaMarketActivity mine = start(MyFleaMarketActivity.class, new Intent());
        // The member screen's entry is clicked by its raw id.
        click(mine, 2131559615);
        FleaMarketCommentListActivity list = start(FleaMarketCommentListActivity.class, nextScreen());
        ListView comments = list.findViewById(R.id.listview);
        waitUntil(() -> rows(comments) == 1);
        // The single comment opens, by id, the detail of the goods it was written on.
        comments.performItemClick(null, 0, 0);
        Intent detail = nextScreen();
        assertEquals(FleaMarketGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("611", detail.getStringExtra("extra_market_id"));
    }
}
