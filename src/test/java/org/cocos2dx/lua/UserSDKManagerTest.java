/*
 * Exercises the Lua bridge's own calls through GameDriver under Robolectric: device and memory
 * info, network type, game context and player, report and Firebase forwarding, and the pages it
 * opens. Each check runs a Lua line with driver.run. It then compares the printed "=> value" text,
 * or inspects the SDK, CTKLibrary, Firebase or the started intent afterwards. IxriZaCore.STAGE and
 * ReportManager's instance list are shared across tests, so start saves the stage, and stop
 * restores it and empties the list. Report routing is observed through proxy channels that log
 * every call by method name and arguments.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.ixriza.ctk.CTKLibrary;
import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.IxriZaLanguage;
import com.ixriza.sdk.report.base.IReportInstance;
import com.ixriza.sdk.report.base.ReportManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Lua bridge's own jobs: device and app info, game context, player online, reports, store and test pages. */
@RunWith(RobolectricTestRunner.class)
public class UserSDKManagerTest {
    private GameDriver driver;
    /**
     * Holds the stage seen before the test. stop puts it back because
     * luaReportsReachTheReportChannels raises it.
     */
    private int stage;

    @Before
    public void start() throws Exception {
        driver = GameDriver.start();
        stage = IxriZaCore.STAGE.get();
    }

    @After
    public void stop() {
        IxriZaCore.STAGE.set(stage);
        // Removes the proxy channels so that reports from later tests do not land in a list
        // belonging to a finished test.
        ReportManager.getInstance().getReportInstanceList().clear();
    }

    /** What Lua asks of the device and the app comes back as the bridge words it; the GL info goes to the CTK. */
    @Test
    public void deviceAndAppInfoReachLua() throws Exception {
        assertEquals("=> 35\n", driver.run("UserSDKManager.getSdkInt"));
        PackageInfo info = driver.activity.getPackageManager().getPackageInfo(driver.activity.getPackageName(), 0);
        // version and build come from the installed PackageInfo, so the expected text follows
        // whatever the test manifest declares. build is the versionCode written as a quoted
        // string.
        assertEquals("=> {\"version\":\"" + info.versionName + "\",\"build\":\"" + info.versionCode + "\"}\n",
                driver.run("UserSDKManager.getAppVersionInfo"));
        assertEquals("=> " + info.versionName + "\n", driver.run("UserSDKManager.getAppVersion"));
        assertEquals("=> aXhyaXphLWxvY2FsLWFwcC1rZXk=\n", driver.run("UserSDKManager.getAppKey"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1,610,612,736 bytes / 1024 / 1024 = 1536, the megabyte figure getAvailableMemory prints.
        // totalMem is 4 GiB.
        memory.availMem = 1_610_612_736L;
        memory.totalMem = 4_294_967_296L;
        shadowOf(driver.activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals("=> 1536\n", driver.run("UserSDKManager.getAvailableMemory"));
        // substring(3) drops the leading "=> " so the rest parses as JSON. freeMem and totalMem
        // are raw byte counts.
        JSONObject mem = new JSONObject(driver.run("UserSDKManager.getMemInfo").substring(3).trim());
        assertEquals(1_610_612_736L, mem.getLong("freeMem"));
        assertEquals(4_294_967_296L, mem.getLong("totalMem"));

        // no external storage mounted here: the app's own files folder
        assertEquals("=> " + driver.activity.getFilesDir() + "/\n", driver.run("AchievementModule.getDocumentPath"));
        assertEquals("=> false\n", driver.run("AchievementModule.judgeGooglePlay"));
        // The GL strings sent from Lua become readable afterwards on the CTKLibrary singleton.
        driver.run("UserSDKManager.setGlVendor ARM");
        driver.run("UserSDKManager.setGlRender Mali-G78");
        assertEquals("ARM", CTKLibrary.getInstance().getGlVendor());
        assertEquals("Mali-G78", CTKLibrary.getInstance().getGlRender());
    }

    /** Only a connected Wi-Fi network counts: 3, anything else 0. */
    @Test
    public void networkStateTellsWifiApart() throws Exception {
        ConnectivityManager cm = driver.activity.getSystemService(ConnectivityManager.class);
        // Starting from no networks means the first check sees only the mobile network.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A connected mobile network on its own still gives 0.
        assertEquals("=> 0\n", driver.run("UserSDKManager.getNetworkState"));

        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(2), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once a connected Wi-Fi network is added the answer becomes 3, even though the mobile
        // network is still present.
        assertEquals("=> 3\n", driver.run("UserSDKManager.getNetworkState"));
    }

    /** From Lua: language (by the enum's order, unknown ones English), version, review flag, player online. */
    @Test
    public void gameContextAndPlayerComeFromLua() throws Exception {
        // The integer sent is the enum's ordinal, so the bridge maps it back to a language by
        // position.
        driver.run("UserSDKManager.setLanguage " + IxriZaLanguage.ARABIC.ordinal());
        assertEquals(IxriZaLanguage.ARABIC, IxriZaCore.getGameLanguage());
        // 99 lies beyond the enum's range, and the bridge falls back to ENGLISH.
        driver.run("UserSDKManager.setLanguage 99");
        assertEquals(IxriZaLanguage.ENGLISH, IxriZaCore.getGameLanguage());

        driver.run("UserSDKManager.setAppVersion 2.3.4");
        assertEquals("2.3.4", IxriZaCore.getGameVersion());
        driver.run("UserSDKManager.setGameReviewing true");
        assertTrue(IxriZaCore.isGameReviewing());
        // Puts the reviewing flag back, since IxriZaCore keeps it in static state that later tests
        // share.
        driver.run("UserSDKManager.setGameReviewing false");

        // Of the five words, the first, second and fifth come back as the player's name, id and
        // VIP level.
        driver.run("UserSDKManager.reportOnline Omar p-9 s-2 2.3.4 7");
        assertEquals("Omar", IxriZaCore.getGamePlayerName());
        assertEquals("p-9", IxriZaCore.getGamePlayerId());
        assertEquals("7", IxriZaCore.getGamePlayerVipLevel());
    }

    /** From Lua: logEvent takes URL-encoded JSON and hands every value on as text; bad JSON gives no values. */
    @Test
    public void luaReportsReachTheReportChannels() throws Exception {
        IxriZaCore.STAGE.set(IxriZaCore.STAGE_THIRD_PARTY_FINISHED); // custom reports wait for the full init
        List<String> calls = new ArrayList<>();
        List<String> firebase = new ArrayList<>();
        // Emptying the list first leaves only the two proxy channels below to receive reports.
        ReportManager.getInstance().getReportInstanceList().clear();
        ReportManager.getInstance().registerReportInstance(channel(IxriZaDataPlatform.IXRIZA, calls),
                channel(IxriZaDataPlatform.FIREBASE, firebase));

        // The argument decodes to {"lv":3,"n":"a b"}, with + becoming a space. Both values reach
        // the channel as text.
        driver.run("UserSDKManager.logEvent 1110001 %7B%22lv%22%3A3%2C%22n%22%3A%22a+b%22%7D");
        // Text that is not JSON still produces a reportEvent, carrying an empty map.
        driver.run("UserSDKManager.logEvent 1110002 not-json");
        // logError passes its two words on as two separate arguments, lua and stack.
        driver.run("UserSDKManager.logError lua stack");
        // reportInfos takes three parts: an event name, URL-encoded JSON that ends up as a Bundle,
        // and a comma-separated list of platforms. firebase is not in that list.
        driver.run("UserSDKManager.reportInfos buy %7B%22k%22%3A%22v%22%7D facebook,ixriza");

        // The map's iteration order is not fixed, so either key order is accepted.
        assertTrue(calls.toString(), calls.contains("reportEvent [1110001, {lv=3, n=a b}]")
                || calls.contains("reportEvent [1110001, {n=a b, lv=3}]"));
        assertTrue(calls.toString(), calls.contains("reportEvent [1110002, {}]"));
        assertTrue(calls.toString(), calls.contains("reportError [lua, stack]"));
        // the custom report goes only to the platforms Lua names
        assertTrue(calls.toString(), calls.contains("reportCustomEvent [buy, Bundle[{k=v}]]"));
        // Only custom events are checked on the Firebase channel, because the platform list left
        // that channel out.
        assertTrue(firebase.toString(), firebase.stream().noneMatch(c -> c.startsWith("reportCustomEvent")));
    }

    /**
     * Builds an IReportInstance that logs every call it receives into calls, as the method name
     * followed by Arrays.deepToString of its arguments.
     */
    private static IReportInstance channel(IxriZaDataPlatform platform, List<String> calls) {
        return (IReportInstance) Proxy.newProxyInstance(IReportInstance.class.getClassLoader(),
                new Class<?>[]{IReportInstance.class}, (proxy, method, args) -> {
                    // The platform returned here is the only difference between the two proxies,
                    // and the routing of the custom report rests on it.
                    if (method.getName().equals("getPlatformName")) return platform;
                    // hashCode and equals get identity answers. If they fell through, the handler
                    // would return null, and null returned from an int or boolean method throws
                    // NullPointerException on unboxing.
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (method.getName().equals("equals")) return proxy == args[0];
                    // A method called with no arguments gets null args, which is logged as an
                    // empty suffix.
                    calls.add(method.getName() + " " + (args == null ? "" : Arrays.deepToString(args)));
                    return null;
                });
    }

    /** Lua's crash and analytics calls reach Firebase; a Lua error becomes an exception with the Lua frames. */
    @Test
    public void firebaseCallsFromLua() throws Exception {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        String err = "{\"errHead\":\"boom\",\"errStack\":[{\"file\":\"main.lua\",\"func\":\"update\",\"line\":42,\"funcline\":30}]}";
        // The JSON is URL-encoded before it goes on the Lua line, so its spaces and quotes survive
        // the split into words.
        driver.run("UserSDKManager.reportLuaErr " + URLEncoder.encode(err, "UTF-8"));
        Throwable recorded = crashlytics.exceptions.get(crashlytics.exceptions.size() - 1);
        assertEquals("boom", recorded.getMessage());
        // Each errStack entry becomes a StackTraceElement, printed as class.method(file:line).
        // Here funcline 30 fills the class slot, func update the method, and main.lua and 42 the
        // file and line.
        assertEquals("30.update(main.lua:42)", recorded.getStackTrace()[0].toString());

        // reportErrSupport sets the Crashlytics custom key scene to battle, and setFabricUserId
        // sets the Crashlytics user id.
        driver.run("UserSDKManager.reportErrSupport scene battle");
        driver.run("UserSDKManager.setFabricUserId u-5");
        assertEquals("battle", crashlytics.keys.get("scene"));
        assertEquals("u-5", crashlytics.userId);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(driver.activity);
        driver.run("UserSDKManager.postEvent2FabricByStringValue level_up lv 3");
        assertTrue(analytics.events().toString(), analytics.events().get(analytics.events().size() - 1).startsWith("level_up"));
        driver.run("UserSDKManager.setFabricEnable false");
        // With analytics disabled, the event count taken here must not grow after the next post.
        int before = analytics.events().size();
        driver.run("UserSDKManager.postEvent2FabricByStringValue level_up lv 4");
        assertEquals(before, analytics.events().size());
        // Turns analytics back on before the test ends.
        driver.run("UserSDKManager.setFabricEnable true");
    }

    /** The settings pages and the others: each opens its page as the bridge names it; the crash hook crashes. */
    @Test
    public void storeSettingsAndTestPagesOpen() throws Exception {
        // The review page is an ACTION_EDIT intent whose data uses the bazaar scheme with this
        // package id. It is addressed to the store package checked below.
        driver.run("UserSDKManager.ir_bazzer_goto_reviewPage");
        Intent review = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, review.getAction());
        assertEquals("bazaar://details?id=" + driver.activity.getPackageName(), review.getDataString());
        assertEquals("com.farsitel.bazaar", review.getPackage());

        // gotoSetting opens the Wi-Fi settings, not the app's own settings.
        driver.run("UserSDKManager.gotoSetting");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(driver.activity).getNextStartedActivity().getAction());
        driver.run("UserSDKManager.enableNotification");
        Intent notifications = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(driver.activity.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // openAlbumSetting opens this app's details page, addressed by a package: URI.
        driver.run("AchievementModule.openAlbumSetting");
        Intent album = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, album.getAction());
        assertEquals("package:" + driver.activity.getPackageName(), album.getDataString());

        // Both test loaders start TestActivity, passing the page under the extra URL or under the
        // extra html.
        driver.run("UserSDKManager.loadUrlForTest http://127.0.0.1/page");
        Intent url = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), url.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", url.getStringExtra("URL"));
        driver.run("UserSDKManager.loadHtmlForTest <p>hi</p>");
        assertEquals("<p>hi</p>", shadowOf(driver.activity).getNextStartedActivity().getStringExtra("html"));

        // The exception driver.run throws carries the NullPointerException raised by causeACrash
        // as its cause.
        Exception crash = assertThrows(Exception.class, () -> driver.run("UserSDKManager.causeACrash"));
        assertTrue(crash.getCause() instanceof NullPointerException);
    }
}
