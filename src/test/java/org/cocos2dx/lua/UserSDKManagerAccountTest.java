package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.ixriza.sdk.entry.IxriZaAccount;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.model.AccountInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The account jobs as Lua starts them through UserSDKManager. Every user-centre request stops at
 * HttpMetric's hidden charset name, so the logins end in their "cannot be sent" branches.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSDKManagerAccountTest {
    private GameDriver driver;

    @Before
    public void startFullyInitialized() throws Exception {
        driver = GameDriver.startFullyInitialized();
        AccountManager.getInstance().clear();
        AccountManager.getInstance().removeAccountFromSp();
    }

    /** The account's hidden SP keys are one key; the next test must not read what this one stored. */
    @After
    public void forgetTheAccount() {
        GameDriver.forgetAccount();
    }

    private static void keep(String userId, String session, String googleName) {
        AccountInfo kept = new AccountInfo();
        kept.setUserId(userId);
        kept.setSessionId(session);
        kept.setGoogleName(googleName);
        AccountManager.getInstance().saveAccountToSp(kept);
    }

    /** The Lua calls that arrive once the SDK's background work has answered. */
    private static String luaCalls() {
        List<Cocos2dxLuaJavaBridge.Call> calls = new ArrayList<>();
        for (int i = 0; i < 50 && calls.isEmpty(); i++) {
            GameDriver.settle();
            calls.addAll(Cocos2dxLuaJavaBridge.takeCalls());
        }
        return calls.toString();
    }

    private String dialogMessage() {
        int id = driver.activity.getResources().getIdentifier("message_tv", "id", driver.activity.getPackageName());
        return ((TextView) driver.topView().findViewById(id)).getText().toString();
    }

    @Test
    public void aLoginThatCannotBeSentWithoutAKeptSessionSaysSoAndReloadsTheGameOnOk() throws Exception {
        assertEquals("=> null\n", driver.run("UserSDKManager.login false"));
        assertEquals("Login failed. Please try again.", dialogMessage());

        assertEquals("lua userSDKManager_sdkReloadCallBack()\n", driver.run("tap positive_btn"));
        assertNull(AccountManager.getInstance().getLoginedAccount());
    }

    @Test
    public void aLoginWithAKeptSessionStopsAtTheAccountKeysThatAreOneKey() throws Exception {
        keep("100077", "s-77", "");
        // The kept account's text stands under the key the login's business-error flag is read from.
        assertEquals("=> null\n", driver.run("UserSDKManager.login false"));
        assertNull(AccountManager.getInstance().getLoginedAccount());
    }

    @Test
    public void aLoginThatChecksForAnEmulatorFailsWhenTheDeviceCannotBeReported() throws Exception {
        // Robolectric's device looks like an emulator to the daemon's check, and its features upload cannot be sent.
        assertEquals("=> null\n", driver.run("UserSDKManager.login true"));
        assertEquals("Login failed. Please try again.", dialogMessage());
        assertNull(AccountManager.getInstance().getLoginedAccount());
    }

    @Test
    public void theGameHearsOfASilentLoginThroughTheListenerItsLoginSet() throws Exception {
        driver.run("UserSDKManager.login false");
        driver.run("tap positive_btn");
        keep("100077", "s-77", "");

        IxriZaAccount.loginForClient(driver.activity);
        assertEquals("[userSDKManager_sdkLoginCallBack(" + new JSONObject().put("user", "100077")
                .put("deviceId", IxriZaIdentifierV2.getInstance().getSdId()).put("authId", "s-77") + ")]", luaCalls());
    }

    @Test
    public void aVisitorLoginThatCannotBeSentReachesNoLua() throws Exception {
        assertEquals("=> null\n", driver.run("UserSDKManager.visitorLoginGame"));
    }

    @Test
    public void aForcedVisitorRegisterThatCannotBeSentReachesNoLua() throws Exception {
        // The failure's error map stands under a hidden key, so the bridge finds no "error" to tell Lua of.
        assertEquals("=> null\n", driver.run("UserSDKManager.forceVisitorLoginGame"));
    }

    @Test
    public void bindStatusFollowsTheLoggedInAccount() throws Exception {
        assertEquals("=> false\n", driver.run("UserSDKManager.isAccountBound"));
        keep("100078", "s-78", "Nadia");
        IxriZaAccount.loginForClient(driver.activity);
        for (int i = 0; i < 50 && AccountManager.getInstance().getLoginedAccount() == null; i++) {
            GameDriver.settle();
        }
        GameDriver.settle();
        Cocos2dxLuaJavaBridge.takeCalls();

        assertEquals("=> true\n", driver.run("UserSDKManager.returnAccountBindType google"));
        assertEquals("=> false\n", driver.run("UserSDKManager.returnAccountBindType facebook"));
        assertEquals("=> false\n", driver.run("UserSDKManager.returnAccountBindType Google"));
    }

    @Test
    public void theDeletedAccountHintReloadsTheGameAndTheNextLoginGoesToTheLoginScreen() throws Exception {
        driver.run("UserSDKManager.login false");
        driver.run("tap positive_btn");

        assertEquals("=> null\n", driver.run("UserSDKManager.showAccountDeletedHintDialog"));
        assertEquals("This account was deleted.", dialogMessage());
        assertEquals("lua userSDKManager_sdkReloadCallBack()\n", driver.run("tap positive_btn"));
        assertEquals(true, AccountManager.getInstance().getV3LoginBusinessError());
    }
}
