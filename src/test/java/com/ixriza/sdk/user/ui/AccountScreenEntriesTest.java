/*
 * Runs each account entry the game can call, the Lua-facing UserSDKManager commands and the
 * IxriZaAccount calls given an activity, through GameDriver, then checks which fragments the
 * game's activity holds and what was toasted. Every test except the no-account one logs in first
 * through AccountScreens.loginAs. Each test starts and ends through AccountScreens, so the
 * account, the clock and the view-models do not carry over into the next test.
 */
package com.ixriza.sdk.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import and.onemt.war.ar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The account screens' entries, as the game calls them. Every route key of RouteUtil is a hidden string
 * that gives "", so its map keeps one screen (the Line editor, its last pair) and each entry opens that one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenEntriesTest {
    /**
     * The simple class name screens() reports for the fragment each entry opens.
     */
    private static final String ROUTED = "PersonalInfoModifyLineFragment";
    private AccountScreens s;

    @Before
    public void start() throws Exception {
        // start moves the clock far past the last run, and pause adds two seconds, so the test's
        // first open is never folded into an earlier tap.
        s = AccountScreens.start();
        AccountScreens.pause();
    }

    @After
    public void forget() {
        // Restores the SDK stage, drops the account and clears this activity's view-models, so the
        // next test starts logged out.
        AccountScreens.forget();
    }

    @Test
    public void theBindEntryTellsLuaAtOnceAndOpensTheRoutedScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");

        // run hands back the driver's output, which carries the Lua call the entry made.
        String out = s.run("UserSDKManager.showBindView");

        // The Lua callback is in the same call's output, so it is sent before any screen work
        // waits on the looper.
        assertTrue(out.contains("lua UserSDKManager_SdkBindCallBack()"));
        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void theUserCentreEntryOpensTheRoutedScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");

        s.run("UserSDKManager.showUserCenter");

        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void switchAndNewGameOpenTheRoutedScreenForAPlayer() throws Exception {
        AccountScreens.loginAs("100042", "1");

        s.run("UserSDKManager.showSwitchAccountView");
        // Without these two seconds the second entry would count as the same tap as the first and
        // open nothing, leaving one screen instead of two.
        AccountScreens.pause();
        s.run("UserSDKManager.showNewAccountView");

        assertEquals(List.of(ROUTED, ROUTED), s.screens());
    }

    @Test
    public void aGuestIsWarnedBeforeTheSwitchAndConfirmsIt() throws Exception {
        // A guest has no data to keep, so the switch entry first shows a warning instead of
        // opening the screen.
        AccountScreens.loginAs("100041", null);

        s.run("UserSDKManager.showSwitchAccountView");
        // The warning is a dialog in the top window, not a fragment of the activity, so its texts
        // are read through topText.
        assertEquals(s.string(R.string.sdk_switch_account_for_no_data_tooltip), s.topText("tvContent"));
        assertEquals(s.string(R.string.sdk_warning_title), s.topText("tvTitle"));
        // The routed screen opens only after the confirm tap.
        s.run("tap btnConfirm");

        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void thePersonalInfoEntryOpensTheRoutedScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");
        s.run("com.ixriza.sdk.entry.IxriZaAccount.showUserCenterPersonalInfoView activity");
        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void theMobileBindEntryOpensTheRoutedScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");
        s.run("com.ixriza.sdk.entry.IxriZaAccount.showUserCenterMobileBindView activity");
        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void theForgotSecurityPasswordEntryOpensTheRoutedScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");
        s.run("com.ixriza.sdk.entry.IxriZaAccount.showForgotSafePasswordView activity");
        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void theSecurityPasswordSettingEntryOpensTheRoutedScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");
        s.run("com.ixriza.sdk.entry.IxriZaAccount.showSafePasswordSettingView activity");
        assertEquals(List.of(ROUTED), s.screens());
    }

    @Test
    public void withoutALoggedInAccountTheEntriesOnlyToast() throws Exception {
        // No loginAs, so the account manager is empty after start cleared it.
        s.run("UserSDKManager.showUserCenter");
        assertEquals(s.string(R.string.sdk_failed_to_retrieve_data_tooltip), AccountScreens.toast());
        // The pause keeps the switch entry from being dropped as a repeat, so the second toast is
        // its own.
        AccountScreens.pause();
        s.run("UserSDKManager.showSwitchAccountView");

        // Neither entry opened a screen, so both only toasted.
        assertTrue(s.screens().isEmpty());
        assertEquals(s.string(R.string.sdk_failed_to_retrieve_data_tooltip), AccountScreens.toast());
    }

    @Test
    public void aSecondOpenWithinASecondCountsAsTheSameTap() throws Exception {
        AccountScreens.loginAs("100042", "1");

        s.run("UserSDKManager.showUserCenter");
        // No pause between the calls, so the second falls within a second of the first and is
        // ignored.
        s.run("UserSDKManager.showUserCenter");

        assertEquals(1, s.screens().size());
        assertFalse(s.screens().isEmpty());
    }
}
