/*
 * Checks that an SDK screen created from saved state, while IxriZaCore has no game activity,
 * starts AppActivity with the task cleared and finishes itself. SdkScreen adds nothing to
 * BaseActivity, so that behaviour comes from BaseActivity and what it calls.
 */
package com.ixriza.sdk.entry.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.widget.activity.BaseActivity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IxriZaApplication installs CrashHandler; it restarts the game when the system restores an SDK screen alone. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    public static class SdkScreen extends BaseActivity {
        @Override
        public void onCreateActivity(Bundle savedInstanceState) {
        }
    }

    @Test
    public void anSdkScreenRestoredWithoutTheGameStartsTheGameAgain() {
        // With no game activity set, the screen looks as if the system brought it back alone;
        // passing a Bundle to create is how a restore from saved state is simulated.
        IxriZaCore.setGameActivity(null);
        SdkScreen screen = Robolectric.buildActivity(SdkScreen.class).create(new Bundle()).get();

        // getNextStartedActivity returns the intent the screen started during create, or null if
        // it started none.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested by mask because other flags may be set alongside
        // FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
}
