/*
 * Infers whether the soft keyboard is showing by comparing a registered view's root height with
 * the visible window frame on every global layout pass, and reports changes to a single listener.
 * Layout callbacks push true or false into a subject only when the state changes. The subject is
 * debounced by 100 ms and delivered on the main thread, so quick flips collapse to the last value.
 * Call setmVisibilityListener before changes are expected, because nothing is pushed while the
 * listener is null, then call one register method, and call unregister when done.
 */
package com.ixriza.sdk.user.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.ixriza.sdk.component.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class KeyboardStatusDetector {

    /**
     * The view whose window frame is measured; set by registerView and used by both the layout
     * listener and unregister.
     */
    private View view;
    /**
     * Last reported state; only a change away from it produces an emission.
     */
    private boolean keyboardVisible = false;
    private final PublishSubject<Boolean> publishSubject = PublishSubject.create();

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            try {
                Rect r = new Rect();

                //r will be populated with the coordinates of your view that area still visible.
                view.getWindowVisibleDisplayFrame(r);

                // Height hidden outside the visible frame. For example, with a root of 2000 px and
                // a visible frame from top 0 to bottom 1200, the difference is 800, and against a
                // threshold of 100 that counts as the keyboard being shown.
                int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT) {
                    // larger than the minimum keyboard height, it's probably a keyboard...
                    if (!keyboardVisible) {
                        keyboardVisible = true;

                        if (mVisibilityListener != null) {
                            publishSubject.onNext(true);
                        }

                    }
                } else if (keyboardVisible) {
                    keyboardVisible = false;

                    if (mVisibilityListener != null) {
                        publishSubject.onNext(false);
                    }
                }
            } catch (Throwable e) {
                LogUtil.d(Log.getStackTraceString(e));
            }
        }
    };

    /**
     * Static, so it is shared by every instance; each register call overwrites it with the
     * navigation bar height, and the latest registration sets the threshold for all detectors.
     */
    private static int SOFT_KEY_BOARD_MIN_HEIGHT = 0;// 软键盘最小高度

    public interface KeyboardVisibilityListener
    {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardVisibilityListener mVisibilityListener;

    /**
     * @param view view of activity or fragment
     */
    private KeyboardStatusDetector registerView(View view) {
        // Falls back to 100 px when the navigation bar height came back as zero or negative, so a
        // tiny height difference is not read as a keyboard.
        SOFT_KEY_BOARD_MIN_HEIGHT = SOFT_KEY_BOARD_MIN_HEIGHT <= 0 ? 100 : SOFT_KEY_BOARD_MIN_HEIGHT;
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Each call adds another subscription. The subscription reads mVisibilityListener at
        // delivery time, so after unregister clears the listener nothing more is delivered.
        publishSubject.debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
            if(mVisibilityListener != null){
                mVisibilityListener.onVisibilityChanged(b);
            }
        });
        return this;
    }

    public KeyboardStatusDetector registerActivity(Activity activity) {
        SOFT_KEY_BOARD_MIN_HEIGHT = ScreenUtil.getNavigationBarHeight(activity);
        // Measures the activity's content frame rather than the decor view itself.
        return registerView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public KeyboardStatusDetector registerFragment(Fragment f) {
        SOFT_KEY_BOARD_MIN_HEIGHT = ScreenUtil.getNavigationBarHeight(f.getActivity());
        // f.getView() is non-null only after the fragment has created its view, so call this from
        // onViewCreated or later.
        return registerView(f.getView());
    }

    public KeyboardStatusDetector setmVisibilityListener(KeyboardVisibilityListener mVisibilityListener) {
        this.mVisibilityListener = mVisibilityListener;
        return this;
    }

    /**
     * Stops layout callbacks and drops the listener; the view reference is kept.
     */
    public void unregister() {
        if (view != null && view.getViewTreeObserver() != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        mVisibilityListener = null;
    }
}
