/*
 * Tests the web page's JS bridge by calling SocialJsInterface.request the way page script would,
 * with a callbackId and a params string. Each test starts the game, points the hosts at the local
 * test server, opens a support page and takes the bridge from the built page activity. Because
 * Robolectric's WebView runs no script, ask() polls the last JavaScript the bridge evaluated until
 * it mentions this call's id, then unwraps the JSON argument. The tests cover config and user
 * data, storage, encryption, unknown methods, a game action that closes the page, and requests
 * that cannot be carried out but must still be answered.
 */
package com.ixriza.sdk.social.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ixriza.sdk.callback.social.game.GameSupportAction;
import com.ixriza.sdk.entry.IxriZaSupport;
import com.ixriza.sdk.social.SocialTestHosts;

import org.cocos2dx.lua.GameDriver;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's JS bridge ("social"), called as the page does: request(method, json). The WebView runs
 * no JavaScript here, so the answer is read from the call the bridge makes into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJsInterfaceTest {
    /**
     * Set by bridge() and read by ask() to find the WebView whose evaluated JavaScript holds the
     * answer.
     */
    private SocialWebViewActivity page;

    @After
    public void close() {
        // Clears the callback a test registered so a later test's actions do not land in a stale
        // list.
        IxriZaSupport.setGameSupportActionCallback(null);
    }

    private SocialJsInterface bridge() throws Exception {
        GameDriver driver = GameDriver.start();
        // The hosts are pointed after the game has started, so they replace the hosts from the
        // settings read at start-up.
        SocialTestHosts.point();
        IxriZaSupport.showH5Page(SocialTestHosts.SERVER + "gameSupport/notice?appId=1000001");
        page = SocialWebViewActivityTest.openedPage(driver);
        // Each call builds a new page, so the bridge belongs to that page alone.
        return (SocialJsInterface) page.mJsInterface;
    }

    /** The page's request, then the answer the bridge handed to the page's response function. */
    private JSONObject ask(SocialJsInterface bridge, String method, String params) throws Exception {
        // params is sent as a JSON string nested inside the request, not as an object.
        bridge.request(method, new JSONObject().put("callbackId", "c-" + method).put("params", params).toString());
        long end = System.currentTimeMillis() + 5000;
        String js = null;
        while (System.currentTimeMillis() < end) {
            GameDriver.settle();
            WebView web = page.findViewById(com.ixriza.sdk.social.R.id.web_view);
            js = shadowOf(web).getLastEvaluatedJavascript();
            // Only an answer naming this call's id ends the wait. The previous ask's answer would
            // otherwise still be the last evaluated script.
            if (js != null && js.contains("c-" + method)) break;
            Thread.sleep(50);
        }
        String prefix = JsInterface.RESPONSE_JS_FUNCTION + "(";
        assertTrue(js, js != null && js.startsWith(prefix) && js.contains("c-" + method));
        String quoted = js.substring(prefix.length(), js.length() - 1);
        // The prefix and the closing ")" are cut away, leaving one quoted string. Wrapping it as
        // {"v":…} lets JSONObject unescape it, and the unescaped text is then parsed as the answer
        // object.
        return new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
    }

    @Test
    public void getConfigAndGetUserAnswerThePage() throws Exception {
        SocialJsInterface bridge = bridge();

        JSONObject config = ask(bridge, "getConfig", "{}").getJSONObject("rspData");
        assertEquals("1000001", config.getString("appId"));
        assertEquals("ar", config.getString("channel")); // the game's own (UserSDKManager.init)
        assertEquals("en", config.getString("appLang"));
        assertEquals("android", config.getString("platform"));

        JSONObject user = ask(bridge, "getUser", "{}").getJSONObject("rspData");
        assertTrue(user.has("userId"));
        assertTrue(user.has("sessionId"));
    }

    @Test
    public void theMallActionReachesTheGameAndClosesThePage() throws Exception {
        SocialJsInterface bridge = bridge();
        List<GameSupportAction> actions = new ArrayList<>();
        // Every GameSupportAction the bridge passes to the game is appended to actions.
        IxriZaSupport.setGameSupportActionCallback(actions::add);

        ask(bridge, "openGameMall", "{}");

        assertEquals(List.of(GameSupportAction.OpenGameMall), actions);
        // Handing the action to the game is expected to finish the page activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void storageCryptoAndUnknownMethods() throws Exception {
        SocialJsInterface bridge = bridge();

        ask(bridge, "localStorageSetItem", "{\"key\":\"draft\",\"item\":\"hello\"}");
        assertEquals("hello", ask(bridge, "localStorageGetItem", "{\"key\":\"draft\"}").getJSONObject("rspData").getString("item"));
        ask(bridge, "localStorageRemoveItem", "{\"key\":\"draft\"}");
        // After removal the stored item is expected to come back as JSON null, not as an empty
        // string.
        assertTrue(ask(bridge, "localStorageGetItem", "{\"key\":\"draft\"}").getJSONObject("rspData").isNull("item"));

        String cipher = ask(bridge, "aesEncrypt", "{\"orignalString\":\"مرحبا\"}").getJSONObject("rspData").getString("encryedString");
        assertNotEquals("مرحبا", cipher);
        // Arabic text checks that non-ASCII survives the round trip. The cipher must differ from
        // the input and decrypt back to it.
        assertEquals("مرحبا", ask(bridge, "aesDecrypt", new JSONObject().put("encryedString", cipher).toString())
                .getJSONObject("rspData").getString("orignalString"));

        // An unknown method still gets an answer, with an error in rspData.
        assertEquals("interface not exist", ask(bridge, "noSuchMethod", "{}").getJSONObject("rspData").getString("error"));
    }

    @Test
    public void requestsThatCannotBeCarriedOutAreStillAnswered() throws Exception {
        SocialJsInterface bridge = bridge();

        // A count of 0 is expected to be refused with result false, and it is answered all the
        // same.
        assertFalse(ask(bridge, "chooseMultiImages", "{\"count\":0}").getJSONObject("rspData").getBoolean("result"));
        // no app opens this link, which must not end the request before its answer
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // ask() itself fails if no answer arrives, so the error from starting an unresolvable link
        // must be caught inside the bridge.
        ask(bridge, "openExternalLink", "{\"link\":\"nosuch://x\"}");
    }
}
