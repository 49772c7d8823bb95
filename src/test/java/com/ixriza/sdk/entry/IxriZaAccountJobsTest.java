/*
 * Exercises IxriZaAccount's public calls after the SDK's full init, with the kept account cleared
 * before and forgotten after each test. A Listener registered with UserCallbackManager appends
 * "success <id>" or "failed" to told. waitFor lets GameDriver.settle run until a list gets an
 * entry, because most answers arrive after the call returns. The tests cover platform logins
 * without their modules, channel logins, the account screens, bind status per platform, the
 * init-stage guard on getUserInfo, the security password calls, the personal-info fetch, the
 * ID-card calls and the transfer manager.
 */
package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.IxriZaUserApiResultType;
import com.ixriza.sdk.user.base.UserCallbackManager;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The public account calls of IxriZaAccount that the game may make besides the Lua bridge's, as far
 * as they run: user-centre requests stop at HttpMetric's hidden charset name.
 */
@RunWith(RobolectricTestRunner.class)
public class IxriZaAccountJobsTest {
    /**
     * Started afresh for each test; its activity hosts every call.
     */
    private GameDriver driver;
    /**
     * Filled by Listener on each login outcome; tests clear it between steps.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void startFullyInitialized() throws Exception {
        driver = GameDriver.startFullyInitialized();
        // Both the in-memory and the stored account are cleared, so a login kept by an earlier
        // test cannot answer.
        AccountManager.getInstance().clear();
        AccountManager.getInstance().removeAccountFromSp();
        // Replaces the user callback listener, so login outcomes reach told.
        UserCallbackManager.getInstance().setOnUserCallbackListener(new Listener());
    }

    /** The account's hidden SP keys are one key; the next test must not read what this one stored. */
    @After
    public void forgetTheAccount() {
        GameDriver.forgetAccount();
    }

    private static void waitFor(List<?> list) {
        // At most 50 settles, stopping as soon as the list holds an entry; a list still empty
        // afterwards means no answer came.
        for (int i = 0; i < 50 && list.isEmpty(); i++) {
            GameDriver.settle();
        }
    }

    @Test
    public void aPlatformWithoutItsModuleAnswersThatLoginAndBindFailed() {
        List<Integer> types = new ArrayList<>();
        // Platforms 2 and 3 lack their modules and answer FAILURE; 99 gets no answer at all, so
        // only two entries are expected.
        IxriZaAccount.loginWithPlatform(driver.activity, 2, (type, data) -> types.add(type));
        IxriZaAccount.bindWithPlatform(driver.activity, 3, (type, data) -> types.add(type));
        IxriZaAccount.loginWithPlatform(driver.activity, 99, (type, data) -> types.add(type));
        GameDriver.settle();

        assertEquals(List.of(IxriZaUserApiResultType.FAILURE, IxriZaUserApiResultType.FAILURE), types);
    }

    @Test
    public void aChannelLoginThatCannotBeSentFailsUnlessThisChannelAccountWasKept() {
        IxriZaAccount.loginWithChannel(driver.activity, "store", "player-1");
        waitFor(told);
        // The login request cannot be sent, so the listener hears failed.
        assertEquals(List.of("failed"), told);

        told.clear();
        // An empty player id fails without any wait, before a request could be made.
        IxriZaAccount.loginWithChannel(driver.activity, "store", "");
        assertEquals(List.of("failed"), told);

        // The kept channel and the kept account stand under one hidden key, so the channel's
        // account is never found again and the reuse of its session never happens.
        told.clear();
        AccountManager.getInstance().saveChannelInfo("100090", "store", "player-1");
        IxriZaAccount.loginWithChannel(driver.activity, "store", "player-1");
        waitFor(told);
        assertEquals(List.of("failed"), told);
    }

    @Test
    public void theAccountScreensNeedALoggedInAccount() {
        IxriZaAccount.showUserCenter(driver.activity);
        IxriZaAccount.showBindAccountView(driver.activity);
        IxriZaAccount.showUserCenterPersonalInfoView(driver.activity);
        IxriZaAccount.showUserCenterMobileBindView(driver.activity);
        IxriZaAccount.showSafePasswordSettingView(driver.activity);
        IxriZaAccount.showForgotSafePasswordView(driver.activity);
        GameDriver.settle();

        // One toast per screen call: six calls, six toasts.
        assertEquals(6, ShadowToast.shownToastCount());
        // The toast shows a custom view; its text field is found through the resource name
        // tv_content.
        int text = driver.activity.getResources().getIdentifier("tv_content", "id", driver.activity.getPackageName());
        assertEquals("Failed to retrieve data. Please try again later.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(text)).getText().toString());
    }

    @Test
    public void eachPlatformsBindStatusReadsThatPlatformsName() {
        // Nothing is logged in yet, so no platform counts as bound.
        assertFalse(IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.EMAIL));
        AccountInfo account = new AccountInfo();
        account.setUserId("100092");
        account.setName("p@example.org");
        account.setMobile("5550100");
        AccountManager.getInstance().setLoginedAccount(account);

        // EMAIL and MOBILE are true because the account's name and mobile fields were set above;
        // the other platforms find nothing set.
        assertTrue(IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.EMAIL));
        assertTrue(IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.MOBILE));
        assertFalse(IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.TWITTER));
        assertFalse(IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.HIKITSUGI));
        // A null platform gives false rather than throwing.
        assertFalse(IxriZaAccount.getUserBindStatus(null));
        // Without a user type the account is a visitor's, not a bound one.
        assertFalse(IxriZaAccount.isAccountBound());
    }

    @Test
    public void theUserInfoIsTheLoggedInAccountsAndNeedsTheFullInit() {
        AccountInfo kept = new AccountInfo();
        kept.setUserId("100091");
        kept.setSessionId("s-91");
        AccountManager.getInstance().setLoginedAccount(kept);
        assertEquals("100091", IxriZaAccount.getUserInfo().getUserId());
        assertEquals("s-91", IxriZaAccount.getUserInfo().getAuthId());

        // Stage 1 comes before the full init, so getUserInfo must throw IllegalStateException; the
        // finally block restores stage 2 for the rest of the SDK.
        com.ixriza.sdk.core.IxriZaCore.STAGE.set(1);
        try {
            IxriZaAccount.getUserInfo();
            throw new AssertionError("answered before the full init");
        } catch (IllegalStateException expected) {
        } finally {
            com.ixriza.sdk.core.IxriZaCore.STAGE.set(2);
        }
    }

    @Test
    public void anEmptySecurityPasswordIsRefusedAtOnceAndOneThatCannotBeSentGetsNoAnswer() {
        List<String> answers = new ArrayList<>();
        // An empty password is refused synchronously: the answer is already in the list without
        // waiting.
        IxriZaAccount.checkSafePassword("", (ok, data) -> answers.add(ok + " " + data));
        assertEquals(List.of("false {errorCode=INVALID_PARAM}"), answers);

        answers.clear();
        IxriZaAccount.checkSafePassword("2468", (ok, data) -> answers.add(ok + " " + data));
        // Even after 50 settles, a check whose request cannot be sent leaves the list empty.
        waitFor(answers);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void theSecurityPasswordStatusIsOffWhereTheServerConfigHasNoSecurityPassword() {
        List<String> answers = new ArrayList<>();
        IxriZaAccount.getSafePasswordStatus((ok, data) -> answers.add(ok + " " + data));
        // The callback fires at once with false and a map holding one empty key with an empty
        // value.
        assertEquals(List.of("false {=}"), answers);
    }

    @Test
    public void aPersonalInfoFetchThatCannotBeSentAnswersFalse() {
        List<Boolean> answers = new ArrayList<>();
        IxriZaAccount.getPersonalInfo(driver.activity, (ok, data) -> {
            answers.add(ok);
            return Unit.INSTANCE;
        });
        waitFor(answers);
        // A fetch whose request cannot be sent answers false.
        assertEquals(List.of(false), answers);
    }

    @Test
    public void theIdCardCallsFindNoIdCardServiceInTheApp() {
        // With no ID-card service the countdown is not needed, and the three other calls must
        // return without throwing.
        assertFalse(IxriZaAccount.needShowIdCardAuthCountDown());
        IxriZaAccount.showIdCardAuthCountDown();
        IxriZaAccount.registerIdCardAuthListener(null);
        IxriZaAccount.unregisterIdCardAuthListener();
    }

    @Test
    public void theHikitsugiManagerHasNoScreenToOpen() {
        // Its route names no screen of the route map (the account-transfer screens are not in the app).
        int before = driver.activity.getSupportFragmentManager().getFragments().size();
        // The fragment count is unchanged after settling, so no screen opened.
        IxriZaAccount.showHikitsugiManageView(driver.activity, 1);
        GameDriver.settle();
        assertEquals(before, driver.activity.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Extends the login test's listener and overrides only the two login outcomes, to record them
     * in told.
     */
    private class Listener extends com.ixriza.sdk.user.base.AccountLoginTest.Listener {
        @Override
        public void onUserLoginSuccess(IxriZaUserInfo userInfo) {
            told.add("success " + userInfo.getUserId());
        }

        @Override
        public void onUserLoginFailed(String code, String message) {
            told.add("failed");
        }
    }
}
