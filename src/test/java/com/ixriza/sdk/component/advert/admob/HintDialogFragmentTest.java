package com.ixriza.sdk.component.advert.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** The hint a failed login shows (a deleted account, a login error): it closes by itself after 5 s unless shown persistent. */
@RunWith(RobolectricTestRunner.class)
public class HintDialogFragmentTest {
    private static long hintsShown(GameDriver driver) {
        return driver.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HintDialogFragment).count();
    }

    @Test
    public void anAutoHintClosesAfterFiveSecondsAndAPersistentOneStays() throws Exception {
        GameDriver driver = GameDriver.start();
        AtomicInteger dismissed = new AtomicInteger();
        HintDialogFragment.showAutoDismiss("This account was deleted.", false, driver.activity, null, () -> {
            dismissed.incrementAndGet();
            return Unit.INSTANCE;
        });
        HintDialogFragment.showPersistent("Login failed.", false, driver.activity, null, null);
        GameDriver.settle();
        assertEquals(2, hintsShown(driver));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        GameDriver.settle();

        assertEquals(1, hintsShown(driver));
        assertEquals(1, dismissed.get());
    }

    @Test
    public void aPersistentHintKeepsItsTextAndStaysWhenTheScreenIsRebuilt() throws Exception {
        GameDriver.start();
        ActivityController<AppActivity> screen = Robolectric.buildActivity(AppActivity.class).setup();
        HintDialogFragment.showPersistent("Login failed.", false, screen.get(), "Warning", null);
        GameDriver.settle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        GameDriver.settle();

        HintDialogFragment hint = (HintDialogFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HintDialogFragment).findFirst().orElseThrow();
        assertEquals("Login failed.", hint.getTvContent().getText().toString());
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
        HintDialogFragment hint = (HintDialogFragment) driver.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HintDialogFragment).findFirst().orElseThrow();

        hint.requireDialog().onBackPressed();
        GameDriver.settle();

        assertEquals(0, hintsShown(driver));
        assertEquals(1, dismissed.get());
    }
}
