package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.OnUserApiCallbackListener;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.host.ShadowCredentialManager;

/**
 * Login and bind by platform. Google (10) asks the device for a Google account, then sends
 * its ID token to the user centre; that request stops at HttpMetric's hidden charset name, so the
 * caller hears the no-response failure. The other platforms answer that they are not integrated.
 */
@RunWith(RobolectricTestRunner.class)
public class IxriZaAccountSignInTest {
    private GameDriver driver;
    /** Each answer as "resultType message" (the result maps' keys are hidden, so all collapse into one). */
    private final List<String> told = new ArrayList<>();
    private final OnUserApiCallbackListener listener = (type, data) -> told.add(type + " " + message(data));

    private static String message(Map<String, Object> data) {
        Object inner = data.isEmpty() ? null : data.values().iterator().next();
        return inner instanceof Map ? String.valueOf(((Map<?, ?>) inner).values().iterator().next()) : String.valueOf(inner);
    }

    @Before
    public void setUp() throws Exception {
        ShadowCredentialManager.reset();
        driver = GameDriver.startFullyInitialized();
        AccountManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        ShadowCredentialManager.reset();
        GameDriver.forgetAccount();
    }

    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(driver.activity.getPackageManager()).installPackage(info);
    }

    private void chooseGoogleAccount(String idToken) {
        installPlayServices();
        ShadowCredentialManager.answer(new GetCredentialResponse(
                new GoogleIdTokenCredential.Builder().setId("player@example.com").setIdToken(idToken).build()));
    }

    private void waitForAnswer() {
        waitFor(1);
    }

    private void waitFor(int answers) {
        for (int i = 0; i < 50 && told.size() < answers; i++) {
            GameDriver.settle();
        }
    }

    private String string(int id) {
        return driver.activity.getString(id);
    }

    @Test
    public void aGoogleLoginSendsTheChosenAccountsTokenAndHearsTheRequestFail() {
        chooseGoogleAccount("id-token-1");
        IxriZaAccount.loginWithPlatform(driver.activity, 10, listener);
        waitForAnswer();

        GetSignInWithGoogleOption option = (GetSignInWithGoogleOption)
                ShadowCredentialManager.lastRequest().getCredentialOptions().get(0);
        assertEquals(string(com.ixriza.sdk.user.google.R.string.sdk_google_server_client_id), option.getServerClientId());
        assertEquals(List.of("1 " + string(com.ixriza.sdk.user.google.R.string.sdk_hint_no_response)), told);
    }

    @Test
    public void aGoogleBindSendsTheChosenAccountsTokenAndHearsTheRequestFail() {
        chooseGoogleAccount("id-token-2");
        IxriZaAccount.bindWithPlatform(driver.activity, 10, listener);
        waitForAnswer();

        assertTrue(ShadowCredentialManager.lastRequest() != null);
        assertEquals(List.of("1 " + string(com.ixriza.sdk.user.google.R.string.sdk_hint_no_response)), told);
    }

    @Test
    public void withNoGoogleAccountBothFailAndTheUsersCancelIsACancel() {
        installPlayServices();
        IxriZaAccount.loginWithPlatform(driver.activity, 10, listener);
        waitForAnswer();
        IxriZaAccount.bindWithPlatform(driver.activity, 10, listener);
        waitFor(2);
        ShadowCredentialManager.fail(new GetCredentialCancellationException("closed"));
        IxriZaAccount.loginWithPlatform(driver.activity, 10, listener);
        waitFor(3);
        IxriZaAccount.bindWithPlatform(driver.activity, 10, listener);
        waitFor(4);

        String failed = "1 " + string(com.ixriza.sdk.user.google.R.string.sdk_google_connection_failed_message);
        assertEquals(List.of(failed, failed, "2 10", "2 10"), told);
    }

    @Test
    public void theOtherPlatformsAnswerThatTheyAreNotIntegratedAndAnUnknownOneNothing() {
        for (int platform : new int[]{2, 3, 4, 5, 11, 6}) {
            IxriZaAccount.loginWithPlatform(driver.activity, platform, listener);
            IxriZaAccount.bindWithPlatform(driver.activity, platform, listener);
        }
        GameDriver.settle();

        List<String> expected = new ArrayList<>();
        for (int platform : new int[]{2, 3, 4, 5, 11}) {
            expected.add("1 platform " + platform + " is not integrated");
            expected.add("1 platform " + platform + " is not integrated");
        }
        assertEquals(expected, told);
        assertEquals(null, ShadowCredentialManager.lastRequest());
    }
}
