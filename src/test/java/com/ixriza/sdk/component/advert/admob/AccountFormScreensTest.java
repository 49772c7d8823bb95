/*
 * Drives this package's account screens inside the game activity through the AccountScreens
 * helper, which start sets up before each test and forget releases after it. Each screen test
 * hosts one fragment, types into fields by view name, taps buttons and then checks the toast or
 * the helper's record of user-centre calls. The view-model tests skip the screens, call the send
 * paths directly and watch the LiveData or callback steps, each of which ends in a completion. In
 * the tests shown, no successful step is recorded.
 */
package com.ixriza.sdk.component.advert.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import and.onemt.war.ar.R;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.ixriza.sdk.user.ui.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screens of this package hosted in the game's activity as RouteUtil.open hosts them, typed
 * into and tapped as a person does; their requests stop before the user centre (HttpMetric).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFormScreensTest {
    /**
     * One helper per test; its driver's activity hosts every screen and owns the view-models that
     * the tests fetch through ViewModelProvider.
     */
    private AccountScreens s;

    @Before
    public void start() throws Exception {
        s = AccountScreens.start();
        AccountScreens.pause();
    }

    @After
    public void forget() {
        AccountScreens.forget();
    }

    /**
     * Walks the view tree depth-first in child order and collects every EditText, so index 0 is
     * the first field in layout order.
     */
    private static List<EditText> fields(View view, List<EditText> into) {
        if (view instanceof EditText) into.add((EditText) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) fields(((android.view.ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void theLoginDialogStopsWithoutAnIntegratedLoginType() {
        // Hosting the login dialog while no login type is integrated throws
        // IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> s.host(new LaunchLoginFragment(), null));
    }

    /** The email comes from the switch screen's form, which stops at its suggestion list's colour. */
    @Test
    public void registeringWithoutTheSwitchFormsEmailAsksForIt() throws Exception {
        EmailRegisterFragment screen = s.host(new EmailRegisterFragment(), null);
        // Only the password is typed, so registering stops at the blank-email toast before any
        // user-centre call is made.
        s.typeIn(screen, "llEmailPwd", "etPwd", "abcdef12");
        s.tap(screen, "btnReg");
        assertEquals(s.string(R.string.sdk_email_cannot_be_blank_message), AccountScreens.toast());
        assertTrue(AccountScreens.userCentreCalls().isEmpty());
    }

    @Test
    public void verifyingTheSecurityPasswordStartsAndEndsWithoutSuccess() throws Exception {
        AccountScreens.loginAs("100042", "1");
        VerifySecurityPwdFragment screen = s.host(new VerifySecurityPwdFragment(), null);
        List<String> steps = new ArrayList<>();
        // observeForever needs no lifecycle owner; each result is reduced to one word by checking
        // start first, then completed, so a completed result is always recorded as completed
        // whatever its success flag.
        new ViewModelProvider(s.driver.activity).get(SecurityViewModel.class).getSecurityPwdVerifyLiveData()
                .observeForever(r -> steps.add(r.isStart() ? "start" : r.isCompleted() ? "completed" : r.isSuccess() ? "success" : "failed"));

        s.type(screen, "etPwd", "123456");
        s.tap(screen, "btnDone");
        // Settles at most five times and stops early once "completed" appears, because the request
        // finishes over several rounds of posted work.
        for (int i = 0; i < 5 && !steps.contains("completed"); i++) org.cocos2dx.lua.GameDriver.settle();

        assertEquals(List.of("start", "completed"), steps);
        assertTrue(AccountScreens.userCentreCalls().isEmpty());
    }

    /** The verify-email screens stop at their email field's suggestion list; their view-model sends the mail. */
    @Test
    public void aVerificationMailThatCannotBeSentIsReportedAsFailed() throws Exception {
        AccountScreens.loginAs("100042", "1");
        EmailAccountViewModel model = new ViewModelProvider(s.driver.activity).get(EmailAccountViewModel.class);
        List<Integer> states = new ArrayList<>();
        // Records each result's raw integer; the expected run is 1, then 4, then 3, and seeing 3
        // ends the wait loop.
        model.getSendVerifyResultLiveData().observeForever(r -> states.add(r.getResult()));

        model.verifyEmail(s.driver.activity, "p@example.org");
        for (int i = 0; i < 5 && !states.contains(3); i++) org.cocos2dx.lua.GameDriver.settle();

        assertEquals(List.of(1, 4, 3), states);
    }

    /** The screens stop at the hidden space pattern before they send either; their view-models' manager sends them. */
    @Test
    public void aPasswordChangeOrResetThatCannotBeSentIsReportedAsFailed() throws Exception {
        AccountScreens.loginAs("100042", "1");
        com.ixriza.sdk.user.base.EmailApiManager manager = new ViewModelProvider(s.driver.activity).get(EmailAccountViewModel.class).getEmailApiManager();
        List<String> steps = new ArrayList<>();
        // One callback serves both calls, so steps holds the change's three steps followed by the
        // reset's three.
        com.ixriza.sdk.user.base.UserApiActionCallback callback = new com.ixriza.sdk.user.base.UserApiActionCallback() {
            @Override public void onStart() { steps.add("start"); }
            @Override public void onFailed() { steps.add("failed"); }
            @Override public void onSuccess() { steps.add("success"); }
            @Override public void onComplete() { steps.add("complete"); }
        };

        manager.modifyPassword(s.driver.activity, "abcdef12", "abcdef13", callback);
        // Waits for three steps, or five settles, before starting the reset; the next loop waits
        // for a total of six.
        for (int i = 0; i < 5 && steps.size() < 3; i++) org.cocos2dx.lua.GameDriver.settle();
        manager.resetEmailPassword(s.driver.activity, "p@example.org", "123456", "abcdef13", callback);
        for (int i = 0; i < 5 && steps.size() < 6; i++) org.cocos2dx.lua.GameDriver.settle();

        assertEquals(List.of("start", "failed", "complete", "start", "failed", "complete"), steps);
    }

    @Test
    public void aSecurityPasswordOutOfRangeIsRefusedOnTheScreen() throws Exception {
        AccountScreens.loginAs("100042", "1");
        VerifySecurityPwdFragment screen = s.host(new VerifySecurityPwdFragment(), null);
        // A two-character password is refused on the screen with the out-of-range toast.
        s.type(screen, "etPwd", "12");
        s.tap(screen, "btnDone");
        assertEquals(s.string(R.string.sdk_password_out_of_range_message), AccountScreens.toast());
    }

    @Test
    public void modifyingTheSecurityPasswordChecksEachField() throws Exception {
        AccountScreens.loginAs("100042", "1");
        ModifySecurityPwdFragment screen = s.host(new ModifySecurityPwdFragment(), null);
        // The second and third fields differ in their last digit (654321 and 654322), which raises
        // the mismatch toast.
        List<EditText> pwds = fields(screen.requireView(), new ArrayList<>());
        pwds.get(0).setText("123456");
        pwds.get(1).setText("654321");
        pwds.get(2).setText("654322");
        s.tap(screen, "btnConfirm");
        assertEquals(s.string(R.string.sdk_passwords_do_not_match_message), AccountScreens.toast());
    }

    @Test
    public void withoutABoundPassportTheResetLinkStaysHiddenAsFocusMoves() throws Exception {
        AccountScreens.loginAs("100042", "1");
        ModifySecurityPwdFragment screen = s.host(new ModifySecurityPwdFragment(), null);
        assertEquals(View.GONE, s.view(screen, "tvResetSecurityPwd").getVisibility());
        // the new password field takes the focus and gives it to the old one
        ((com.ixriza.sdk.user.base.widget.BaseInputView) s.view(screen, "llNewPwd")).getEditText().requestFocus();
        ((com.ixriza.sdk.user.base.widget.BaseInputView) s.view(screen, "llOldPwd")).getEditText().requestFocus();
        assertEquals(View.GONE, s.view(screen, "tvResetSecurityPwd").getVisibility());
    }

    @Test
    public void thePickerFindsNoCountry() {
        CountryCodePickerFragment screen = s.host(new CountryCodePickerFragment(), null);
        // Searching for "Fr" leaves the list empty, so the empty hint is shown.
        s.type(screen, "etSearch", "Fr");
        assertEquals(View.VISIBLE, s.view(screen, "tvEmptyHint").getVisibility());
    }

    @Test
    public void aHintClosesByItselfAfterFiveSecondsUnlessItIsPersistent() throws Exception {
        List<String> closed = new ArrayList<>();
        // The persistent hint is shown second, so after settling its text is the one on top.
        HintDialogFragment.showAutoDismiss("Try later.", false, s.driver.activity, null, () -> { closed.add("auto"); return null; });
        HintDialogFragment.showPersistent("Account deleted.", false, s.driver.activity, null, () -> { closed.add("persistent"); return null; });
        org.cocos2dx.lua.GameDriver.settle();
        assertEquals("Account deleted.", s.topText("tvContent"));

        // Advancing the main looper by six seconds passes the five-second timer, which closes only
        // the auto hint and fires its callback.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("auto"), closed);
        // Confirming the remaining hint closes it and fires its callback, leaving no screen open.
        s.run("tap btnConfirm");

        assertEquals(List.of("auto", "persistent"), closed);
        assertTrue(s.screens().isEmpty());
    }
}
