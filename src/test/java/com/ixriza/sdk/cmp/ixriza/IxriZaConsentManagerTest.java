/*
 * Robolectric tests that drive the SDK's consent flow on a real AppActivity. Each test opens the
 * terms or consent dialog through a public entry point and runs the main looper so the fragment
 * transaction lands. It then taps views by id on the topmost fragment and checks the stored
 * consent state, the agreement callback values and what is left on screen. setUp clears the core's
 * static flags, sets the game activity, removes the persisted "consent" entry and registers
 * agreements::add, so each test starts as a first launch with an empty record. The helpers top,
 * find, tap and clickLink all act on the last fragment of the support fragment manager, so a
 * dialog must be shown before they are called.
 */
package com.ixriza.sdk.cmp.ixriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixriza.sdk.cmp.ixriza.dialog.ConfirmDialog;
import com.ixriza.sdk.cmp.ixriza.dialog.ConsentDialog;
import com.ixriza.sdk.cmp.ixriza.dialog.ConsentState;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.IxriZaLanguage;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.entry.IxriZaCmp;
import com.ixriza.sdk.entry.OneMTSDK;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameDriver;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ReportEndpoint;
import stubs.server.SdkServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

/** The terms and consent dialogs, shown on the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaConsentManagerTest {
    /**
     * Built fresh for each test and handed to IxriZaCore as the game activity, so the dialogs the
     * manager opens land in this activity's fragment manager, which top() reads.
     */
    private AppActivity activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty each time; it
     * records every value passed to the agreement callback, in order, so List.of(true) means
     * exactly one agreement was reported.
     */
    private final List<Boolean> agreements = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The application and config go in first, then the language; both CMP flags are cleared so
        // that a test needing the server grant, such as consentGateGrantedByTheServerShowsNothing,
        // must set it itself.
        IxriZaCore.setApplication(RuntimeEnvironment.getApplication());
        SDKConfigManager.init(RuntimeEnvironment.getApplication());
        IxriZaCore.setGameLanguage(IxriZaLanguage.ENGLISH);
        IxriZaCore.setCmpEnabled(false);
        IxriZaCore.setCmpGranted(false);
        // setup() takes the activity through create, start and resume, so that fragment
        // transactions on it can commit.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        IxriZaCore.setGameActivity(activity);
        // The consent store outlives a test: start each one as a first launch.
        Field store = IxriZaConsentManager.class.getDeclaredField("sp$delegate");
        store.setAccessible(true);
        ((SharedPrefUtil) ((Lazy<?>) store.get(null)).getValue()).remove("consent");
        IxriZaConsentManager.registerTermsPrivacyAgreementCallback(agreements::add);
    }

    /**
     * Runs every task queued on the paused main looper; dialog shows and dismissals are posted
     * there, so an assertion made before idling would still see the previous screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on the view, as a person taps it. */
    private static void tap(View view) {
        GameDriver.tap(view);
        idle();
    }

    /**
     * Returns the most recently added fragment, or null when none is attached; the tests read null
     * as every dialog having been dismissed.
     */
    private Fragment top() {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /**
     * Fails the test at once when the id is missing from the top fragment's view; if no fragment
     * is shown, top() is null and the call throws a NullPointerException instead.
     */
    private <T extends View> T find(int id) {
        T view = top().requireView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private static void clickLink(TextView text) {
        // Clicks the first ClickableSpan directly, because a tap cannot be aimed at a link inside
        // spanned text; the text must be Spanned and hold at least one span, or the cast or
        // links[0] throws.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        idle();
    }

    @Test
    public void termsAtStartupAgreed() {
        OneMTSDK.prepareChina(activity);
        idle();
        // prepareChina shows the terms-only form of the consent dialog, with both the CMP options
        // row and the refuse button gone.
        assertTrue(top() instanceof ConsentDialog);
        assertEquals(View.GONE, find(R.id.consentCmpLl).getVisibility());
        assertEquals(View.GONE, find(R.id.refuseTx).getVisibility());

        // Confirming grants the terms, stores ACCEPTED_ALL and removes the dialog, so no fragment
        // is left.
        tap(find(R.id.confirmTx));
        assertTrue(IxriZaCore.isTermsGranted());
        assertEquals(ConsentState.ACCEPTED_ALL, IxriZaConsentManager.INSTANCE.getConsent().getAuthedState());
        assertNull(top());
    }

    @Test
    public void termsAtStartupRefused() {
        OneMTSDK.prepareChina(activity);
        idle();
        // Closing the terms dialog does not refuse outright; it raises a ConfirmDialog whose
        // refuse button carries the quit text.
        tap(find(R.id.closeIv));
        assertTrue(top() instanceof ConfirmDialog);
        assertEquals(activity.getString(R.string.sdk_uc_restrict_quit), ((TextView) find(R.id.refuseTx)).getText().toString());

        // Refusing on the confirm dialog finishes the activity and records REJECTED, after which
        // isFirstRequest is false.
        tap(find(R.id.refuseTx));
        assertTrue(activity.isFinishing());
        assertEquals(ConsentState.REJECTED, IxriZaConsentManager.INSTANCE.getConsent().getAuthedState());
        assertFalse(IxriZaConsentManager.INSTANCE.isFirstRequest());
    }

    @Test
    public void termsLinkOpensThePolicyPage() {
        IxriZaConsentManager.showPolicyTerms(false);
        idle();
        tap(find(R.id.privacyTx));
        // Robolectric records started activities rather than launching them, so the policy intent
        // can be read back; its URL must carry the package name, the app id and the ENGLISH
        // language code.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:18080/h5/policy/?packageName=" + activity.getPackageName()
                + "&appId=" + IxriZaCore.getGameAppId() + "&lang=" + IxriZaLanguage.ENGLISH.getLang(), page.getDataString());
    }

    @Test
    public void consentGateWaitsForTheUser() throws Exception {
        List<String> outcome = new ArrayList<>();
        OneMTSDK.getThirdPartyInitialized().set(false); // another test's full init outlives it
        // With "cmp" set to true, the init callback is held back until the user answers the
        // consent dialog.
        OneMTSDK.initThirdParty(activity, new JSONObject().put("cmp", true), () -> outcome.add("initialized"));
        GameDriver.settle();
        // No callback has run and the CMP row is visible, which shows the gate is waiting on the
        // dialog and not on the settle.
        assertTrue(outcome.isEmpty());
        assertEquals(View.VISIBLE, find(R.id.consentCmpLl).getVisibility());

        tap(find(R.id.confirmTx));
        GameDriver.settle();
        assertEquals(List.of("initialized"), outcome);
        // After the callback has run, the SDK status read back must be 2.
        assertEquals(2, OneMTSDK.getSdkStatus());
    }

    @Test
    public void consentGateGrantedByTheServerShowsNothing() {
        // With the server grant set, whenConsentReady calls only the ready callback, shows no
        // dialog and still stores ACCEPTED_ALL.
        IxriZaCore.setCmpGranted(true);
        List<String> outcome = new ArrayList<>();
        IxriZaCmp.whenConsentReady(activity, () -> { outcome.add("ready"); return Unit.INSTANCE; },
                () -> { outcome.add("not ready"); return Unit.INSTANCE; });
        idle();
        assertEquals(List.of("ready"), outcome);
        assertNull(top());
        assertEquals(ConsentState.ACCEPTED_ALL, IxriZaConsentManager.INSTANCE.getConsent().getAuthedState());
    }

    @Test
    public void consentLayerOnDemandStoresTheChoices() throws Exception {
        // The local SdkServer collects the report event that the end of this test polls for.
        SdkServer.start();
        OneMTSDK.initThirdParty(activity, new JSONObject().put("cmp", false), () -> { });
        GameDriver.settle();
        IxriZaCmp.showCmpLayer(activity, IxriZaCmp.SOURCE_GAME, 0);
        idle();
        assertTrue(top() instanceof ConsentDialog);
        // The settings link expands the per-purpose checkboxes, and both start ticked.
        clickLink(find(R.id.cmpSettingTx));
        CheckBox privacy = find(R.id.privacyCb);
        CheckBox collect = find(R.id.collectCb);
        assertTrue(privacy.isChecked());
        assertTrue(collect.isChecked());

        // Unticking collect and then pressing refuse saves a partial choice: ACCEPTED_PRIVACY with
        // privacy kept, collect off, one true agreement value and the dialog closed.
        tap(collect);
        assertFalse(collect.isChecked());
        tap(find(R.id.refuseTx));
        IxriZaConsent stored = IxriZaConsentManager.INSTANCE.getConsent();
        assertEquals(ConsentState.ACCEPTED_PRIVACY, stored.getAuthedState());
        assertTrue(stored.getPrivacyState());
        assertFalse(stored.getCollectState());
        assertEquals(List.of(true), agreements);
        assertNull(top());
        // the choice is reported to the data report (Kafka topic sdk_basic) once the report module runs
        ReportEndpoint.SdkEvent saved = null;
        // The report arrives off the test thread, so the loop polls the endpoint every 100 ms, up
        // to 100 times (about 10 s), before the assertion fails.
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(100);
            saved = ReportEndpoint.sdkEvents().stream().filter(e -> e.what.equals("manageterms")).findFirst().orElse(null);
        }
        assertNotNull(saved);
        assertEquals("sdk_basic", saved.event.getBizType());
        assertEquals("save", saved.cxt.get("opttype").getAsString());
    }

    @Test
    public void anAcceptedConsentIsNotAskedAgain() {
        IxriZaConsentManager.showPolicyTerms(false);
        idle();
        tap(find(R.id.confirmTx));
        // A second call after an acceptance opens no dialog but still reports an agreement, so the
        // list ends with two true values.
        IxriZaConsentManager.showPolicyTerms(false);
        idle();
        assertNull(top());
        assertEquals(List.of(true, true), agreements);
    }

    @Test
    public void anUntickedPrivacyBoxAsksForASecondConfirm() {
        // Unticking privacy and then refusing asks for a second confirm instead of saving, so no
        // agreement value is recorded and the next request still counts as the first.
        IxriZaCmp.showCmpLayer(activity, IxriZaCmp.SOURCE_GAME, 0);
        idle();
        clickLink(find(R.id.cmpSettingTx));
        tap(find(R.id.privacyCb));
        tap(find(R.id.refuseTx));
        assertTrue(top() instanceof ConfirmDialog);
        assertTrue(agreements.isEmpty());
        assertTrue(IxriZaConsentManager.INSTANCE.isFirstRequest());
    }
}
