/*
 * Covers two view helpers of the util package: setDebouncedOnClickCallback, which drops a quick
 * second click on the same view while other views count on their own, and FindViewLazy, which
 * finds a view by id under an activity and keeps it after the first lookup.
 */
package com.ixriza.sdk.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    @Test
    public void aQuickSecondClickIsIgnoredPerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View first = new View(activity);
        View second = new View(activity);
        AtomicInteger clicks = new AtomicInteger();
        // The callback is a Kotlin function returning Unit, so each Java lambda must return
        // Unit.INSTANCE; 800 ms is the debounce window.
        ExtensionsKt.setDebouncedOnClickCallback(first, 800L, () -> { clicks.incrementAndGet(); return Unit.INSTANCE; });
        ExtensionsKt.setDebouncedOnClickCallback(second, 800L, () -> { clicks.incrementAndGet(); return Unit.INSTANCE; });

        first.performClick();
        // Falls within 800 ms of the first click on this view and is dropped; the other view's
        // click still counts, giving 2.
        first.performClick();
        second.performClick();

        assertEquals(2, clicks.get());
    }

    @Test
    public void aLazyViewIsLookedUpOnceUnderTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View target = new View(activity);
        target.setId(View.generateViewId());
        content.addView(target);
        activity.setContentView(content);

        FindViewLazy<View> lazy = new FindViewLazy<>(activity, target.getId());
        assertSame(target, lazy.getValue());
        // After removal the same view is still returned, which shows the first lookup is kept
        // rather than repeated.
        content.removeView(target);
        assertSame(target, lazy.getValue());
    }
}
