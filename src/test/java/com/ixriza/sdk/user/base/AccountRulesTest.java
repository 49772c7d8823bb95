/*
 * Checks account rules with the fully initialized driver. The rules covered are the kept user list
 * in UserLoginCacheManager, the chain of conditions SecurityPwdManager checks before asking for a
 * password status, a stored business-error flag that ends a silent login, and the EventBus
 * subscriptions made at start. Setup clears both the in-memory and the saved account, and teardown
 * forgets the stored one. ServerConfig is a shared singleton, so its private fields are written by
 * reflection and restored in a finally block.
 */
package com.ixriza.sdk.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfoManager;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.UserListInfo;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;

import org.cocos2dx.lua.GameDriver;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the account jobs rest on: the kept user list, the security-password status gates, the
 * business-error gate of the login, and the account module's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private GameDriver driver;

    @Before
    public void startFullyInitialized() throws Exception {
        // The full init is what registers the account module's event subscribers, which the last
        // test checks.
        driver = GameDriver.startFullyInitialized();
        AccountManager.getInstance().clear();
        // The saved copy is removed as well, so each test starts with neither an in-memory nor a
        // saved account.
        AccountManager.getInstance().removeAccountFromSp();
    }

    /** The account's hidden SP keys are one key; the next test must not read what this one stored. */
    @After
    public void forgetTheAccount() {
        GameDriver.forgetAccount();
    }

    /**
     * keep sets shouldSaveEmailOrMobileCache, the flag the user list checks before adding a new
     * entry.
     */
    private static AccountInfo account(String userId, String name, boolean keep) {
        AccountInfo info = new AccountInfo();
        info.setUserId(userId);
        info.setName(name);
        info.setShouldSaveEmailOrMobileCache(keep);
        return info;
    }

    /**
     * Lists the entries as "userid:name" in stored order, newest first. A null list gives an empty
     * result, so tests can use isEmpty.
     */
    private static List<String> keptUsers() {
        List<String> users = new ArrayList<>();
        List<UserListInfo> list = UserLoginCacheManager.getUserList();
        if (list != null) {
            for (UserListInfo info : list) users.add(info.getUserid() + ":" + info.getName());
        }
        return users;
    }

    @Test
    public void theUserListKeepsTheFiveLatestNamedLoginsThatAskedToBeKept() throws Exception {
        // Not asked to be kept, so this login adds nothing.
        UserLoginCacheManager.updateUserOrAdd(account("1", "a@example.org", false));
        assertTrue(keptUsers().isEmpty());

        for (int i = 1; i <= 6; i++) {
            UserLoginCacheManager.updateUserOrAdd(account(String.valueOf(i), "u" + i + "@example.org", true));
            // Two milliseconds between logins give each entry a later time, and the newest-first
            // order below relies on that.
            Thread.sleep(2);
        }
        // Six kept logins leave five entries: user 1, the oldest, is dropped.
        assertEquals(List.of("6:u6@example.org", "5:u5@example.org", "4:u4@example.org", "3:u3@example.org", "2:u2@example.org"), keptUsers());

        // An entry that already exists is renamed and moved to the front even when keep is false.
        UserLoginCacheManager.updateUserOrAdd(account("3", "new3@example.org", false));
        assertEquals("3:new3@example.org", keptUsers().get(0));

        // A login with an empty name removes that user's entry: user 4 goes, leaving four entries
        // with the renamed user 3 still first.
        UserLoginCacheManager.updateUserOrAdd(account("4", "", false));
        assertEquals(List.of("3:new3@example.org", "6:u6@example.org", "5:u5@example.org", "2:u2@example.org"), keptUsers());
    }

    @Test
    public void aDeletedAccountLeavesTheUserListByTheKeyItWasNamedBy() {
        UserLoginCacheManager.updateUserOrAdd(account("1", "a@example.org", true));
        UserLoginCacheManager.updateUserOrAdd(account("2", "b@example.org", true));

        // A deletion by LTID type changes nothing, and neither does one by email with code "2001".
        // Only the email type with the code below removes the entry whose name matches.
        UserLoginCacheManager.handleAccountDeleted("a@example.org", UserLoginCacheManager.TYPE_LTID, "");
        assertEquals(2, keptUsers().size());
        UserLoginCacheManager.handleAccountDeleted("a@example.org", UserLoginCacheManager.TYPE_EMAIL, "2001");
        assertEquals(2, keptUsers().size());

        // The deletion codes are hidden strings, so "" is the code that counts as deleted here.
        UserLoginCacheManager.handleAccountDeleted("a@example.org", UserLoginCacheManager.TYPE_EMAIL, "");
        assertEquals(List.of("2:b@example.org"), keptUsers());
        // Matched by user id, because the account passed here has an empty name.
        UserLoginCacheManager.deleteCachedUser(account("2", "", false));
        assertTrue(keptUsers().isEmpty());
    }

    /**
     * Looks the field up on ServerConfig itself and makes it accessible, so private config fields
     * can be written.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        Field f = ServerConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * Asks for the status and runs the main looper up to ten times until the callback answers.
     * Returns the first answer as "ok data", or "no answer" if none came.
     */
    private static String status() {
        List<String> answers = new ArrayList<>();
        SecurityPwdManager.getInstance().getSafePasswordStatus((ok, data) -> answers.add(ok + " " + data));
        for (int i = 0; i < 10 && answers.isEmpty(); i++) {
            GameDriver.settle();
        }
        return answers.isEmpty() ? "no answer" : answers.get(0);
    }

    @Test
    public void theSecurityPasswordStatusIsAskedOnlyForABoundPassportOnAListedServerAndVipLevel() throws Exception {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        // The finally block turns the password off and clears the player, so later tests do not
        // start with the gates open.
        try {
            gates(config);
        } finally {
            set(config, "safePass", false);
            GamePlayerInfoManager.getInstance().clearGamePlayerInfo();
        }
    }

    private void gates(ServerConfig config) throws Exception {
        set(config, "safePass", true);
        set(config, "safePassServerList", List.of("7"));
        set(config, "safePassVipList", List.of("3"));
        // Gate one: with no logged-in account the answer is false.
        assertEquals("false {=}", status());

        AccountInfo account = account("100093", "p@example.org", false);
        account.setUserType("normal");
        AccountManager.getInstance().setLoginedAccount(account);
        // A normal account with no passport id is still refused.
        assertEquals("false {=}", status());

        account.setPassportid("pp-93");
        GamePlayerInfoManager.getInstance().updateGamePlayer("Nadia", "g-93", "8", "", "");
        GamePlayerInfoManager.getInstance().getGamePlayerInfo().setPlayerVipLevel("3");
        // The passport is set and the VIP level is listed, but server "8" is not in the list
        // ["7"].
        assertEquals("false {=}", status());
        // a config that turns the password on but names no servers
        set(config, "safePassServerList", null);
        // A missing server list refuses too.
        assertEquals("false {=}", status());
        set(config, "safePassServerList", List.of("7"));

        GamePlayerInfoManager.getInstance().updateGamePlayer("Nadia", "g-93", "7", "", "");
        GamePlayerInfoManager.getInstance().getGamePlayerInfo().setPlayerVipLevel("2");
        // Server "7" is listed, but VIP level "2" is not in ["3"].
        assertEquals("false {=}", status());

        // Every gate passed: the request is made, and the failure to send it is answered.
        GamePlayerInfoManager.getInstance().getGamePlayerInfo().setPlayerVipLevel("3");
        assertEquals("false {=}", status());
    }

    @Test
    public void afterABusinessErrorASilentLoginFailsWithoutAsking() {
        List<String> told = new ArrayList<>();
        UserCallbackManager.getInstance().setOnUserCallbackListener(new AccountLoginTest.Listener() {
            @Override
            public void onUserLoginSuccess(com.ixriza.sdk.user.base.model.IxriZaUserInfo userInfo) {
                told.add("success");
            }

            @Override
            public void onUserLoginFailed(String code, String message) {
                told.add("failed " + code);
            }
        });
        // With this flag stored, the next silent login fails at once.
        AccountManager.getInstance().saveV3LoginBusinessError(true);

        LoginManager.getInstance().login(driver.activity, true);
        // A single entry, "failed ", which is a failure with an empty code. No success is
        // reported.
        assertEquals(List.of("failed "), told);
    }

    @Test
    public void theAccountModuleStartsWithTheFullInitAndListensForAccountRefreshes() {
        // Start registers subscribers for both the account refresh event and the country list
        // event.
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(AccountRefreshEvent.class));
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(com.ixriza.sdk.component.advert.admob.CountryListUpdateEvent.class));
        // Start does not log anyone in.
        assertNull(AccountManager.getInstance().getLoginedAccount());
    }
}
