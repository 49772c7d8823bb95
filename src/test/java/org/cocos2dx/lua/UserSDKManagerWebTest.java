/*
 * Drives UserSDKManager from Lua through GameDriver and checks the Android side. Each Lua line
 * must start a SocialWebViewActivity, and the test compares the URL its WebView last loaded: by
 * prefix for SDK pages, exactly for outside links. The helpers chain open, web and loaded to get
 * from a Lua line to that URL. The action tests run the other way, feeding requests into the
 * page's JS bridge or into javaEvent2LuaDispose and reading the Lua calls that
 * Cocos2dxLuaJavaBridge recorded.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixriza.sdk.callback.social.game.GameSupportAction;
import com.ixriza.sdk.social.SocialTestHosts;
import com.ixriza.sdk.social.web.SocialJsInterface;
import com.ixriza.sdk.social.web.SocialWebViewActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The support, FAQ, community and link pages as Lua opens them, and what their pages ask of the game. */
@RunWith(RobolectricTestRunner.class)
public class UserSDKManagerWebTest {
    private static final String SERVER = SocialTestHosts.SERVER;

    /** Runs a Lua line and hands back the page it started, created and settled. */
    private static SocialWebViewActivity open(GameDriver driver, String line) throws Exception {
        // The Lua line must answer exactly "=> null" and a newline; any other reply fails here,
        // before an intent is looked for.
        assertEquals("=> null\n", driver.run(line));
        // Robolectric hands back and removes the oldest started intent not yet taken, so each open
        // consumes one; if the line started nothing this is null and the next line throws.
        Intent intent = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(SocialWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the page through create, start and resume with the very intent Lua sent.
        SocialWebViewActivity page = Robolectric.buildActivity(SocialWebViewActivity.class, intent).setup().get();
        GameDriver.settle();
        return page;
    }

    private static WebView web(SocialWebViewActivity page) {
        return page.findViewById(com.ixriza.sdk.social.R.id.web_view);
    }

    private static String loaded(GameDriver driver, String line) throws Exception {
        // Null when the page loaded nothing, which then fails inside startsWith as a
        // NullPointerException rather than as an assertion.
        return shadowOf(web(open(driver, line))).getLastLoadedUrl();
    }

    private static void startsWith(String prefix, String url) {
        // The URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith(prefix));
    }

    @Test
    public void theFaqCallsOpenTheirSupportPages() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();
        // Every FAQ URL carries this query, and the trailing "&" in each expected prefix means
        // more parameters must follow; e.g. showFAQSection s-12 expects SERVER +
        // "faqH5/section?appId=1000001&version=1.0.0&sectionId=s-12&".
        String query = "?appId=1000001&version=1.0.0";

        startsWith(SERVER + "faqH5/" + query + "&", loaded(driver, "UserSDKManager.showFAQs"));
        startsWith(SERVER + "faqH5/section" + query + "&sectionId=s-12&", loaded(driver, "UserSDKManager.showFAQSection s-12"));
        startsWith(SERVER + "faqH5/faq" + query + "&faqId=q-7&", loaded(driver, "UserSDKManager.showSingleFAQ q-7"));
        // the feedback page is the player's issues, with the contact the game gives
        startsWith(SERVER + "faqH5/myIssues" + query + "&contact=nadia%40mail.test&",
                loaded(driver, "UserSDKManager.openFeedback nadia@mail.test true"));
    }

    @Test
    public void theCommunityNoticeBoardAndLinksOpenInTheSdksPage() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();

        startsWith(SERVER + "communityH5/", loaded(driver, "UserSDKManager.showSocial"));
        // Only the appId is checked for the notice board; its title, content and trace arguments
        // are not looked for in the URL.
        startsWith(SERVER + "gameSupport/notice?appId=1000001", loaded(driver, "UserSDKManager.openNoticeBorad title content trace"));
        // a link of another host loads as given, whatever the page options Lua passes
        assertEquals("http://127.0.0.2:1/event?id=4", loaded(driver, "UserSDKManager.openSDKWebLink http://127.0.0.2:1/event?id=4 true false true"));
        assertEquals("http://127.0.0.2:1/news", loaded(driver, "UserSDKManager.openSDKLink http://127.0.0.2:1/news"));
        assertEquals("http://127.0.0.2:1/survey?q=1", loaded(driver, "UserSDKManager.popQuestionnaire http://127.0.0.2:1/survey?q=1"));
    }

    @Test
    public void thePagesGameActionsReachLuaAsCommands() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();

        // Each pair is the action the page asks for and the argument Lua must receive; a new page
        // is opened on each pass because the previous one closes.
        for (String[] asked : new String[][] {{"openGameMall", "openRechargeView@false"}, {"openEventCenter", "openEventCenterView@false"}}) {
            SocialWebViewActivity page = open(driver, "UserSDKManager.openNoticeBorad title content trace");
            // the page calls its JS bridge as a page's script does
            SocialJsInterface bridge = (SocialJsInterface) shadowOf(web(page)).getJavascriptInterface("social");
            bridge.request(asked[0], new JSONObject().put("callbackId", "c-1").put("params", "{}").toString());

            GameDriver.settle();

            // The recorded calls must be exactly this one, so an action that reached Lua twice or
            // not at all fails.
            assertEquals("[userSDKManager_SDK2LuaEventDispose(" + asked[1] + ")]", Cocos2dxLuaJavaBridge.takeCalls().toString());
            assertTrue("the page closes for the game", page.isFinishing());
        }
    }

    @Test
    public void eachGameActionHasItsLuaCommand() throws Exception {
        GameDriver.start();
        // the info centre and mail list actions no page of the build asks for: the bridge's own rule
        for (GameSupportAction action : GameSupportAction.values()) {
            // Calls the bridge method directly, with no page, once per enum value; the expected
            // list below follows the order of values().
            UserSDKManager.javaEvent2LuaDispose(action);
        }
        GameDriver.settle();

        assertEquals("[userSDKManager_SDK2LuaEventDispose(openRechargeView@false), userSDKManager_SDK2LuaEventDispose(openEventCenterView@false), "
                + "userSDKManager_SDK2LuaEventDispose(openNoticeBorad@false), userSDKManager_SDK2LuaEventDispose(openMailView@false)]",
                Cocos2dxLuaJavaBridge.takeCalls().toString());
    }
}
