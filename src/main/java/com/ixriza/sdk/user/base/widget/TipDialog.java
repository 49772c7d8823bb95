/*
 * A confirmation dialog with an optional title, a message and up to two buttons. The nested
 * Builder collects the settings into an Options holder, and the private constructor copies them
 * into fields. When onCreateDialog runs, initViews caches the views and initDatas pushes the
 * stored values onto them. Clicking either visible button calls that button's listener, if one is
 * set, and then dismisses the dialog.
 */
package com.ixriza.sdk.user.base.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ixriza.sdk.core.widget.dialog.BaseDialog;
import com.ixriza.sdk.user.base.R;

import java.lang.ref.WeakReference;

/**
 * The class is its own click listener, so both buttons share one handler that tells them apart by
 * view id.
 */
public class TipDialog extends BaseDialog implements View.OnClickListener {
    private int backgroundResId;
    private int titleTextColor;
    private int messageTextColor;
    private int positiveDrawableResId;
    private int negativeDrawableResId;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private OnNegativeButtonClickListener onNegativeButtonClickListener;
    private View container;
    private TextView title_tv;
    private TextView message_tv;
    private Button positiveButton;
    private Button negativeButton;
    private String title;

    /**
     * The constructor is private, so instances come only from Builder.build. Every value is copied
     * from options, including the -1 color and 0 resource defaults that initDatas treats as unset.
     */
    private TipDialog(Activity activity, Options options) {
        super(activity);
        message = options.message;
        positiveBtnText = options.positiveBtnText;
        negativeBtnText = options.negativeBtnText;
        onPositiveButtonClickListener = options.onPositiveButtonClickListener;
        onNegativeButtonClickListener = options.onNegativeButtonClickListener;
        titleTextColor = options.titleTextColor;
        messageTextColor = options.messageTextColor;
        positiveDrawableResId = options.positiveDrawableResId;
        negativeDrawableResId = options.negativeDrawableResId;
        backgroundResId = options.backgroundResId;
        title = options.title;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.ixriza_tip_dialog;
    }

    /**
     * The lookups use the ids from the layout named by getContentViewResId. The casts assume those
     * ids are a Button and TextViews in that layout.
     */
    private void initViews() {
        container = findViewById(R.id.container);
        positiveButton = (Button) findViewById(R.id.positive_btn);
        negativeButton = (Button) findViewById(R.id.negative_btn);
        message_tv = (TextView) findViewById(R.id.message_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
    }

    private void initDatas() {
        message_tv.setText(message);
        // An empty or null label hides the button and gives it no click listener, so a hidden
        // button never reaches onClick.
        if (TextUtils.isEmpty(positiveBtnText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveBtnText);
            positiveButton.setOnClickListener(this);
        }
        if (TextUtils.isEmpty(negativeBtnText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeBtnText);
            negativeButton.setOnClickListener(this);
        }
        // A resource id counts as set only when it is positive. The Builder default of 0 keeps the
        // layout's own button background.
        if (positiveDrawableResId > 0) {
            positiveButton.setBackgroundResource(positiveDrawableResId);
        }
        if (negativeDrawableResId > 0) {
            negativeButton.setBackgroundResource(negativeDrawableResId);
        }
        // A null or empty title collapses the title view, and the text is set to the empty string
        // rather than passing null through.
        title_tv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        title_tv.setText(TextUtils.isEmpty(title) ? "" : title);
        // -1 is the Builder's "no color" marker. Because opaque white packs to the int -1
        // (0xFFFFFFFF), passing that color also leaves the layout's color unchanged.
        if (messageTextColor != -1) {
            message_tv.setTextColor(messageTextColor);
        }
        if (titleTextColor != -1) {
            title_tv.setTextColor(titleTextColor);
        }
        // As with the buttons, the default of 0 keeps the layout's background.
        if (backgroundResId > 0) {
            container.setBackgroundResource(backgroundResId);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the positive button counts as the negative one. Only the two buttons
        // are given this listener, in initDatas.
        if (v.getId() == positiveButton.getId()) {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(v);
            }
        } else {
            if (onNegativeButtonClickListener != null) {
                onNegativeButtonClickListener.onClick(v);
            }
        }
        // The dialog is dismissed after the listener returns, whether or not a listener was set.
        dismiss();
    }

    @Override
    public void onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The order matters: initDatas writes through the view fields that initViews fills, so
        // swapping the two calls would throw a NullPointerException.
        initViews();
        initDatas();
    }

    /**
     * These setters only update fields. initDatas reads them once, during onCreateDialog, so a
     * value set after that point does not reach the views.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener onPositiveButtonClickListener) {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener onNegativeButtonClickListener) {
        this.onNegativeButtonClickListener = onNegativeButtonClickListener;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveDrawableResId(int positiveDrawableResId) {
        this.positiveDrawableResId = positiveDrawableResId;
    }

    public void setNegativeDrawableResId(int negativeDrawableResId) {
        this.negativeDrawableResId = negativeDrawableResId;
    }

    /**
     * The Builder holds the activity weakly and gathers settings. Its defaults are cancelable,
     * canceled on an outside touch, -1 for both text colors and 0 for the drawable resources.
     */
    public static class Builder {
        private WeakReference<Activity> weakReference;
        private String message;
        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = true;
        private OnPositiveButtonClickListener okBtnClickListener;
        private String positiveBtnText;
        private String negativeBtnText;

        private OnNegativeButtonClickListener cancelBtnClickListener;
        private String title;
        private int titleTextColor = -1;
        private int messageTextColor = -1;
        private int positiveDrawableResId;
        private int negativeDrawableResId;
        private int backgroundResId;

        public Builder(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        /**
         * build copies each setting into a fresh Options and creates the dialog from the activity
         * the reference still holds. It then applies both cancel flags to the new dialog.
         */
        public TipDialog build() {
            Options options = new Options();
            options.message = message;
            options.onPositiveButtonClickListener = okBtnClickListener;
            options.positiveBtnText = positiveBtnText;
            options.onNegativeButtonClickListener = cancelBtnClickListener;
            options.negativeBtnText = negativeBtnText;
            options.weakReference = weakReference;
            options.title = title;
            options.titleTextColor = titleTextColor;
            options.messageTextColor = messageTextColor;
            options.negativeDrawableResId = negativeDrawableResId;
            options.positiveDrawableResId = positiveDrawableResId;
            options.backgroundResId = backgroundResId;
            TipDialog dialog = new TipDialog(weakReference.get(), options);
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setCancelable(isCancelable);
            return dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveButton(String text, OnPositiveButtonClickListener listener) {
            this.positiveBtnText = text;
            this.okBtnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnNegativeButtonClickListener listener) {
            this.negativeBtnText = text;
            this.cancelBtnClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The resource-id overloads resolve strings through the activity immediately. The activity
         * must therefore still be reachable when they are called, and the stored text is not
         * resolved again later.
         */
        public Builder setTitle(@StringRes int resId) {
            this.title = weakReference.get().getString(resId);
            return this;
        }

        /**
         * The color resource is turned into a packed color int here, which is the form initDatas
         * passes to setTextColor.
         */
        public Builder setTitle(@StringRes int resId, @ColorRes int textColorRes) {
            this.title = weakReference.get().getString(resId);
            this.titleTextColor = weakReference.get().getResources().getColor(textColorRes);
            return this;
        }

        public Builder setMessage(@StringRes int resId, @ColorRes int textColorRes) {
            this.message = weakReference.get().getString(resId);
            this.messageTextColor = weakReference.get().getResources().getColor(textColorRes);
            return this;
        }

        public Builder setMessageColor(@ColorRes int resId) {
            this.messageTextColor = weakReference.get().getResources().getColor(resId);
            return this;
        }

        public Builder setMessage(@StringRes int resId) {
            this.message = weakReference.get().getString(resId);
            return this;
        }

        public Builder setPositiveButton(@StringRes int resId, OnPositiveButtonClickListener listener) {
            this.positiveBtnText = weakReference.get().getString(resId);
            this.okBtnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int resId, OnNegativeButtonClickListener listener) {
            this.negativeBtnText = weakReference.get().getString(resId);
            this.cancelBtnClickListener = listener;
            return this;
        }

        public Builder setPositiveDrawableResId(int positiveDrawableResId) {
            this.positiveDrawableResId = positiveDrawableResId;
            return this;
        }

        public Builder setNegativeDrawableResId(int negativeDrawableResId) {
            this.negativeDrawableResId = negativeDrawableResId;
            return this;
        }

        public Builder setBackgroudResId(@DrawableRes int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, and the dialog itself is not returned to the
         * caller.
         */
        public void show() {
            build().show();
        }
    }

    /**
     * Each button has its own listener interface, and both receive the clicked button view.
     */
    public interface OnPositiveButtonClickListener {
        void onClick(View view);
    }

    public interface OnNegativeButtonClickListener {
        void onClick(View view);
    }

    /**
     * Options is a plain holder passed from Builder to the private constructor. Its constructor is
     * private, so only code inside TipDialog can create one.
     */
    public static class Options {
        WeakReference<Activity> weakReference;
        String message;
        OnPositiveButtonClickListener onPositiveButtonClickListener;
        String positiveBtnText;
        OnNegativeButtonClickListener onNegativeButtonClickListener;
        String negativeBtnText;
        String title;
        int titleTextColor;
        int messageTextColor;
        int positiveDrawableResId;
        int negativeDrawableResId;
        int backgroundResId;

        private Options() {}
    }
}
