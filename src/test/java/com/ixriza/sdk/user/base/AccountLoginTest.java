/*
 * Drives the login path under Robolectric by feeding hand-built user-centre JSON straight into
 * UserAccountSubscriber.onSuccess. It then checks what AccountManager, UserCallbackManager, the
 * EventBus and a registered user instance each see. Every test starts from GameDriver.start() and
 * a cleared AccountManager, and ends by forgetting the stored account, so state held by the
 * singletons does not carry from one test to the next. The nested Listener lets a test override
 * only the callback step it checks, and Pushes collects PushRefreshEvent posts while it is
 * registered.
 */
package com.ixriza.sdk.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.component.advert.admob.PushRefreshEvent;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.IxriZaBindPlatform;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

import org.cocos2dx.lua.GameDriver;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account's login as far as it runs: the user centre's answer becomes the logged-in account,
 * the game is told through its user callback, bind status and user info are read from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /** Logins store a flag under the account's hidden key too; the next test class must not read it. */
    @After
    public void forgetTheAccount() {
        GameDriver.forgetAccount();
    }

    @Before
    public void start() throws Exception {
        GameDriver.start();
        // Drops the in-memory account so that a login made by an earlier test cannot satisfy this
        // test's checks.
        AccountManager.getInstance().clear();
    }

    /** An answer of the user centre, as its account calls give it. */
    private static String answer(String userId, String session, String googleName) {
        // Built by plain concatenation with no escaping, so the arguments must not contain quotes
        // or backslashes. The Google id is "g-" plus the user id, so "1" gives "g-1", which the
        // bind test reads back. An empty googleName is the case that leaves Google unbound.
        return "{\"userid\":\"" + userId + "\",\"sessionid\":\"" + session + "\",\"ggname\":\""
                + googleName + "\",\"ggid\":\"g-" + userId + "\"}";
    }

    /**
     * Runs the subscriber's success path on the calling thread and returns the AccountInfo handed
     * to onParseAccountSuccess, or null if the parse never reached it. As the first test shows,
     * the same parse also makes the account the logged-in one. The AtomicReference is a holder the
     * anonymous class can write to.
     */
    private static AccountInfo loginWith(String json) throws Exception {
        AtomicReference<AccountInfo> parsed = new AtomicReference<>();
        new UserAccountSubscriber(false) {
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                parsed.set(accountInfo);
            }
        }.onSuccess(json);
        return parsed.get();
    }

    @Test
    public void aLoginAnswerReachesTheGameAsItsUser() throws Exception {
        AtomicReference<IxriZaUserInfo> told = new AtomicReference<>();
        UserCallbackManager.getInstance().setOnUserCallbackListener(new Listener() {
            @Override
            public void onUserLoginSuccess(IxriZaUserInfo userInfo) {
                told.set(userInfo);
            }
        });

        loginWith(answer("100042", "s-42", ""));
        // Telling the game is a separate step: at this call the callback manager builds the
        // IxriZaUserInfo from the logged-in account and passes it to the listener.
        UserCallbackManager.getInstance().onUserLoginSuccess();

        assertEquals("100042", told.get().getUserId());
        assertEquals("s-42", told.get().getAuthId());
        // The original id comes from the device identifier, not from the answer.
        assertEquals(IxriZaIdentifierV2.getInstance().getSdId(), told.get().getOriginalId());
        assertEquals("100042", AccountManager.getInstance().getLoginedAccount().getUserId());
    }

    @Test
    public void anAnswerWithoutAnAccountFailsAndLeavesTheLoggedInAccount() throws Exception {
        // A valid first login sets user "7", so the last check can see that the account survives
        // the bad answer.
        loginWith(answer("7", "s-7", ""));
        List<Throwable> failures = new ArrayList<>();
        new UserAccountSubscriber(false) {
            @Override
            public void onFailed(Throwable e) {
                failures.add(e);
            }
        }.onSuccess("{\"sessionid\":\"s-8\"}");

        // Exactly one failure: the bad answer reaches onFailed once and does not replace the
        // account.
        assertEquals(1, failures.size());
        assertEquals("7", AccountManager.getInstance().getUserId());
    }

    @Test
    public void bindStatusAndBoundPlatformsFollowTheLoggedInAccount() throws Exception {
        // With nobody logged in, the user info still exists and has an empty bind list rather than
        // null.
        assertTrue(AccountManager.getInstance().getIxriZaUserInfo().getBindPlatforms().isEmpty());

        loginWith(answer("1", "s-1", ""));
        // Platform 10 is the entry that the ggname and ggid fields fill. An empty Google name
        // leaves no entry, so the lookup gives null.
        assertNull(AccountManager.getInstance().getUserBindPlatformInfo(10));

        // A second login as the same user, this time with a name, replaces the bind information.
        loginWith(answer("1", "s-1", "Nadia"));
        IxriZaBindPlatform google = AccountManager.getInstance().getUserBindPlatformInfo(10);
        assertNotNull(google);
        assertEquals("Nadia", google.getPlatformUserName());
        assertEquals("g-1", google.getPlatformUserId());
    }

    @Test
    public void eachLoginTellsPushAndTheLoginInstances() throws Exception {
        Pushes pushes = new Pushes();
        EventBus.getDefault().register(pushes);
        List<String> instances = new ArrayList<>();
        UserInstanceManager.getInstance().registerUserInstance(new AbstractUserInstance() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void onRemoteLoginSuccess(AccountInfo accountInfo) {
                instances.add(accountInfo.getUserId());
            }
        });

        // Each remote login success posts one PushRefreshEvent carrying its user id and session,
        // and calls every registered user instance with the account.
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(loginWith(answer("3", "s-3", "")), true);
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(loginWith(answer("4", "s-4", "")), true);
        // Unregisters before the checks so that posts from later tests cannot reach this
        // collector.
        EventBus.getDefault().unregister(pushes);

        assertEquals(2, pushes.events.size());
        assertEquals("4", pushes.events.get(1).userId);
        assertEquals("s-4", pushes.events.get(1).sessionId);
        // Instances are told in login order, once per login.
        assertEquals(List.of("3", "4"), instances);
    }

    public static class Pushes {
        final List<PushRefreshEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(PushRefreshEvent event) {
            events.add(event);
        }
    }

    /** A user callback whose steps do nothing unless overridden. */
    public abstract static class Listener implements OnUserCallbackListener {
        @Override
        public void onUserLoginCancel() {
        }

        @Override
        public void onHikitsugiLoginFailed(int code, String message) {
        }

        @Override
        public void onUserLoginFailed(String code, String message) {
        }

        @Override
        public void onUserInfoChanged(int type, IxriZaUserInfo userInfo) {
        }

        @Override
        public void onUserBound(int result) {
        }

        @Override
        public void onUserReload() {
        }

        @Override
        public void onQuitGame() {
        }
    }
}
