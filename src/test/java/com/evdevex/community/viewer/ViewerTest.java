package com.evdevex.community.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.common.MapConfig;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.logic.model.WebInfo;
import com.evdevex.community.ui.common.BrowseImageActivity;
import com.evdevex.community.ui.common.BrowseMapActivity;
import com.evdevex.community.ui.common.BrowseWebActivity;
import com.evdevex.community.ui.common.jsbridge.WebJsBridge;
import com.evdevex.community.ui.mine.ChitExchangeOrShareActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/** The viewers of ui/common: web page with its JS bridge and error page, pictures, map, and the coupon page. */
public class ViewerTest extends ServerTest {

    /**
     * The asset page the web viewer loads when a page fails; its text is checked against the asset
     * file itself.
     */
    private static final String ERROR_PAGE = "file:///android_asset/webview/error.html";

    /**
     * Host and port of the local test server, with no scheme.
     */
    private static String base() {
        return "127.0.0.1:" + server.port();
    }

    /**
     * Packs a Serializable WebInfo with title and URL into a Bundle under extra_browse_web_info.
     * The last test shows that a viewer started without this extra closes.
     */
    private static Intent web(String title, String url) {
        WebInfo info = new WebInfo();
        info.setTitle(title);
        info.setUrl(url);
        Bundle extras = new Bundle();
        extras.putSerializable("extra_browse_web_info", info);
        return new Intent().putExtras(extras);
    }

    @Test
    public void webPageLoadsWithBridgeAndFallsBackToErrorPage() throws Exception {
        BrowseWebActivity activity = start(BrowseWebActivity.class, web("快递查询", base() + "/web/parcel"));
        WebView page = activity.findViewById(R.id.webView_content);
        assertEquals("快递查询", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals("http://" + base() + "/web/parcel", shadowOf(page).getLastLoadedUrl());
        // The page must expose a WebJsBridge under the JS name AndroidJsObj.
        assertTrue(shadowOf(page).getJavascriptInterface("AndroidJsObj") instanceof WebJsBridge);

        // Calls the WebViewClient's error callback directly with error code -2 for the page's own
        // URL; the viewer must then switch to the error asset.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR", "http://" + base() + "/web/parcel");
        assertEquals(ERROR_PAGE, shadowOf(page).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("webview/error.html")) {
            // Reads the asset as UTF-8 so the Chinese marker text compares correctly.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("页面加载失败"));
        }
        // A phone link of the page goes to the dialer instead of the web view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4008001234");
        // The tel: link starts an ACTION_VIEW Intent carrying the same URI.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        // The web view still shows the error page, so the tel: link was not loaded into it.
        assertEquals(ERROR_PAGE, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void imagesPageAndTapCloses() {
        String files = "http://" + base() + "/sup-rs/files/";
        ArrayList<ImageInfo> images = new ArrayList<>(Arrays.asList(
                new ImageInfo(files + "ad1.png"), new ImageInfo(files + "ad2.png"), new ImageInfo(files + "ad3.png")));
        // The position is zero-based, so position 1 shows the indicator 2/3 for the second of
        // three images.
        Intent intent = new Intent().putExtra("extra_browse_picture_info", images).putExtra("extra_browse_picture_position", 1);
        BrowseImageActivity activity = start(BrowseImageActivity.class, intent);
        TextView indicator = activity.findViewById(R.id.pageIndicator);
        assertEquals("2/3", indicator.getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Moving the pager to index 2 updates the indicator to 3/3 with no further call.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        // Takes the detail image of the last page view the pager holds and fires its tap listener;
        // the tap must close the viewer.
        PhotoView photo = (PhotoView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.detail_image);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        waitUntil(activity::isFinishing);
    }

    @Test
    public void mapPageLoadsMapConfigUrl() {
        // Fills MapConfig.mapUrl with longitude, latitude, name, address and phone in that order.
        // The asserted URL shows they land in lng, lat, name, address and phone.
        String url = String.format(MapConfig.mapUrl, "116.39", "39.91", "便利店", "一号路", "010-1234");
        BrowseMapActivity activity = start(BrowseMapActivity.class, web("商家地址", url));
        WebView page = activity.findViewById(R.id.webView_content);
        // The Chinese values appear in the loaded URL exactly as given, with no percent-encoding.
        assertEquals("http://" + base() + "/web/map?lng=116.39&lat=39.91&name=便利店&address=一号路&phone=010-1234",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("商家地址", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void couponPageLoadsAndSharesWhatThePageGives() throws Exception {
        // The coupon screen reads its address from extra_browse_protocol_url; the assert below
        // shows ServerConfig.grabCouponUrl pointing at the server's /web/grabCoupon page.
        Intent intent = new Intent().putExtra("extra_browse_protocol_url", ServerConfig.grabCouponUrl);
        ChitExchangeOrShareActivity activity = start(ChitExchangeOrShareActivity.class, intent);
        WebView page = activity.findViewById(R.id.activity_notice_info_web);
        assertEquals("http://" + base() + "/web/grabCoupon", shadowOf(page).getLastLoadedUrl());

        // The page calls its bridge: first the share content, then the share itself.
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidJS");
        // The bridge is reachable only as an Object through the shadow, so its methods are looked
        // up by reflection. setAccessible allows the calls whatever the bridge class's visibility.
        Method content = bridge.getClass().getMethod("setShareIntemt", String.class, String.class, String.class, String.class);
        Method share = bridge.getClass().getMethod("returnShareInfo");
        content.setAccessible(true);
        share.setAccessible(true);
        // The third argument appears in neither the subject nor the text checked below; the share
        // uses only the title, the description and the last URL.
        content.invoke(bridge, "抢券", "新用户领券", "http://x/t", "http://x/coupon");
        share.invoke(bridge);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("抢券", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the description and the link joined by a single space.
        assertEquals("新用户领券 http://x/coupon", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void viewersWithoutPageCloseWithError() {
        // An Intent whose only extra is unrelated makes the viewer finish at once and show the
        // data-error toast.
        assertTrue(start(BrowseWebActivity.class, new Intent().putExtra("x", 1)).isFinishing());
        assertEquals("数据异常!", ShadowToast.getTextOfLatestToast());
        assertTrue(start(BrowseMapActivity.class, new Intent().putExtra("x", 1)).isFinishing());
        // An empty URL counts as missing for the coupon screen, which closes with its own toast.
        assertTrue(start(ChitExchangeOrShareActivity.class, new Intent().putExtra("extra_browse_protocol_url", "")).isFinishing());
        assertEquals("信息异常", ShadowToast.getTextOfLatestToast());
    }
}
