/*
 * Tests HintDialogFragment on a started game driver. Hints are counted by filtering the activity's
 * fragments for that type, and the main looper's clock is moved forward by hand to pass the
 * auto-dismiss delay. The tests check that the timer removes only the auto hint and calls its
 * callback once. They also check that the back key on a cancelable hint removes it and still calls
 * back.
 */
package com.ixriza.sdk.component.advert.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import kotlin.Unit;

/** The hint a failed login shows (a deleted account, a login error): it closes by itself after 5 s unless shown persistent. */
@RunWith(RobolectricTestRunner.class)
public class HintDialogFragmentTest {
    /**
     * Keeps only hint fragments, so other fragments the driver adds do not change the counts.
     */
    private static List<HintDialogFragment> hints(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HintDialogFragment).map(f -> (HintDialogFragment) f).collect(Collectors.toList());
    }

    private static long hintsShown(GameDriver driver) {
        return hints(driver.activity).size();
    }

    @Test
    public void anAutoHintClosesAfterFiveSecondsAndAPersistentOneStays() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger dismissed = new AtomicInteger();
        HintDialogFragment.showAutoDismiss("This account was deleted.", false, driver.activity, null, () -> {
            dismissed.incrementAndGet();
            return Unit.INSTANCE;
        });
        // A null callback is accepted for a hint whose closing needs no notice.
        HintDialogFragment.showPersistent("Login failed.", false, driver.activity, null, null);
        GameDriver.settle();
        assertEquals(2, hintsShown(driver));

        // idleFor moves the looper's clock forward 6 s, past the 5 s delay; the settle that
        // follows lets the dismissal commit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        GameDriver.settle();

        assertEquals(1, hintsShown(driver));
        assertEquals(1, dismissed.get());
    }

    @Test
    public void aCancelableHintClosedWithTheBackKeyStillCallsBack() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger dismissed = new AtomicInteger();
        HintDialogFragment.showPersistent("Try again.", true, driver.activity, null, () -> {
            dismissed.incrementAndGet();
            return Unit.INSTANCE;
        });
        GameDriver.settle();
        // requireDialog throws if the fragment has no dialog, so this also fails when the hint was
        // never shown.
        HintDialogFragment hint = hints(driver.activity).get(0);

        // The back press goes straight to the dialog; because the hint was shown as cancelable, it
        // closes and the callback count becomes 1.
        hint.requireDialog().onBackPressed();
        GameDriver.settle();

        assertEquals(0, hintsShown(driver));
        assertEquals(1, dismissed.get());
    }
}
