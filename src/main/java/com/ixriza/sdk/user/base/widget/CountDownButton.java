package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that, once started, stays disabled for a number of seconds and shows the time left as
 * its {@link Action} formats it; when the time is up (or it is stopped) it is enabled again and
 * the action's onFinish restores its text.
 */
public class CountDownButton extends TextView {
    private static final long TICK_MILLIS = 1000L;

    /** Formats the time left and restores the button when the count-down ends. */
    public interface Action {
        CharSequence format(long current);

        void onFinish();
    }

    private int countDownSecs = 60;
    private Action action;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownSecs(int secs) {
        this.countDownSecs = secs;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /** Starts counting down from the set number of seconds; a running count starts over. */
    public void start() {
        cancelTimer();
        setEnabled(false);
        timer = new CountDownTimer(countDownSecs * TICK_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (action != null) {
                    setText(action.format(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                finish();
            }
        };
        timer.start();
    }

    /** Ends a running count at once, as if its time were up. */
    public void stop() {
        cancelTimer();
        finish();
    }

    private void finish() {
        setEnabled(true);
        if (action != null) {
            action.onFinish();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
