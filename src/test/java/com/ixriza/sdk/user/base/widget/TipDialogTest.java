/*
 * Shows a TipDialog with a message and only a positive button, then finds it as the latest dialog
 * Robolectric tracked. It checks the message text and the hidden negative button, and that a tap
 * runs the action once and dismisses the tip.
 */
package com.ixriza.sdk.user.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixriza.sdk.user.base.R;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The tip a failed login shows when the hint dialog cannot be used: its message, one button, closed by the button. */
@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {
    @Test
    public void theButtonRunsItsActionAndClosesTheTip() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger reloads = new AtomicInteger();
        new TipDialog.Builder(driver.activity).setMessage("Login failed.")
                .setPositiveButton(R.string.sdk_ok_button, v -> reloads.incrementAndGet())
                .setCancelable(false).show();
        GameDriver.settle();
        Dialog tip = ShadowDialog.getLatestDialog();

        assertEquals("Login failed.", ((TextView) tip.findViewById(R.id.message_tv)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.negative_btn).getVisibility());
        GameDriver.tap(tip.findViewById(R.id.positive_btn));
        // Settling after the tap lets any work posted by the tap run before the checks.
        GameDriver.settle();

        assertEquals(1, reloads.get());
        assertFalse(tip.isShowing());
    }
}
