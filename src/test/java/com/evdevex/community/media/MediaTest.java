/*
 * Exercises the media-advert flow against the local test server: the intro web page, the material
 * editor with a custom picture or a template, the publish form, payment by wallet or WeChat, the
 * success page, the member's advert list and the order detail. Screens pass an advert to each
 * other as a MediaAdvertInfo extra, so tests can start any step directly with one built by
 * customAdvert. Several tests change records in server.store() under its lock and put them back,
 * most of them in finally, so later tests see the seeded data. The static helpers write real JPEG
 * files, answer the picture menu and date dialogs, and wait for a given screen to start.
 */
package com.evdevex.community.media;

import static com.evdevex.community.market.FleaMarketBrowseTest.rows;
import static com.evdevex.community.market.FleaMarketTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums.AdvertMaterialType;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.payment.PaymentTest;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.model.FileInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.pay.PayCacheInfo;
import com.evdevex.community.common.GlobalEnums.PayGoodsType;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.finance.PasswordKeypadDialog;
import com.evdevex.community.ui.basic.view.RoundLineProgressView;
import com.evdevex.community.ui.home.MainActivity;
import com.evdevex.community.ui.life.PayEntryActivity;
import com.evdevex.community.ui.media.MediaEditorActivity2;
import com.evdevex.community.ui.media.MediaIntroActivity;
import com.evdevex.community.ui.media.MediaOrderDetailActivity;
import com.evdevex.community.ui.media.MediaPayActivity;
import com.evdevex.community.ui.media.MediaPaySuccessActivity;
import com.evdevex.community.ui.media.MediaPublishActivity;
import com.evdevex.community.ui.media.MediaUploadActivity;
import com.evdevex.community.ui.media.MyMediaListActivity;
import com.yalantis.ucrop.UCrop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Media adverts: the intro page, the material editor, publish, pay, my adverts and their detail. */
public class MediaTest extends MemberTest {

    /**
     * Writes a JPEG of the given size with ImageIO; the image is all black because a new
     * BufferedImage starts at zero, and a repeated name overwrites the earlier file. The app's
     * size check then sees real pixel dimensions.
     */
    static File jpeg(String name, int width, int height) throws Exception {
        // Not in the cache folder, which the image loader's cache clearing empties.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * Builds a custom-material advert whose image is already on the local server, with the
     * thumbnail URL equal to the full one, for screens that start after the upload step.
     */
    static MediaAdvertInfo customAdvert() {
        MediaAdvertInfo advert = new MediaAdvertInfo();
        advert.setMaterialType(AdvertMaterialType.CUSTOM);
        ImageInfo image = new ImageInfo();
        image.setCloudId("ad1.png");
        image.setCloudUrl("http://127.0.0.1:" + server.port() + "/sup-rs/files/ad1.png");
        image.setCloudThumbnailUrl(image.getCloudUrl());
        advert.setImgInfo(image);
        return advert;
    }

    @Test
    public void introPageComesFromTheStandInAndOpensTheEditor() {
        click(loginToMain(), R.id.btn_home_fragment_media_intro);
        MediaIntroActivity intro = start(MediaIntroActivity.class, nextScreen());
        WebView page = intro.findViewById(R.id.webView);
        // The intro page is loaded from the local server's files path, built with the port the
        // server is running on.
        assertEquals("http://127.0.0.1:" + server.port() + "/sup-rs/files/honeybeeMedia.html", shadowOf(page).getLastLoadedUrl());
        // Feeds Android's host-lookup error code (-2) to the page's WebViewClient; the page must
        // then switch to the error page bundled in assets.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR", shadowOf(page).getLastLoadedUrl());
        assertEquals("file:///android_asset/webview/error.html", shadowOf(page).getLastLoadedUrl());
        click(intro, R.id.btnEdit);
        assertEquals(MediaEditorActivity2.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void customPictureIsCheckedCroppedUploadedAndPublished() throws Exception {
        login();
        MediaEditorActivity2 editor = start(MediaEditorActivity2.class, new Intent());
        RecyclerView templates = editor.findViewById(R.id.crv_templates);
        // The editor must have its two templates from the server before the first tap.
        waitUntil(() -> templates.getAdapter().getItemCount() == 2);

        click(editor, R.id.tv_preview_link);
        // A 400 by 300 picture is below the required minimum, so the editor answers with a toast
        // instead of opening the crop.
        pick(editor, jpeg("small.jpg", 400, 300));
        assertEquals("为保证小蜜媒体的投放效果，请选择1080*1312以上的图片!", toast());
        afterFastClickTime();
        click(editor, R.id.tv_preview_link);
        // 1080 by 1312 meets the minimum exactly, so this pick goes on to the crop screen, whose
        // intent is captured next.
        pick(editor, jpeg("big.jpg", 1080, 1312));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The crop's X aspect ratio equals the required width, 1080.
        assertEquals(1080f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        // the crop reads the picked picture as a file
        assertEquals("file", ((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getScheme());
        // A crop of more than 5 MiB asks first; the confirm button compresses it.
        File cropped = jpeg("cropped.jpg", 1080, 1312);
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(cropped, "rw")) {
            // setLength grows the file to 6 MiB by padding after the JPEG data, so only its byte
            // size crosses the 5 MiB limit while it still decodes as 1080 by 1312.
            f.setLength(6 * 1024 * 1024);
        }
        // Hands the padded file back as the crop's result through UCrop's output URI extra, as the
        // crop screen would.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // The picture reaches the preview only after the dialog shown over the editor is
        // confirmed.
        dialogOver(editor).findViewById(R.id.btn_confirm).performClick();
        ImageViewLoaded(editor);
        click(editor, R.id.abh_tvBtn);
        // The advert in the publish intent must be custom, with an image URL under the server's
        // files path, which shows the picture was uploaded.
        Intent publish = screen(MediaPublishActivity.class);
        // The extra key is spelled as the screens read it; changing it here alone would make this
        // lookup return null.
        MediaAdvertInfo advert = (MediaAdvertInfo) publish.getSerializableExtra("extar_media_advert_info");
        assertEquals(AdvertMaterialType.CUSTOM, advert.getMaterialType());
        assertTrue(advert.getImgInfo().getCloudUrl().contains("/sup-rs/files/"));
    }

    /** Waits for the app to start the given screen, passing over the others it started before. */
    static Intent screen(Class<?> cls) {
        // A one-element array lets the lambda keep the last intent it took, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes one started intent off the queue, and intents for other screens or with
        // no component are dropped, so the wanted screen's intent is consumed too and not left for
        // nextScreen.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && cls.getName().equals(next[0].getComponent() == null ? null : next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Waits until the cropped picture (portrait, unlike the square loading image) is shown. */
    private static void ImageViewLoaded(MediaEditorActivity2 editor) {
        waitUntil(() -> {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) editor.findViewById(R.id.iv_orginal_image)).getDrawable();
            // A null drawable keeps the wait going; the portrait check tells the 1080 by 1312 crop
            // apart from the square loading image.
            return d != null && d.getIntrinsicHeight() > d.getIntrinsicWidth();
        });
    }

    /**
     * Picks the second item, position 1, of the menu dialog shown last, then returns the file's
     * URI as the result of the picker that item started; the menu must already be showing.
     */
    static void pick(Activity activity, File file) {
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        menu.performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void templateTextsBecomeTheServersThumbnail() {
        login();
        MediaEditorActivity2 editor = start(MediaEditorActivity2.class, new Intent());
        RecyclerView templates = editor.findViewById(R.id.crv_templates);
        waitUntil(() -> templates.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = templates.getAdapter();
        // Creates and binds a holder for template 1 straight from the adapter, rather than reading
        // a laid-out child, then taps its frame to choose that template.
        RecyclerView.ViewHolder row = adapter.createViewHolder(templates, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.media_template_frame).performClick();
        android.widget.LinearLayout inputs = editor.findViewById(R.id.ll_template_input);
        // The chosen template asks for two texts, one input each; only the first is filled.
        assertEquals(2, inputs.getChildCount());
        ((TextView) inputs.getChildAt(0)).setText("阳光超市开业啦");
        // The template picture (landscape) replaces the square loading image once it has loaded.
        waitUntil(() -> {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) editor.findViewById(R.id.iv_template_image)).getDrawable();
            return d != null && d.getIntrinsicWidth() > d.getIntrinsicHeight();
        });
        // The advert handed on to publish must be of template type, name template config 701 and
        // carry an image URL.
        click(editor, R.id.abh_tvBtn);
        Intent publish = screen(MediaPublishActivity.class);
        MediaAdvertInfo advert = (MediaAdvertInfo) publish.getSerializableExtra("extar_media_advert_info");
        assertEquals(AdvertMaterialType.TEMPLATE, advert.getMaterialType());
        assertEquals("701", advert.getTemplateConfigId());
        assertNotNull(advert.getImgInfo().getCloudUrl());
    }

    @Test
    public void publishPicksTerminalRuleAndDatesAndGoesToPay() {
        login();
        MediaPublishActivity publish = start(MediaPublishActivity.class, new Intent().putExtra("extar_media_advert_info", customAdvert()));
        // The rule list is in a stub that the terminal reply inflates.
        waitUntil(() -> {
            // Looked up again on each poll, since the list only exists once the stub has been
            // inflated.
            ListView rules = publish.findViewById(R.id.list_play_rules);
            return rules != null && rules.getAdapter() != null && rules.getAdapter().getCount() == 2;
        });
        // The start date is five days ahead and the end two days after it, so the span runs from
        // day 5 to day 7.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        click(publish, R.id.txt_start_date);
        dateSet((DatePickerDialog) ShadowDialog.getLatestDialog(), day);
        day.add(Calendar.DAY_OF_MONTH, 2);
        click(publish, R.id.txt_end_date);
        dateSet((DatePickerDialog) ShadowDialog.getLatestDialog(), day);
        // That span must bring the total charge shown in the form to 30.
        assertTrue(((TextView) publish.findViewById(R.id.txt_total_charge)).getText().toString().contains("30"));
        type(publish, R.id.edit_title, "周末水果特卖");
        type(publish, R.id.edit_linkman, "张三");
        type(publish, R.id.edit_phone, "13800000001");
        // The first submit comes before the agreement box is ticked, so it only shows the refusal
        // toast.
        click(publish, R.id.btn_submit);
        assertEquals("小蜜协议未同意，无法提交审核喔！", toast());
        click(publish, R.id.chk_agree);
        afterFastClickTime();
        click(publish, R.id.btn_submit);
        Intent pay = nextScreen();
        assertEquals(MediaPayActivity.class.getName(), pay.getComponent().getClassName());
        MediaAdvertInfo advert = (MediaAdvertInfo) pay.getSerializableExtra("extar_media_advert_info");
        // The pay screen gets the computed total of 30 and the picked rule's charge config, 721.
        assertEquals(30.0, advert.getTotalMoney(), 0.001);
        assertEquals("721", advert.getChargeConfigId());
    }

    /**
     * Sets the dialog to the calendar's date and presses OK; Calendar.MONTH and the dialog both
     * count months from 0, so the value passes unchanged.
     */
    static void dateSet(DatePickerDialog dialog, Calendar day) {
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper until idle, so the date listener's updates, such as the total
        // charge, are done before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishWithoutTerminalsShowsTheErrorView() {
        // Terminal 711 is removed from the server's data for this test only, and finally puts it
        // back even if an assertion fails.
        JSONObject terminal = find("mediaTerminals", "id", "711");
        synchronized (server.store()) {
            server.store().list("mediaTerminals").remove(terminal);
        }
        try {
            login();
            MediaPublishActivity publish = start(MediaPublishActivity.class, new Intent().putExtra("extar_media_advert_info", customAdvert()));
            // The error view exists only after the terminal reply, so its lookup is polled.
            waitUntil(() -> publish.findViewById(R.id.txt_error_msg) != null);
            assertEquals("该小区暂未开通媒体终端", ((TextView) publish.findViewById(R.id.txt_error_msg)).getText().toString());
        } finally {
            synchronized (server.store()) {
                server.store().list("mediaTerminals").add(terminal);
            }
        }
    }

    @Test
    public void walletPayPlacesTheOrderAndAsksThePasswordWhileWeChatStaysUnpaid() {
        // Member 10001's card is marked activated for the wallet path; the old value, which may be
        // null, is put back in finally.
        JSONObject member = find("members", "memberId", "10001");
        Object opened = member.get("isCardActivate");
        synchronized (server.store()) {
            member.put("isCardActivate", true);
        }
        try {
            login();
            MediaAdvertInfo advert = customAdvert();
            advert.setGgTitle("社区团购招募");
            advert.setChargeConfigId("721");
            advert.setMemberId("10001");
            advert.setGgServiceDateStart("2030-01-01 00:00:00");
            advert.setGgServiceDateEnd("2030-01-03 23:59:59");
            advert.setTotalMoney(30);
            advert.setTradeType("APP");
            MediaPayActivity pay = start(MediaPayActivity.class, new Intent().putExtra("extar_media_advert_info", advert));
            // The order count before the WeChat attempt; the same count afterwards shows the
            // WeChat path placed no order.
            int orders = server.store().list("mediaOrders").size();
            click(pay, R.id.layoutWX);
            click(pay, R.id.btnPay);
            assertEquals(orders, server.store().list("mediaOrders").size());
            // Switching to the wallet places the order and opens the pay entry screen.
            click(pay, R.id.layoutQB);
            afterFastClickTime();
            click(pay, R.id.btnPay);
            Intent entry = nextScreen();
            assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
            JSONObject order = find("mediaOrders", "ggTitle", "社区团购招募");
            assertEquals("place_success", order.getString("status"));
            assertEquals(30.0, order.getDoubleValue("payAmount"), 0.001);
            // The pay order is created with the order but stays unpaid until the PIN is entered.
            assertEquals("unpaid", find("payOrders", "tn", order.getString("tn")).getString("status"));
            PayEntryActivity payEntry = start(PayEntryActivity.class, entry);
            waitWithClock(() -> ShadowDialog.getLatestDialog() instanceof PasswordKeypadDialog);
            JSONObject wallet = find("wallets", "memberId", "10001");
            // Balance and record count are read before paying, both to check the charge and to
            // undo it afterwards.
            double balance = wallet.getDoubleValue("amount");
            int records = server.store().list("walletRecords").size();
            PaymentTest.enterPin(payEntry, "123456");
            waitWithClock(() -> "paid".equals(find("payOrders", "tn", order.getString("tn")).getString("status")));
            screen(MediaPaySuccessActivity.class);
            // The wallet drops by exactly the 30 charged.
            assertEquals(balance - 30, wallet.getDoubleValue("amount"), 0.001);
            MediaOrderDetailActivity detail = start(MediaOrderDetailActivity.class, new Intent().putExtra("extar_media_order_id", order.getString("id")));
            waitUntil(() -> "待审核".equals(((TextView) detail.findViewById(R.id.txtOrderStatus)).getText().toString()));
            // The detail screen's status text and the stored status pay_success both show the
            // order as paid.
            assertEquals("pay_success", order.getString("status"));
            synchronized (server.store()) {
                // Undoes the payment: balance and trade money go back to the old balance, the new
                // wallet records are cut off after the earlier size, and the order and its pay
                // order are removed. This runs only when every assertion above has passed.
                wallet.put("amount", balance);
                member.put("tradeMoney", balance);
                server.store().list("walletRecords").subList(records, server.store().list("walletRecords").size()).clear();
                server.store().list("mediaOrders").remove(order);
                server.store().list("payOrders").remove(find("payOrders", "tn", order.getString("tn")));
            }
        } finally {
            synchronized (server.store()) {
                member.put("isCardActivate", opened);
            }
        }
    }

    /** The success screen as PayManager opens it once the wallet has paid (the payment itself is the wallet's path). */
    @Test
    public void paySuccessShowsTheAmountAndGoesHome() {
        login();
        PayCacheInfo paid = new PayCacheInfo();
        // Amount 30 for a media purchase, which the success page shows with two decimals as 30.00.
        paid.setPayMoney(30);
        paid.setPayGoodsType(PayGoodsType.MEDIA);
        MediaPaySuccessActivity success = start(MediaPaySuccessActivity.class, new Intent().putExtra("extra_key_pay_cache_data", paid));
        assertEquals("成功支付30.00元", ((TextView) success.findViewById(R.id.txtPayMoney)).getText().toString());
        click(success, R.id.btnFinish);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void myAdvertsListOrdersWithTheirStatus() {
        login();
        MainActivity main = start(MainActivity.class, new Intent());
        // The Mine tab is opened first, so its entries exist when the raw id is tapped.
        main.findViewById(R.id.radioMine).performClick();
        afterFastClickTime();
        // A raw resource id only matches while the generated R values stay the same.
        click(main, 2131559458);
        MyMediaListActivity list = start(MyMediaListActivity.class, nextScreen());
        ListView orders = list.findViewById(R.id.lv_order_list);
        waitUntil(() -> rows(orders) == 2);
        // getView builds row 0 straight from the adapter; the first order is unpaid, and its
        // delete area opens the detail of order 731.
        View first = orders.getAdapter().getView(0, null, orders);
        assertEquals("待付款", ((TextView) first.findViewById(R.id.item_media_advert_statue)).getText().toString());
        first.findViewById(R.id.layout_media_advert_delete).performClick();
        Intent detail = nextScreen();
        assertEquals(MediaOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("731", detail.getStringExtra("extar_media_order_id"));
    }

    @Test
    public void orderDetailPaysCancelsOrCallsByStatus() {
        login();
        // Order 732 is paid: only the call button is offered, and confirming its dialog dials the
        // service number as a tel: URI.
        MediaOrderDetailActivity paid = start(MediaOrderDetailActivity.class, new Intent().putExtra("extar_media_order_id", "732"));
        waitUntil(() -> ((TextView) paid.findViewById(R.id.txtOrderNo)).getText().toString().contains("GG201606200001732"));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btnCall).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.btnPay).getVisibility());
        click(paid, R.id.btnCall);
        dialogOver(paid).findViewById(R.id.btn_confirm).performClick();
        assertEquals("tel:400-00-00000", nextScreen().getDataString());

        // Order 731 is unpaid: pay opens the pay screen and the advert area opens the image
        // viewer.
        MediaOrderDetailActivity open = start(MediaOrderDetailActivity.class, new Intent().putExtra("extar_media_order_id", "731"));
        waitUntil(() -> ((TextView) open.findViewById(R.id.txtOrderNo)).getText().toString().contains("GG201607010001731"));
        assertEquals(View.VISIBLE, open.findViewById(R.id.btnPay).getVisibility());
        click(open, R.id.btnPay);
        assertEquals(MediaPayActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(open, R.id.layoutAdvert);
        assertEquals(BrowseImageActivity.class.getName(), nextScreen().getComponent().getClassName());
        JSONObject order = find("mediaOrders", "id", "731");
        // The list is opened before cancelling, so it can be seen changing to the cancelled status
        // afterwards.
        MyMediaListActivity list = start(MyMediaListActivity.class, new Intent());
        ListView orders = list.findViewById(R.id.lv_order_list);
        waitUntil(() -> rows(orders) == 2);
        try {
            click(open, R.id.btnCancel);
            dialogOver(open).findViewById(R.id.btn_confirm).performClick();
            waitUntil(() -> "取消订单成功".equals(toast()));
            assertEquals("canceled_use", order.getString("status"));
            waitUntil(() -> "已取消".equals(((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_media_advert_statue)).getText().toString()));
        } finally {
            synchronized (server.store()) {
                // Puts order 731 back to place_success and its pay order GG731 to unpaid for the
                // other tests.
                order.put("status", "place_success");
                find("payOrders", "tn", "GG731").put("status", "unpaid");
            }
        }
    }

    @Test
    public void uploadScreenShowsProgressAndOpensPublish() throws Exception {
        login();
        FileInfo file = new FileInfo();
        file.setFile(jpeg("upload.jpg", 1080, 1312));
        // Starting the upload with the file leads straight to publish once the upload has ended.
        MediaUploadActivity upload = start(MediaUploadActivity.class, new Intent().putExtra("extra_key_fileinfo", file));
        Intent publish = nextScreen();
        assertEquals(MediaPublishActivity.class.getName(), publish.getComponent().getClassName());
        RoundLineProgressView bar = upload.findViewById(R.id.pb_media_progressview);
        assertEquals(100, bar.getProgress());
        // the end of the upload is told once: a redraw after it brings back no loading dialog
        bar.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
