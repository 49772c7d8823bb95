/*
 * Each test starts the driver, clears the in-memory account and installs a user callback listener
 * that records "success <id>" or "failed" in told. Visitor login and visitor register report
 * through their own result listener instead. waitFor runs the main looper up to fifty times,
 * stopping once the list it watches is non-empty. The silent-login tests save an account to
 * storage first: when the request fails, a saved session id logs that account in, and with no
 * session id the login fails.
 */
package com.ixriza.sdk.user.base;

import static org.junit.Assert.assertEquals;

import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Logins without a screen, as far as they run: every request through the SDK's client stops at
 * HttpMetric's hidden charset name, so each ends in its failure branch.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentLoginManagerTest {
    private GameDriver driver;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> told = new ArrayList<>();

    /** Logins store a flag under the account's hidden key too; the next test class must not read it. */
    @After
    public void forgetTheAccount() {
        GameDriver.forgetAccount();
    }

    @Before
    public void start() throws Exception {
        driver = GameDriver.start();
        AccountManager.getInstance().clear();
        UserCallbackManager.getInstance().setOnUserCallbackListener(new AccountLoginTest.Listener() {
            @Override
            public void onUserLoginSuccess(IxriZaUserInfo userInfo) {
                told.add("success " + userInfo.getUserId());
            }

            @Override
            public void onUserLoginFailed(String code, String message) {
                told.add("failed");
            }
        });
    }

    private void waitFor(List<?> list) {
        for (int i = 0; i < 50 && list.isEmpty(); i++) {
            GameDriver.settle();
        }
    }

    @Test
    public void aVisitorLoginThatCannotBeSentTellsTheListenerItFailed() {
        List<Integer> types = new ArrayList<>();
        // Only one result type arrives, and it is FAILURE.
        SilentLoginManager.getInstance().visitorLogin(driver.activity, (type, data) -> types.add(type));
        waitFor(types);

        assertEquals(List.of(IxriZaUserApiResultType.FAILURE), types);
    }

    @Test
    public void aVisitorRegisterThatCannotBeSentTellsTheListenerItFailed() {
        List<Integer> types = new ArrayList<>();
        SilentLoginManager.getInstance().visitorRegister(driver.activity, (type, data) -> types.add(type));
        waitFor(types);

        assertEquals(List.of(IxriZaUserApiResultType.FAILURE), types);
    }

    @Test
    public void aSilentLoginThatCannotBeSentLogsTheKeptSessionIn() {
        AccountInfo kept = new AccountInfo();
        kept.setUserId("100077");
        kept.setSessionId("s-77");
        // The account is saved to storage, not set as logged in, so the login must read it back.
        AccountManager.getInstance().saveAccountToSp(kept);

        SilentLoginManager.getInstance().login(driver.activity);
        waitFor(told);

        assertEquals(List.of("success 100077"), told);
        // The saved session becomes the current session.
        assertEquals("s-77", AccountManager.getInstance().getSessionId());
    }

    @Test
    public void aSilentLoginThatCannotBeSentWithoutAKeptSessionFails() {
        // No session id is saved this time, so there is nothing to fall back on.
        AccountInfo kept = new AccountInfo();
        kept.setUserId("100078");
        AccountManager.getInstance().saveAccountToSp(kept);

        SilentLoginManager.getInstance().login(driver.activity);
        waitFor(told);

        assertEquals(List.of("failed"), told);
    }
}
