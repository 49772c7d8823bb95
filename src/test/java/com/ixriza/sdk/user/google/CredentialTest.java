/*
 * Tests Credential.connectToGoogle against ShadowCredentialManager, which is reset before and
 * after each test. The shadow returns a queued response, throws a given exception, or, with
 * nothing queued, fails with NoCredentialException. Play services are made present by installing a
 * package into the shadow package manager; without it, no request is made and an alert tells the
 * user. Answer records one outcome and releases a latch, which connect waits on while it runs the
 * main looper.
 */
package com.ixriza.sdk.user.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.host.ShadowCredentialManager;

/** The connection to Google that login, register and bind start with. */
@RunWith(RobolectricTestRunner.class)
public class CredentialTest {
    private Activity activity;

    /** What the connection answered: "token:...", "error:..." or "cancel". */
    private static final class Answer extends OnAuthCallBack {
        /**
         * A count of one means the first callback releases the wait. Any later callback would only
         * overwrite result.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String result;
        Throwable error;

        @Override
        public void onLoginSuccess(String idToken) {
            result = "token:" + idToken;
            done.countDown();
        }

        @Override
        public void onLoginError(Throwable e) {
            error = e;
            result = "error";
            done.countDown();
        }

        @Override
        public void onLoginCancel() {
            result = "cancel";
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        ShadowCredentialManager.reset();
        activity = GameDriver.start().activity;
    }

    @After
    public void tearDown() {
        ShadowCredentialManager.reset();
    }

    /**
     * Registers an enabled package under the Play services name, so the device appears to have
     * Play services. The last test leaves it out.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Connects and waits for the answer, running the main looper the connection posts to. */
    private Answer connect() throws InterruptedException {
        Answer answer = new Answer();
        Credential.connectToGoogle(activity, false, answer);
        // Waits in 10 ms slices for up to 10 s, running the main looper between slices because the
        // answer is posted there. The last idle runs anything posted after the latch opened. If
        // time runs out, result stays null.
        long end = System.currentTimeMillis() + 10_000;
        while (!answer.done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void aGoogleAccountChosenOnTheDeviceGivesItsIdToken() throws Exception {
        installPlayServices();
        // The client id given to init is the server client id that the request carries, as checked
        // below.
        Credential.init("client-7.apps.googleusercontent.com");
        ShadowCredentialManager.answer(new GetCredentialResponse(
                new GoogleIdTokenCredential.Builder().setId("player@example.com").setIdToken("id-token-1").build()));

        assertEquals("token:id-token-1", connect().result);
        GetSignInWithGoogleOption option = (GetSignInWithGoogleOption)
                ShadowCredentialManager.lastRequest().getCredentialOptions().get(0);
        assertEquals("client-7.apps.googleusercontent.com", option.getServerClientId());
    }

    @Test
    public void noAccountFailsAndTheUsersCancelIsACancel() throws Exception {
        installPlayServices();
        Credential.init("client-7.apps.googleusercontent.com");

        // Nothing is queued here, so the connection fails with NoCredentialException.
        Answer none = connect();
        assertEquals("error", none.result);
        assertTrue(none.error instanceof NoCredentialException);

        // A cancellation exception ends in onLoginCancel, not in onLoginError.
        ShadowCredentialManager.fail(new GetCredentialCancellationException("closed"));
        assertEquals("cancel", connect().result);
    }

    @Test
    public void withoutPlayServicesNothingIsAskedAndTheUserIsTold() throws Exception {
        Credential.init("client-7.apps.googleusercontent.com");

        Answer answer = connect();
        assertEquals("error", answer.result);
        // Without Play services no credential request is recorded.
        assertEquals(null, ShadowCredentialManager.lastRequest());
        // The alert's message comes from the core module's strings.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(com.ixriza.sdk.core.R.string.sdk_google_services_unavailable),
                shadowOf(dialog).getMessage().toString());
    }
}
