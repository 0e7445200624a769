/*
 * Drives the settings About page, the agreement and privacy screens, and the protocol viewer,
 * checking each screen's title, which screen a row starts and that back buttons finish the
 * activity. Each step starts an activity with the inherited start helper, taps views with click,
 * reads the intent that was started with nextScreen, and then starts the target with that same
 * intent, so the target gets the extras its caller set. The last test hands the viewer an intent
 * whose extra holds a bare String, to check that it shows an error toast and closes.
 */
package com.evdevex.community.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdevex.community.R;
import com.evdevex.community.ServerTest;
import com.evdevex.community.ui.common.BrowseProtocolActivity;
import com.evdevex.community.ui.setting.AboutCommunityActivity;
import com.evdevex.community.ui.setting.CommunityActivity;
import com.evdevex.community.ui.setting.PrivacyPolicyActivity;
import com.evdevex.community.ui.setting.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The About page of the Mine tab, the pages it opens, and the agreement and privacy pages. */
public class AboutTest extends ServerTest {

    private static String title(android.app.Activity activity, int id) {
        // The cast means the id must name a TextView or a subclass of it; any other view fails the
        // test with a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of the About page and opens the protocol viewer it asks for. */
    private static BrowseProtocolActivity protocol(CommunityActivity about, int row) {
        click(about, row);
        Intent next = nextScreen();
        // The class name is checked before the target is started, so a row that opens the wrong
        // screen fails here and not inside the viewer.
        assertEquals(BrowseProtocolActivity.class.getName(), next.getComponent().getClassName());
        return start(BrowseProtocolActivity.class, next);
    }

    @Test
    public void aboutPageOpensAgreementHelpAndAboutUs() {
        CommunityActivity about = start(CommunityActivity.class, null);
        assertEquals("关于", title(about, R.id.top_left_txt));

        BrowseProtocolActivity agreement = protocol(about, R.id.service_agreement);
        assertFalse(agreement.isFinishing());
        assertEquals("移公社用户协议", title(agreement, R.id.header_title));
        WebView page = agreement.findViewById(R.id.webView_content);
        // endsWith keeps the check valid whatever base address the viewer puts before the page
        // name.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/userAgreement_20151228.html"));

        BrowseProtocolActivity help = protocol(about, R.id.common_problem);
        assertEquals("常见问题", title(help, R.id.header_title));
        assertTrue(shadowOf((WebView) help.findViewById(R.id.webView_content)).getLastLoadedUrl().endsWith("/helpApp.html"));
        // Back closes only the help viewer. The About page stays open and serves the later row
        // taps, because each protocol call starts a new viewer.
        click(help, R.id.back);
        assertTrue(help.isFinishing());

        click(about, R.id.about_us);
        Intent us = nextScreen();
        assertEquals(AboutCommunityActivity.class.getName(), us.getComponent().getClassName());
        AboutCommunityActivity aboutUs = start(AboutCommunityActivity.class, us);
        assertEquals("关于我们", title(aboutUs, R.id.top_left_txt));
        assertEquals("V1.0", title(aboutUs, R.id.tv_version));
    }

    @Test
    public void agreementAndPrivacyPagesShowTheirTitleAndClose() {
        UserAgreementActivity agreement = start(UserAgreementActivity.class, null);
        assertEquals("用户协议", title(agreement, R.id.tv_title));
        click(agreement, R.id.iv_left_action);
        assertTrue(agreement.isFinishing());

        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, null);
        assertEquals("隐私条款", title(privacy, R.id.top_left_txt));
        click(privacy, R.id.img_left);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void protocolViewerWithoutPageClosesWithError() {
        // Under this key the viewer gets only the String "x", so it has no page to load; the test
        // expects a toast and an immediate finish instead of a page.
        Intent wrongKey = new Intent().putExtra("extra_browse_web_info", "x");
        BrowseProtocolActivity viewer = start(BrowseProtocolActivity.class, wrongKey);
        assertEquals("数据异常!", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}
