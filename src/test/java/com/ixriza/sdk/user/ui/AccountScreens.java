package com.ixriza.sdk.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;

import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;

import org.cocos2dx.lua.GameDriver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.SdkServer;

/**
 * Shared steps of the account screens' tests: the game started, an account logged in, a screen hosted in
 * the game's activity as RouteUtil.open hosts it, and a person's typing and tapping on it.
 */
public final class AccountScreens {
    public final GameDriver driver;
    private static int seen;
    private static int runs;
    private static int stage;
    private static AccountScreens current;

    private AccountScreens(GameDriver driver) {
        this.driver = driver;
    }

    public static AccountScreens start() throws Exception {
        GameDriver driver = GameDriver.start();
        // The SDK's full init, as its end marks it (the modules' own init is not rerun: its singletons would
        // keep this run's stores for the runs after it).
        stage = IxriZaCore.STAGE.getAndSet(2);
        AccountManager.getInstance().clear();
        seen = SdkServer.start().received().size();
        // The toast is kept across runs in a static; each run shows its own.
        java.lang.reflect.Field toast = ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        // Each run's clock starts again; RouteUtil's fast-tap check keeps the last run's time.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1000L * ++runs));
        current = new AccountScreens(driver);
        return current;
    }

    /** Forgets the logged-in account and the string kept under its hidden key. */
    public static void forget() {
        // Requests the screens started answer on the main looper: let them end in this run.
        GameDriver.settle();
        IxriZaCore.STAGE.set(stage);
        GameDriver.forgetAccount();
        // Every SP name and key of the account is the hidden "", and the manager keeps the store of the run
        // that made it: later runs' helpers read a Boolean under that key from the file, so the run takes it out.
        try {
            java.lang.reflect.Field store = AccountManager.class.getDeclaredField("sharedPrefUtil");
            store.setAccessible(true);
            ((com.ixriza.sdk.component.util.SharedPrefUtil) store.get(AccountManager.getInstance())).remove(AccountManager.SP_KEY_V3_LOGIN_BUSINESS_ERROR);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The screens' view-models of this run listen to the account manager, which outlives the run.
        if (current != null) {
            current.driver.activity.getViewModelStore().clear();
            current = null;
        }
    }

    /** Takes the user centre's answer as a login does, which makes it the logged-in account. */
    public static AccountInfo loginAs(String json) throws Exception {
        AtomicReference<AccountInfo> parsed = new AtomicReference<>();
        new UserAccountSubscriber(false) {
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                parsed.set(accountInfo);
            }
        }.onSuccess(json);
        return parsed.get();
    }

    /** Runs a line as the game or a person would (GameDriver's commands). */
    public String run(String line) throws Exception {
        return driver.run(line);
    }

    /** Hosts the screen in the game's activity as RouteUtil.open does: added over the content, on the back stack. */
    public <T extends Fragment> T host(T fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        driver.activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "").addToBackStack("").commit();
        GameDriver.settle();
        return fragment;
    }

    /** The screens the game's activity holds, by class name. */
    public List<String> screens() {
        List<String> names = new ArrayList<>();
        for (Fragment f : fm().getFragments()) names.add(f.getClass().getSimpleName());
        return names;
    }

    public FragmentManager fm() {
        return driver.activity.getSupportFragmentManager();
    }

    public View view(Fragment screen, String idName) {
        int id = driver.activity.getResources().getIdentifier(idName, "id", driver.activity.getPackageName());
        View v = id == 0 ? null : screen.requireView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName);
        return v;
    }

    public void type(Fragment screen, String idName, String text) {
        ((EditText) view(screen, idName)).setText(text);
        GameDriver.settle();
    }

    /** Types into the field childId of the input block parentId (a password block holds its own etPwd). */
    public void typeIn(Fragment screen, String parentId, String childId, String text) {
        int id = driver.activity.getResources().getIdentifier(childId, "id", driver.activity.getPackageName());
        ((EditText) view(screen, parentId).findViewById(id)).setText(text);
        GameDriver.settle();
    }

    /** Lets a person's pause pass: taps on the same route within a second count as one. */
    public static void pause() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
    }

    public void tap(Fragment screen, String idName) {
        GameDriver.tap(view(screen, idName));
        GameDriver.settle();
    }

    public String text(Fragment screen, String idName) {
        return ((TextView) view(screen, idName)).getText().toString();
    }

    /** The text of the last toast (the SDK's toast shows it in its own view). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A string of the app's resources, as a toast or a dialog shows it. */
    public String string(int resId) {
        return driver.activity.getString(resId);
    }

    /** The text of the view with this id in the window on top (a dialog over the game). */
    public String topText(String idName) {
        int id = driver.activity.getResources().getIdentifier(idName, "id", driver.activity.getPackageName());
        return ((TextView) driver.topView().findViewById(id)).getText().toString();
    }

    /** The player's account as the user centre answers it (usertype null: a guest). */
    public static AccountInfo loginAs(String userId, String userType) throws Exception {
        return loginAs("{\"userid\":\"" + userId + "\",\"sessionid\":\"s-" + userId + "\""
                + (userType == null ? "" : ",\"usertype\":\"" + userType + "\"") + "}");
    }

    /** The user centre's calls that reached the stand-in server. */
    public static List<String> userCentreCalls() throws Exception {
        List<String> calls = new ArrayList<>();
        List<SdkServer.Request> all = SdkServer.start().received();
        for (SdkServer.Request r : all.subList(seen, all.size())) {
            if (r.path.startsWith("/userCenter/")) calls.add(r.path.substring("/userCenter/".length()));
        }
        return calls;
    }
}
