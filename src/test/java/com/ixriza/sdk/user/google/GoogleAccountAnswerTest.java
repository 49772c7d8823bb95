/*
 * Builds the Google login and bind subscribers around their auth callbacks and feeds them JSON
 * answers or failures directly. told records what the Google login listener, the bind listener and
 * the caller wrapper hear, in order. Setup starts the driver, clears the account and installs both
 * listeners. Teardown removes the listeners and forgets the stored account, so the singleton
 * GoogleManager no longer holds this test's list.
 */
package com.ixriza.sdk.user.google;

import static org.junit.Assert.assertEquals;

import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.UserApiCallbackWrapper;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * After the request: what the user centre's answer to a Google login or bind does.
 * The request itself stops at HttpMetric here, so the answer is handed to the subscribers as the
 * SDK's observer hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAccountAnswerTest {
    private GameDriver driver;
    /** What each party was told, in order. */
    private final List<String> told = new ArrayList<>();
    /**
     * Records only the result type. Each successful answer in these tests gives type 0.
     */
    private final UserApiCallbackWrapper caller = new UserApiCallbackWrapper((type, data) -> told.add("caller " + type));

    @Before
    public void setUp() throws Exception {
        driver = GameDriver.start();
        AccountManager.getInstance().clear();
        GoogleManager.getInstance().setOnGoogleLoginListener(() -> told.add("google login"));
        GoogleManager.getInstance().setOnGoogleBindListener(new OnGoogleBindListener() {
            @Override
            public void onBindSuccess(IxriZaUserInfo userInfo) {
                told.add("google bound " + userInfo.getUserId());
            }

            @Override
            public void onBindFailed() {
                told.add("google bind failed");
            }
        });
    }

    @After
    public void tearDown() {
        GoogleManager.getInstance().setOnGoogleLoginListener(null);
        GoogleManager.getInstance().setOnGoogleBindListener(null);
        GameDriver.forgetAccount();
    }

    /** The account the user centre answers with after a Google login or bind. */
    private static String account(String userId) {
        // Every field comes from the user id: "100005" gives session "s-100005" and Google name
        // "google:100005", which is read back as platform 10.
        return "{\"userid\":\"" + userId + "\",\"usertype\":\"normal\",\"sessionid\":\"s-" + userId
                + "\",\"ggid\":\"tok-" + userId + "\",\"ggname\":\"google:" + userId + "\"}";
    }

    private LoginAccountSubscriber login() {
        return new LoginAccountSubscriber(new LoginAuthCallback(GoogleLoginController.getInstance(), driver.activity, caller), false);
    }

    private BindAccountSubscriber bind() {
        return new BindAccountSubscriber(new BindAuthCallback(GoogleLoginController.getInstance(), driver.activity, true, caller), true);
    }

    @Test
    public void aLoginAnswerLogsTheGoogleAccountInThenTellsTheGoogleListenerThenTheCaller() throws Exception {
        login().onSuccess(account("100005"));

        assertEquals("100005", AccountManager.getInstance().getUserId());
        assertEquals("google:100005", AccountManager.getInstance().getUserBindPlatformInfo(10).getPlatformUserName());
        // The Google login listener is told before the caller, and the caller gets type 0.
        assertEquals(List.of("google login", "caller 0"), told);
    }

    @Test
    public void aBindAnswerTellsTheBindListenerTheBoundUserThenTheLoginListenerThenTheCaller() throws Exception {
        bind().onSuccess(account("100006"));

        // A bind tells the bind listener first, with the bound user id, then the login listener,
        // then the caller.
        assertEquals(List.of("google bound 100006", "google login", "caller 0"), told);
    }

    @Test
    public void refusalsAndLostRequestsFailTheCallerAndABindFailureTellsTheBindListener() {
        // Records the type, then the first value of the first entry in data, which it casts to a
        // map. A refused login with one message gives "1 no such account".
        UserApiCallbackWrapper withMessage = new UserApiCallbackWrapper((type, data) -> told.add(type + " "
                + ((java.util.Map<?, ?>) data.values().iterator().next()).values().iterator().next()));
        LoginAccountSubscriber login = new LoginAccountSubscriber(new LoginAuthCallback(GoogleLoginController.getInstance(), driver.activity, withMessage), false);
        BindAccountSubscriber bind = new BindAccountSubscriber(new BindAuthCallback(GoogleLoginController.getInstance(), driver.activity, false, withMessage), false);

        // ServerError is an inner class, so each is created through its subscriber instance.
        login.onFailed(login.new ServerError("2001", "no such account"));
        bind.onFailed(bind.new ServerError("2005", "bound to another account"));
        login.onFailed(new IOException("lost"));

        String noResponse = driver.activity.getString(R.string.sdk_hint_no_response);
        // Every failure reaches the caller as type 1. Only the bind failure also tells the bind
        // listener, and it does so before the caller. The lost request reports the no-response
        // hint.
        assertEquals(List.of("1 no such account", "google bind failed", "1 bound to another account", "1 " + noResponse), told);
        // No failure logs an account in.
        assertEquals(null, AccountManager.getInstance().getLoginedAccount());
    }
}
