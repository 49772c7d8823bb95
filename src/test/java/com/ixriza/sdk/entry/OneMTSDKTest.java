package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.IxriZaLanguage;
import com.ixriza.sdk.entry.callback.SdkInitCallback;

import org.cocos2dx.lua.GameDriver;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's lifecycle as the game drives it: AppActivity prepares the SDK at its start. */
@RunWith(RobolectricTestRunner.class)
public class OneMTSDKTest {
    @Test
    public void prepareEndsTheBasicInitAndRunsTheCoreModule() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger done = new AtomicInteger();
        OneMTSDK.registerSdkInitCallback(done::incrementAndGet);
        GameDriver.settle();

        assertTrue(OneMTSDK.isBasicallyInitialized());
        assertEquals(1, done.get());
        assertSame(driver.activity, IxriZaCore.getGameActivity());
    }

    @Test
    public void innerCallbacksThatLeaveWhenCalledAllHearTheBasicInit() throws Exception {
        GameDriver.start();
        GameDriver.settle();
        int stage = IxriZaCore.STAGE.getAndSet(0); // as before the identifier completes
        List<String> heard = new ArrayList<>();
        for (String name : List.of("a", "b")) {
            OneMTSDK.registerSdkInnerInitCallback(new SdkInitCallback() {
                @Override
                public void onComplete() {
                    heard.add(name);
                    OneMTSDK.unRegisterSdkInnerInitCallback(this);
                }
            });
        }
        IxriZaCore.STAGE.set(stage);
        OneMTSDK.notifyBaseComplete();

        assertEquals(2, heard.size());
    }

    @Test
    public void thirdPartyInitEndsTheFullInitAndCallsBack() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger done = new AtomicInteger();
        OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), done::incrementAndGet);
        GameDriver.settle();

        assertEquals(2, OneMTSDK.getSdkStatus());
        assertEquals(1, done.get());
    }

    @Test
    public void onlineTellsTheModulesWhoThePlayerIs() throws Exception {
        GameDriver.start();
        Online subscriber = new Online();
        List<AccountRefreshEvent> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        OneMTSDK.gameOnline("Nadia", "p-7", "s-2", "3", "1.2.0");
        EventBus.getDefault().unregister(subscriber);

        assertEquals(1, events.size());
        assertEquals("p-7", events.get(0).playerId);
        assertEquals("p-7", IxriZaCore.getGamePlayerId());
    }

    @Test
    public void offlineRemovesTheScreensTheSdkShowedOverTheGame() throws Exception {
        GameDriver driver = GameDriver.start();
        driver.activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new androidx.fragment.app.Fragment()).commitNow();

        OneMTSDK.gameOffline();
        GameDriver.settle();

        assertTrue(driver.activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    public static class Online {
        final List<AccountRefreshEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(AccountRefreshEvent event) {
            events.add(event);
        }
    }

    @Test
    public void appInfoAndLanguage() throws Exception {
        GameDriver.start();
        Map<String, Object> info = OneMTSDK.getAppInfo();
        assertEquals("1000001", info.get("appId"));
        assertEquals("GooglePlay", info.get("channel"));

        OneMTSDK.setGameLanguage(IxriZaLanguage.FARSI.ordinal());
        GameDriver.settle();
        assertEquals(IxriZaLanguage.FARSI, IxriZaCore.getGameLanguage());
    }

    @Test
    public void theLogUploadZipsTheStoredLogsAndCannotBuildItsRequest() throws Exception {
        GameDriver.start();
        List<String> heard = new ArrayList<>();
        OneMTSDK.uploadLogs(new com.ixriza.sdk.core.http.api.FileUploaderCallback() {
            @Override
            public void onSuccess(String fileId, String path) {
                heard.add("uploaded " + fileId);
            }

            @Override
            public void onFailure(String msg) {
                heard.add("failed " + msg);
            }
        });
        GameDriver.settle();

        // the SDK keeps the application context of the first start in this JVM
        java.io.File[] zips = IxriZaCore.getApplicationContext().getCacheDir().listFiles((dir, name) -> name.startsWith("sdk_logs_"));
        assertTrue(zips != null && zips.length > 0);
        // the common API's base URL is a hidden string (""): building the request throws, the error is
        // logged and the caller hears nothing
        assertTrue(heard.isEmpty());
    }
}
