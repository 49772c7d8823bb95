/*
 * Shows the progress of a network diagnosis as a FrameLayout with three states, driven through the
 * IDiagnoseListener callbacks. The inflated layout holds an initial icon, an executing frame with
 * a rotating progress bar and a percentage label, and a completion icon. The view starts on the
 * initial icon, and onBegin and onComplete each make one of the three visible and hide the other
 * two. Child views and the rotation animator sit in lazy fields that are resolved on first use,
 * after the layout has been inflated.
 */
package com.ixriza.sdk.netdiagnose.manual.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.LazyKt;
import com.ixriza.sdk.component.util.FindViewLazy;
import com.ixriza.sdk.netdiagnose.ali.R;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class DiagnoseProgressView extends FrameLayout implements IDiagnoseListener {
    /**
     * Each of these lazies looks up one child of the inflated layout by id, and each is read only
     * through its getter after inflate has run in the constructor.
     */
    @NotNull
    private final Lazy defaultIvLazy;
    @NotNull
    private final Lazy executingFlLazy;
    @NotNull
    private final Lazy completeIvLazy;
    @NotNull
    private final Lazy progressBarLazy;
    @NotNull
    private final Lazy progressTvLazy;
    /**
     * The animator is built on the first getAnimator call, which can come from onCancel or
     * onComplete as well as from onBegin.
     */
    @NotNull
    private final Lazy animatorLazy;

    private final ImageView getDefaultIv() {
        return (ImageView) this.defaultIvLazy.getValue();
    }

    private final FrameLayout getExecutingFl() {
        return (FrameLayout) this.executingFlLazy.getValue();
    }

    private final ImageView getCompleteIv() {
        return (ImageView) this.completeIvLazy.getValue();
    }

    private final ProgressBar getProgressBar() {
        return (ProgressBar) this.progressBarLazy.getValue();
    }

    private final TextView getProgressTv() {
        return (TextView) this.progressTvLazy.getValue();
    }

    private final ObjectAnimator getAnimator() {
        return  (ObjectAnimator)this.animatorLazy.getValue();
    }

    public DiagnoseProgressView(@NotNull Context context) {
        super(context);
        this.defaultIvLazy = new FindViewLazy(this, R.id.state_init_iv);
        this.executingFlLazy = new FindViewLazy(this, R.id.state_executing_diagnose);
        this.completeIvLazy = new FindViewLazy(this, R.id.state_complete_iv);
        this.progressBarLazy = new FindViewLazy(this, R.id.iv_progress);
        this.progressTvLazy = new FindViewLazy(this, R.id.text_diagnose_progress);
        // Rotates the progress bar from 0 to 360 degrees over 1000 ms, repeating without end
        // (repeat count -1) at a linear rate. The result is one full turn per second at constant
        // speed until the animator is cancelled.
        this.animatorLazy = LazyKt.lazy(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.getProgressBar(), "rotation", new float[]{0.0F, 360.0F});
            animator.setDuration(1000L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            return animator;
        });
        // Inflation has to come before the visibility calls below, because they read the lazy
        // views. It leaves only the initial icon visible.
        inflate(this.getContext(), R.layout.view_diagnose_progress, this);
        ImageView defaultIv = this.getDefaultIv();
        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }

        View executingFl = this.getExecutingFl();
        if (executingFl != null) {
            executingFl.setVisibility(View.GONE);
        }

        ImageView completeIv = this.getCompleteIv();
        if (completeIv != null) {
            completeIv.setVisibility(View.GONE);
        }

    }

    /**
     * Does the same setup as the one-argument constructor and passes attrs to FrameLayout, so the
     * view can be declared in XML.
     */
    public DiagnoseProgressView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        this.defaultIvLazy = new FindViewLazy(this, R.id.state_init_iv);
        this.executingFlLazy = new FindViewLazy(this, R.id.state_executing_diagnose);
        this.completeIvLazy = new FindViewLazy(this, R.id.state_complete_iv);
        this.progressBarLazy = new FindViewLazy(this, R.id.iv_progress);
        this.progressTvLazy = new FindViewLazy(this, R.id.text_diagnose_progress);
        this.animatorLazy = LazyKt.lazy(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.getProgressBar(), "rotation", new float[]{0.0F, 360.0F});
            animator.setDuration(1000L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            return animator;
        });
        inflate(this.getContext(), R.layout.view_diagnose_progress, this);
        ImageView defaultIv = this.getDefaultIv();
        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }

        View executingFl = this.getExecutingFl();
        if (executingFl != null) {
            executingFl.setVisibility(View.GONE);
        }
        ImageView completeIv = this.getCompleteIv();
        if (completeIv != null) {
            completeIv.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same setup again and also passes a default style attribute to FrameLayout.
     */
    public DiagnoseProgressView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultIvLazy = new FindViewLazy(this, R.id.state_init_iv);
        this.executingFlLazy = new FindViewLazy(this, R.id.state_executing_diagnose);
        this.completeIvLazy = new FindViewLazy(this, R.id.state_complete_iv);
        this.progressBarLazy = new FindViewLazy(this, R.id.iv_progress);
        this.progressTvLazy = new FindViewLazy(this, R.id.text_diagnose_progress);
        this.animatorLazy = LazyKt.lazy(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.getProgressBar(), "rotation", new float[]{0.0F, 360.0F});
            animator.setDuration(1000L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new LinearInterpolator());
            return animator;
        });
        inflate(this.getContext(), R.layout.view_diagnose_progress,
                this);
        ImageView defaultIv = this.getDefaultIv();
        if (defaultIv != null) {
            defaultIv.setVisibility(View.VISIBLE);
        }

        View executingFl = this.getExecutingFl();
        if (executingFl != null) {
            executingFl.setVisibility(View.GONE);
        }

        ImageView completeIv = this.getCompleteIv();
        if (completeIv != null) {
            completeIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBegin() {
        ImageView defaultIv = getDefaultIv();
        if (defaultIv != null) {
            defaultIv.setVisibility(View.GONE);
        }

        View executingFl = getExecutingFl();
        if (executingFl != null) {
            executingFl.setVisibility(View.VISIBLE);
        }

        // Hiding the completion icon lets the same view run again after an earlier run completed.
        // start then replays the rotation from its beginning.
        ImageView completeIv = getCompleteIv();
        if (completeIv != null) {
            completeIv.setVisibility(View.GONE);
        }
        ObjectAnimator animator = getAnimator();
        if (animator != null) {
            animator.start();
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgress(int progress) {
        // Shows the value as a percentage, so 42 becomes "42%". The value is not range-checked.
        getProgressTv().setText(progress + "%");
    }

    @Override
    public void onCancel() {
        // Only stops the rotation and leaves visibility unchanged, so the executing frame stays on
        // screen with a still progress bar.
        Animator animator = getAnimator();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onComplete() {
        // Shows only the completion icon, whatever state the view was in before.
        ImageView defaultIv = getDefaultIv();
        if (defaultIv != null) {
            defaultIv.setVisibility(View.GONE);
        }

        View executingFl = getExecutingFl();
        if (executingFl != null) {
            executingFl.setVisibility(View.GONE);
        }

        ImageView completeIv = getCompleteIv();
        if (completeIv != null) {
            completeIv.setVisibility(View.VISIBLE);
        }
        // Cancelling is needed because the infinite rotation would otherwise keep running while
        // the frame is hidden.
        Animator animator = getAnimator();
        if (animator != null) {
            animator.cancel();
        }

    }
}
