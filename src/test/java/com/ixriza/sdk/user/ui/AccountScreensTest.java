/*
 * Hosts single account fragments through AccountScreens.host, types into their fields, taps their
 * controls and checks the toast, the fragments held, or the exception hosting throws. Every test
 * starts with a logged-in player account and ends with AccountScreens.forget. changePassword is
 * the shared path for the change-password screen: it fills three password blocks, taps Done and
 * reads the latest toast. The landscape test builds two activities of its own instead of the
 * shared driver, to see what a second user centre does after the first one's activity is
 * destroyed.
 */
package com.ixriza.sdk.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import and.onemt.war.ar.R;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The user.ui account screens hosted in the game's activity as RouteUtil.open hosts them, typed into and
 * tapped as a person does. No request of theirs reaches the user centre: the checks stop them first,
 * or the SDK's HTTP client stops them at HttpMetric's hidden charset name.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private AccountScreens s;

    @Before
    public void start() throws Exception {
        // start resets the clock and the SDK's state; pause keeps the first tap from counting as a
        // repeat.
        s = AccountScreens.start();
        AccountScreens.pause();
        // A player account, so screens that read the logged-in account find one.
        AccountScreens.loginAs("100042", "1");
    }

    @After
    public void forget() {
        AccountScreens.forget();
    }

    /**
     * Gives the latest toast's text, or null when no toast was shown, as when Done stays disabled.
     */
    private String changePassword(String old, String fresh, String again) {
        // Null arguments: the screen opens with no bundle.
        EmailChangePasswordFragment screen = s.host(new EmailChangePasswordFragment(), null);
        // Every password block holds a field with the same id etPwd, so the field is found inside
        // its block.
        s.typeIn(screen, "llOldPwd", "etPwd", old);
        s.typeIn(screen, "llNewPwd", "etPwd", fresh);
        s.typeIn(screen, "llReNewPwd", "etPwd", again);
        s.tap(screen, "btnDone");
        return AccountScreens.toast();
    }

    @Test
    public void changingThePasswordStopsAtTheHiddenSpacePattern() throws Exception {
        // CheckUtil.containSpace looks for a hidden pattern (""), which every password holds
        assertEquals(s.string(R.string.sdk_passwords_do_not_support_space), changePassword("abcdef12", "abcdef13", "abcdef13"));
        // userCentreCalls counts only requests since this run's start, so an empty list shows the
        // screen stopped before sending anything.
        assertTrue(AccountScreens.userCentreCalls().isEmpty());
    }

    @Test
    public void theDoneButtonWaitsForEveryFieldAndTheOldPasswordIsCheckedFirst() {
        // An empty old password keeps Done disabled, so the tap shows no toast.
        assertNull(changePassword("", "abcdef13", "abcdef13"));
        // Index 0 is the screen the first changePassword hosted; the second call adds another over
        // it.
        assertFalse(s.view(s.fm().getFragments().get(0), "btnDone").isEnabled());
        // The same new passwords as the first test, but a two-character old one gets the range
        // message rather than the space message, so the old password's length is checked first.
        assertEquals(s.string(R.string.sdk_password_out_of_range_message), changePassword("ab", "abcdef13", "abcdef13"));
    }

    @Test
    public void aForgottenPasswordOffersTheResetTip() {
        EmailChangePasswordFragment screen = s.host(new EmailChangePasswordFragment(), null);
        // The forgot link adds a tip dialog fragment over the change screen, which stays.
        s.tap(screen, "tvForgetPassword");
        assertEquals(List.of("EmailChangePasswordFragment", "UCCommonTipDialog"), s.screens());
    }

    @Test
    public void theBindScreenHoldsTheRoutedScreenInBothItsTabs() {
        BindStepOneContainerFragment screen = s.host(new BindStepOneContainerFragment(), null);
        List<String> tabs = new ArrayList<>();
        // The tabs are held by the screen's child fragment manager, not the activity's.
        for (Fragment f : screen.getChildFragmentManager().getFragments()) tabs.add(f.getClass().getSimpleName());
        assertEquals(List.of("PersonalInfoModifyLineFragment", "PersonalInfoModifyLineFragment"), tabs);
    }

    @Test
    public void theUserCentresSwitchOpensTheRoutedScreen() {
        UCMainFragment screen = s.host(new UCMainFragment(), null);
        // The user centre stays and the routed screen is added over it.
        s.tap(screen, "llUCSwitch");
        assertEquals(List.of("UCMainFragment", "PersonalInfoModifyLineFragment"), s.screens());
    }

    /** The keyboard monitor of a landscape user centre is let go with a game screen that closes over it. */
    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheNextGameScreenGetsItsKeyboardMonitorToo() {
        // The first activity, with a user centre in it, is finished and taken through its full
        // teardown.
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        first.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UCMainFragment()).commitNow();
        first.get().finish();
        first.pause().stop().destroy();

        // A fresh activity with a new user centre; its window must still be set to adjust nothing
        // once the looper settles.
        ActivityController<AppActivity> next = Robolectric.buildActivity(AppActivity.class).setup();
        next.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UCMainFragment()).commitNow();
        GameDriver.settle();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, next.get().getWindow().getAttributes().softInputMode);
        // Torn down too, so nothing of it reaches the next test.
        next.get().finish();
        next.pause().stop().destroy();
    }

    @Test
    public void theSwitchScreenOpensWithItsTermsUnaccepted() {
        LoginSwitchFragment screen = s.host(new LoginSwitchFragment(), null);
        // The terms box starts unchecked.
        assertEquals(false, ((android.widget.CompoundButton) s.view(screen, "cbPrivacyTerms")).isChecked());
        // No child screen is added when the switch screen opens.
        assertTrue(screen.getChildFragmentManager().getFragments().isEmpty());
    }

    /** Their email field builds a suggestion list whose colour is a hidden string: Color.parseColor(""). */
    @Test
    public void screensWithAnEmailFieldStopAtTheSuggestionListsColour() {
        // Six screens that have an email field; each must throw while being hosted.
        for (Fragment screen : new Fragment[]{new BindEmailStepOneFragment(), new BindEmailStepTwoFragment(), new EmailVerifyFragment(),
                new EmailPwdResetFragment(), new ResetPasswordByEmailFragment(), new LoginSwitchEmailFragment()}) {
            // The exception leaves host, whose settle runs the add transaction and so builds the
            // screen's views.
            assertThrows(screen.getClass().getSimpleName(), StringIndexOutOfBoundsException.class, () -> s.host(screen, null));
            // Pops the whole back stack so the failed screen is not left under the next one in the
            // loop.
            s.fm().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
