/*
 * Opens each login-failure dialog on a started GameDriver activity and checks its title, text,
 * buttons and cancelability, or what a tap on its confirm button does. shown settles the main
 * looper first, so a pending fragment transaction has run before the fragment manager is searched.
 */
package com.ixriza.sdk.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixriza.sdk.component.advert.admob.WarnDialogFragment;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The dialogs a login failure shows: a region restriction and an app whose signature the server refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorDialogsTest {
    /**
     * Returns the first WarnDialogFragment attached to the activity, and fails the test if there
     * is none.
     */
    private static WarnDialogFragment shown(GameDriver driver) {
        GameDriver.settle();
        for (androidx.fragment.app.Fragment f : driver.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WarnDialogFragment) {
                return (WarnDialogFragment) f;
            }
        }
        throw new AssertionError("no warning dialog shown");
    }

    /**
     * requireView throws if the dialog has no view yet, so this is only valid after shown.
     */
    private static String text(WarnDialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void aRestrictionTellsTheReasonAndOffersOnlyToQuit() throws Exception {
        GameDriver driver = GameDriver.start();
        RestrictHandler.showRestrictDialog(driver.activity, "Not available in your region", false);
        WarnDialogFragment dialog = shown(driver);

        assertEquals("Not available in your region", text(dialog, R.id.tvContent));
        assertEquals(driver.activity.getString(R.string.sdk_tips_title), text(dialog, R.id.tvTitle));
        assertEquals(driver.activity.getString(R.string.sdk_uc_restrict_quit), text(dialog, R.id.btnConfirm));
        // The cancel button is hidden and the dialog cannot be cancelled, so quitting is the only
        // way out.
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btnCancel).getVisibility());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void aRefusedSignatureSendsThePlayerToTheStoreThenReloads() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger reloads = new AtomicInteger();
        // The reload callback is a Kotlin function type, so the Java lambda must return
        // Unit.INSTANCE.
        new IllegalSignHandler().showDialog(driver.activity, () -> {
            reloads.incrementAndGet();
            return Unit.INSTANCE;
        });
        WarnDialogFragment dialog = shown(driver);
        GameDriver.tap(dialog.requireView().findViewById(R.id.btnConfirm));
        GameDriver.settle();

        Intent store = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals("market://details?id=" + driver.activity.getPackageName(), store.getDataString());
        assertEquals(1, reloads.get());
    }
}
