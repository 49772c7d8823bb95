/*
 * A LinearLayout with a loading icon and a label that acts as a submit button with a spinner. The
 * constructor reads the styled attributes and applies them to the inflated views. start() disables
 * the view, shows the sending text if one was set, and spins the icon; stop() reverses these
 * steps, and isStart makes repeated calls to either do nothing. EditTexts registered through
 * addRelatedEditText enable the button only while every one still reachable holds text, and this
 * check is skipped while loading.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixriza.sdk.core.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SendButton extends LinearLayout {
    public static final String VIEW_TAG = "send_button_tag";
    private ImageView imageView;
    private TextView textView;
    private boolean isBold;
    private boolean isCenterInParent;
    private String text;
    private float textSize;
    private int textColor;
    private int mDrawablePadding;
    /**
     * Milliseconds for one full turn of the icon.
     */
    private static final int LOADING_DURATION = 1000;
    /**
     * True between start() and stop(); it also makes the text watcher ignore edits.
     */
    private boolean isStart = false;
    private RotateAnimation rotateAnimation;
    /**
     * A null value leaves the label unchanged when loading starts (sendingText) or stops
     * (defaultText).
     */
    private String sendingText = null;
    private String defaultText = null;
    //与本ui关联的editText
    private final List<WeakReference<EditText>> editTextList = new ArrayList<>();

    public SendButton(Context context) {
        this(context, null);
    }

    public SendButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(attrs);
    }

    /**
     * Attributes are read before inflation but applied after it, because the setters need
     * imageView and textView from the inflated layout. Without attrs, the color, text size and
     * padding stay 0 and the text stays null.
     */
    private void onCreate(AttributeSet attrs) {
        isCenterInParent = false;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SendButtonStyle);
            try {
                // Defaults: opaque red text, size 0 px, and 10 px between icon and label.
                textColor = typedArray.getColor(R.styleable.SendButtonStyle_buttonTextColor, 0xFFFF0000);
                text = typedArray.getString(R.styleable.SendButtonStyle_buttonText);
                textSize = typedArray.getDimensionPixelSize(R.styleable.SendButtonStyle_buttonTextSize, 0);
                isBold = typedArray.getBoolean(R.styleable.SendButtonStyle_buttonTextIsBold, false);
                isCenterInParent = typedArray.getBoolean(R.styleable.SendButtonStyle_buttonLoadingCenter, false);
                mDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.SendButtonStyle_buttonDrawablePadding, 10);
            } finally {
                typedArray.recycle();
            }
        }

        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.ixriza_animated_send_button, this);
        // Lets other code find this view by VIEW_TAG.
        setTag(VIEW_TAG);
        imageView = findViewById(R.id.loading_iv);
        textView = findViewById(R.id.content_tv);
        // Rotates around the icon's center and repeats forever at constant speed until stop()
        // calls clearAnimation.
        rotateAnimation = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(LOADING_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        this.setTextColor(textColor);
        this.setText(text);
        this.setTextSize(textSize);
        this.setTextBold(isBold);
        this.setLoadingDrawablePadding(mDrawablePadding);
        this.setLoadDrawableCenter(isCenterInParent);
    }

    /**
     * @param text 关联的输入框；
     *             当前逻辑主要作用于关联的多个输入框不为空的时候才允许点击游戏主按钮的操作
     */
    public void addRelatedEditText(@Nullable EditText text) {
        // A null argument is ignored; adding the same EditText twice registers it twice, which
        // only repeats the same check.
        if (text != null) {
            editTextList.add(new WeakReference<>(text));
            //监听输入的变化
            text.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 重定义组件输入的文本内容
     */
    public void customText(String sending, String defaultText) {
        this.sendingText = sending;
        this.defaultText = defaultText;
    }

    /**
     * 获取组件显示的文本内容
     */
    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * 设置loading图片居中
     */
    public void setLoadDrawableCenter(boolean center) {
        // Read only by the next start(); it does not change an animation already running.
        isCenterInParent = center;
    }

    /**
     * 设置loading图标与文字的间隔
     */
    public void setLoadingDrawablePadding(int pad) {
        // Assumes the icon's layout params are LinearLayout.LayoutParams; the right margin is the
        // gap between icon and label.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0, 0, pad, 0);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 设置loading图标
     */
    public void setLoadingImageResource(int res) {
        imageView.setImageResource(res);
    }

    /**
     * 设置组件显示的文本内容
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * 设置文本是否加粗
     */
    public void setTextBold(boolean bold) {
        isBold = bold;
        textView.getPaint().setFakeBoldText(isBold);
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * 设置文本大小
     */
    public void setTextSize(float size) {
        // Pixel units match getDimensionPixelSize in onCreate, so the value is not scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 开始执行动画
     */
    public void start() {
        if (isStart) {
            return;
        }
        //设置按钮不可用,执行动画
        setEnabled(false);
        isStart = !isStart;
        if (sendingText != null){
            textView.setText(sendingText);
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(rotateAnimation);
        // With the label gone, the parent's CENTER gravity centers the icon alone.
        if (isCenterInParent) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止执行动画（调用start时记得在接口请求结束后调用此接口）
     */
    public void stop() {
        // stop() re-enables the button unconditionally; the EditText check runs again only on the
        // next edit.
        if (!isStart) {
            return;
        }
        //设置按钮可用,关闭动画
        setEnabled(true);
        isStart = !isStart;
        if (defaultText != null){
            textView.setText(defaultText);
        }
        textView.setVisibility(View.VISIBLE);
        imageView.clearAnimation();
        imageView.setVisibility(GONE);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While loading, edits do not change the enabled state; stop() decides it.
            if (isStart) {
                return;
            }
            // If the field just edited is empty, the button is disabled without scanning the list.
            if (TextUtils.isEmpty(s.toString())) {
                setEnabled(false);
            } else {
                // With fields "abc" and "", the button is disabled; with "abc" and "x", it is
                // enabled. Fields whose views were collected do not count.
                for (WeakReference<EditText> editText : editTextList) {
                    if (editText != null && editText.get() != null && TextUtils.isEmpty(editText.get().getText().toString())) {
                        //有存在修改后文本为空的EditText
                        setEnabled(false);
                        return;
                    }
                }
                //当前所有输入框修改后的文本都不为空
                setEnabled(true);
            }
        }
    };

}
