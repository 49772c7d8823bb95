/*
 * Wraps each subclass layout in a frame whose four edge containers are sized to the screen-notch
 * safe insets, and keeps immersive system-UI flags applied. The final onCreate runs the subclass
 * hooks, records the activity in a static list, then starts notch detection with this activity as
 * the listener. onNotchComplete stores the notch property, decides through needAdaptiveNotch
 * whether to adapt, and then sizes the edge containers in notchAdaptive. Later changes re-read the
 * property and re-size: a display listener on API 17+, or onConfigurationChanged below that.
 */
package com.ixriza.sdk.core.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ixriza.sdk.component.advert.admob.DisplayCutoutHelper;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.toolkit.notch.NotchScreenManager;
import com.ixriza.sdk.component.util.notch.InnerNotchScreenUtil;
import com.ixriza.sdk.component.util.notch.callback.InnerOnNotchScreenListener;
import com.ixriza.sdk.component.util.notch.model.InnerNotchProperty;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.R;

import java.util.Vector;

public abstract class BaseActivity extends AppCompatActivity implements
        InnerOnNotchScreenListener {

    /**
     * Shared by every subclass instance: onCreate adds, onDestroy removes, and closeAllActivity
     * empties it.
     */
    private static Vector<Activity> activityList = new Vector<>();

    /**
     * Added on top of the immersive flags only when isMeizuShortEdges is set.
     */
    private static final int MEIZU_ANDROID_O_SHORT_EDGES = 0x00000080;

    /**
     * Chooses how notch changes are tracked: true uses the display listener, false leaves it to
     * onConfigurationChanged.
     */
    private final boolean HAS_DISPLAY_LISTENER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    private DisplayManager.DisplayListener mDisplayListener;

    private FrameLayout mContentContainer;

    private InnerNotchProperty notchProperty;

    private FrameLayout mNotchContainerTop;

    private FrameLayout mNotchContainerBottom;

    private FrameLayout mNotchContainerLeft;

    private FrameLayout mNotchContainerRight;

    /**
     * Decided in onNotchComplete from needAdaptiveNotch, and forced to false if that call throws;
     * notchAdaptive sizes nothing while it is false.
     */
    protected boolean needNotchScreenAdapter;

    /**
     * Set to true only by needAdaptiveNotch, when the notch manager asks for adaptation on a Meizu
     * device; it then selects the Meizu branch of hideSystemUI.
     */
    protected boolean isMeizuShortEdges;

    public abstract void onCreateActivity(Bundle savedInstanceState);

    /**
     * Calls finish on every recorded activity, then clears the list whatever those calls did to
     * it.
     */
    public static void closeAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    private void hideSystemUI() {
        if (needImmersiveMode()) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            int kitKatUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            // The Meizu branch always adds the sticky flag, without the KITKAT check used by the
            // other branches.
            if (isMeizuShortEdges) {
                getWindow().getDecorView().setSystemUiVisibility((uiOptions | kitKatUiOptions) + MEIZU_ANDROID_O_SHORT_EDGES);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = uiOptions | kitKatUiOptions;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Subclasses return false to skip all system-UI flags; on older devices this also feeds the
     * notch decision.
     */
    public boolean needImmersiveMode() {
        return true;
    }

    /**
     * Decision order: no notch gives false; a manager request gives true; on P and above, true
     * only if the window cutout mode is already short edges; otherwise the notch check repeats, so
     * the result is needImmersiveMode().
     */
    private boolean needAdaptiveNotch() {
        if (!InnerNotchScreenUtil.isNotchScreen(this)) {
            return false;
        }
        Activity gameActivity = IxriZaCore.getGameActivity();
        if (NotchScreenManager.getInstance().needAdaptiveNotch(
                gameActivity, this)) {
            if (NotchScreenManager.isMeizu()) {
                isMeizuShortEdges = true;
            }
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getWindow()
                    .getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } else {
            return InnerNotchScreenUtil.isNotchScreen(this) && needImmersiveMode();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mDisplayListener exists only after initDisplayListener has run; it is registered with a
        // main-looper handler so its callbacks run on the UI thread.
        if (mDisplayListener != null) {
            DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            displayManager.registerDisplayListener(mDisplayListener, new Handler(Looper.getMainLooper()));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisplayListener != null) {
            DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            displayManager.unregisterDisplayListener(mDisplayListener);
        }

    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initDisplayListener() {
        // Only display changes matter; the add and remove callbacks do nothing.
        mDisplayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int i) {

            }

            @Override
            public void onDisplayRemoved(int i) {

            }

            @Override
            public void onDisplayChanged(int i) {
                // Refreshes only once a notch property has been stored; it then re-reads it for
                // the new display state and re-sizes the edge containers.
                if (BaseActivity.peekNotchProperty(BaseActivity.this) != null) {
                    InnerNotchProperty storeNotchProperty = InnerNotchScreenUtil.getNotchProperty(BaseActivity.this);
                    BaseActivity.storeNotchProperty(BaseActivity.this, storeNotchProperty);
                    BaseActivity.applyNotchAdaptive(BaseActivity.this);
                }
            }
        };

        // The listener is registered right away, so display changes are tracked from the moment
        // adaptation is chosen.
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        displayManager.unregisterDisplayListener(mDisplayListener);
        displayManager.registerDisplayListener(mDisplayListener, new Handler(Looper.getMainLooper()));
    }

    private void onBindContentContainer(int layoutResId) {
        // Attaches the inflated layout to mContentContainer, so setContentView must have looked
        // the container up first.
        LayoutInflater.from(this).inflate(layoutResId,mContentContainer,true);
    }

    private void notchAdaptive() {
        // Skipped when no property has arrived yet, or when a subclass handles the notch itself
        // through adaptNotchByChild.
        if (notchProperty != null && !adaptNotchByChild()) {
            LogUtil.d("notchProperty", notchProperty + "");
            if (needNotchScreenAdapter) {
                // Sizes are cleared first, then each edge container takes one side of the safe
                // inset rect; for example, a rect with top 80 and left 0 gives an 80px-high top
                // bar and a zero-width left bar.
                resetNotchContainerLayoutParams();

                Rect rect = notchProperty.getSafeInsetRect();
                if (mNotchContainerTop != null) {
                    ViewGroup.LayoutParams lp = mNotchContainerTop
                            .getLayoutParams();
                    lp.height = rect.top;
                    mNotchContainerTop.setLayoutParams(lp);
                    mNotchContainerTop.setBackgroundColor(getNotchBgColor());
                }

                if (mNotchContainerBottom != null) {
                    ViewGroup.LayoutParams lp = mNotchContainerBottom
                            .getLayoutParams();
                    lp.height = rect.bottom;
                    mNotchContainerBottom.setLayoutParams(lp);
                    mNotchContainerBottom.setBackgroundColor(getNotchBgColor());
                }

                if (mNotchContainerLeft != null) {
                    ViewGroup.LayoutParams lp = mNotchContainerLeft
                            .getLayoutParams();
                    lp.width = rect.left;
                    mNotchContainerLeft.setLayoutParams(lp);
                    mNotchContainerLeft.setBackgroundColor(getNotchBgColor());
                }

                if (mNotchContainerRight != null) {
                    ViewGroup.LayoutParams lp = mNotchContainerRight
                            .getLayoutParams();
                    lp.width = rect.right;
                    mNotchContainerRight.setLayoutParams(lp);
                    mNotchContainerRight.setBackgroundColor(getNotchBgColor());
                }
            }
        }
    }

    /**
     * Sets every edge container back to WRAP_CONTENT before new insets are applied; a container
     * missing from the layout is skipped.
     */
    private void resetNotchContainerLayoutParams() {
        if (mNotchContainerTop != null) {
            ViewGroup.LayoutParams lp = mNotchContainerTop.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNotchContainerTop.setLayoutParams(lp);
        }

        if (mNotchContainerBottom != null) {
            ViewGroup.LayoutParams lp = mNotchContainerBottom
                    .getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNotchContainerBottom.setLayoutParams(lp);
        }

        if (mNotchContainerLeft != null) {
            ViewGroup.LayoutParams lp = mNotchContainerLeft
                    .getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNotchContainerLeft.setLayoutParams(lp);
        }

        if (mNotchContainerRight != null) {
            ViewGroup.LayoutParams lp = mNotchContainerRight
                    .getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mNotchContainerRight.setLayoutParams(lp);
        }
    }

    /**
     * 在Window 适配水滴屏之前执行
     */
    public void onBeforeSuperCreateActivity(Bundle savedInstanceState) {

    }

    /**
     * Final, so subclasses use the two hooks. The pre-super hook runs before the window is set up,
     * and notch detection starts only after onCreateActivity has set content, so the edge
     * containers exist when sizing runs.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        onBeforeSuperCreateActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        activityList.add(this);
        onCreateActivity(savedInstanceState);
        InnerNotchScreenUtil.notchScreen(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps closeAllActivity from finishing an activity that has already been destroyed.
        activityList.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Immersive flags are applied again on every resume.
        hideSystemUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus regained also re-applies the flags; losing focus changes nothing.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * 适配之后的状态栏背景色 默认黑色，可由子类覆写
     */
    public int getNotchBgColor() {
        // Colour painted on every edge container that notchAdaptive sizes.
        return Color.BLACK;
    }

    /**
     * Any layout id passed here ends up inside the notch wrapper rather than as the window root,
     * and each call rebuilds the wrapper.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(R.layout.omt_sdk_notch_base_activity);
        mNotchContainerTop = findViewById(R.id.notch_container_top);
        mNotchContainerBottom = findViewById(R.id.notch_container_bottom);
        mNotchContainerLeft = findViewById(R.id.notch_container_left);
        mNotchContainerRight = findViewById(R.id.notch_container_right);
        mContentContainer=findViewById(R.id.notch_content_container);
        onBindContentContainer(layoutResId);
    }

    /**
     * Static accessors used by the display listener to read, replace and re-apply the notch
     * property.
     */
    public static InnerNotchProperty peekNotchProperty(BaseActivity baseActivity) {
        return baseActivity.notchProperty;
    }

    public static void storeNotchProperty(BaseActivity baseActivity, InnerNotchProperty notchProperty) {
        baseActivity.notchProperty = notchProperty;
    }

    public static void applyNotchAdaptive(BaseActivity baseActivity) {
        baseActivity.notchAdaptive();
    }

    public InnerNotchProperty getNotchProperty() {
        return notchProperty;
    }

    /**
     * Returning true makes notchAdaptive leave the edge containers untouched.
     */
    public boolean adaptNotchByChild() {
        return false;
    }

    @Override
    public void onNotchComplete(InnerNotchProperty notchProperty) {
        this.notchProperty = notchProperty;
        try {
            needNotchScreenAdapter = needAdaptiveNotch();
        } catch (Exception e) {
            // On failure no adaptation happens, and on P and above the cutout mode is put back to
            // default.
            needNotchScreenAdapter = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
                getWindow().setAttributes(attributes);
            }
        }
        if (needNotchScreenAdapter) {
            // Meizu short-edges mode needs its system-UI flags set again now that
            // isMeizuShortEdges is known.
            if (isMeizuShortEdges) {
                hideSystemUI();
            }
            // The display listener is installed only after adaptation is chosen, so later display
            // changes re-size the containers.
            if (BaseActivity.this.HAS_DISPLAY_LISTENER) {
                BaseActivity.this.initDisplayListener();
            }
            notchAdaptive();
        }
    }

    @Override
    public void onNotchError(int e, String msg) {
        // Errors are only logged; no property is stored, so notchAdaptive stays inactive.
        LogUtil.e("notch adapter error:" + msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.notchProperty != null) {
            // Runs only on devices without the display listener, and only for portrait or
            // landscape, so an undefined orientation is ignored.
            if (!BaseActivity.this.HAS_DISPLAY_LISTENER) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
                        newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.notchProperty = InnerNotchScreenUtil.getNotchProperty(this);
                    this.notchAdaptive();
                }
            }
        }
    }
}
