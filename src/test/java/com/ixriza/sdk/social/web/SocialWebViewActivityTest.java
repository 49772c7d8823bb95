/*
 * Tests how the game opens the SDK's web pages. Each test starts the game through GameDriver,
 * usually points the hosts at the local test server, and triggers a page from the FAQ entry, the
 * chat bridge or a direct url. openedPage() takes the Intent the game activity started, builds
 * SocialWebViewActivity from it and settles pending work. loaded() reads the URL the shadow
 * WebView last loaded. The tests check the url built for each host, the no-network state, and that
 * a foreign url is loaded unchanged.
 */
package com.ixriza.sdk.social.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.entry.IxriZaSupport;
import com.ixriza.sdk.entry.OneMTFAQ;
import com.ixriza.sdk.social.SocialTestHosts;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's web pages as the game opens them: the page activity starts with its url and loads it from the stand-in hosts. */
@RunWith(RobolectricTestRunner.class)
public class SocialWebViewActivityTest {
    /** The page the game's last call started, created and settled. */
    static SocialWebViewActivity openedPage(GameDriver driver) {
        Intent intent = shadowOf(driver.activity).getNextStartedActivity();
        // The page is expected to open in the SDK's own activity, not in an outside browser.
        assertEquals(SocialWebViewActivity.class.getName(), intent.getComponent().getClassName());
        SocialWebViewActivity page = Robolectric.buildActivity(SocialWebViewActivity.class, intent).setup().get();
        // Settling runs the work the page posts after setup, so its url is loaded before the
        // caller looks.
        GameDriver.settle();
        return page;
    }

    static String loaded(SocialWebViewActivity page) {
        WebView web = page.findViewById(com.ixriza.sdk.social.R.id.web_view);
        // This returns null when the page never loaded a url, which the no-network test relies on.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void faqSectionOpensInTheSdksPageWithTheGamesLanguage() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();

        OneMTFAQ.showFAQSection(driver.activity, "s-12");
        String url = loaded(openedPage(driver));

        // The section url joins the faqH5 host with appId, version and the given sectionId, in
        // that order.
        assertTrue(url, url.startsWith(SocialTestHosts.SERVER + "faqH5/section?appId=1000001&version=1.0.0&sectionId=s-12"));
        // The game's language and a safe-area value are appended after the ids.
        assertTrue(url, url.contains("&lang=en&safeAreaTop="));
    }

    @Test
    public void communityPageOpensFromTheChatBridge() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();

        // The call goes through the chat bridge as the game would, with arguments 0 and community.
        driver.run("ChatSDKManager.showSocialPage 0 community");
        String url = loaded(openedPage(driver));

        assertTrue(url, url.startsWith(SocialTestHosts.SERVER + "communityH5/"));
    }

    @Test
    public void withoutNetworkThePageSaysSoAndLoadsNothing() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();
        ConnectivityManager connectivity = (ConnectivityManager) AppUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the page see no connection when it opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        OneMTFAQ.showFAQ(driver.activity);
        SocialWebViewActivity page = openedPage(driver);

        TextView status = page.findViewById(com.ixriza.sdk.social.R.id.tvLoadFailed);
        assertEquals(page.getString(com.ixriza.sdk.social.R.string.sdk_hint_no_signal), status.getText().toString());
        assertEquals(View.GONE, page.findViewById(com.ixriza.sdk.social.R.id.tvRetry).getVisibility());
        // No url is loaded without a network, so the status text is the only sign of the failure.
        assertNull(loaded(page));
    }

    @Test
    public void aLinkOfAnotherHostLoadsAsGiven() throws Exception {
        GameDriver driver = GameDriver.start();

        // No hosts are pointed here, so the url belongs to none of the configured hosts and is
        // expected to load exactly as given.
        IxriZaSupport.showH5Page("http://127.0.0.2:1/notes?id=4");

        assertEquals("http://127.0.0.2:1/notes?id=4", loaded(openedPage(driver)));
    }
}
