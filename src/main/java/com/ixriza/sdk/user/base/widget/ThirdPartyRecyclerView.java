/*
 * Caps a RecyclerView with a LinearLayoutManager so that about maxShowCount items fit along its
 * scroll axis, plus part of the next item as a hint that more follow. Once attached, it posts a
 * check. If the list is not fixed-size along that axis, computeMaxSize measures the first fully
 * visible item, and adjustMaxWidth or adjustMaxHeight tells the listener and writes the size into
 * the layout params. maxShowCount must be set before attachment, because the check runs once per
 * attach.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriza.sdk.component.util.LogUtil;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThirdPartyRecyclerView extends RecyclerView {
    /**
     * Zero or negative turns the size cap off.
     */
    private int maxShowCount;
    @Nullable
    private WeakReference<OnAdjustMaxOrientationSizeListener> sizeListener;

    public interface OnAdjustMaxOrientationSizeListener {

        void onMaxOrientationSize(int maxSize);
    }

    public ThirdPartyRecyclerView(@NotNull Context context) {
        super(context);
    }

    public ThirdPartyRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdPartyRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posting defers the check to a later main-thread turn, when visible item positions are
        // normally known.
        post(() -> {
            // 第三方UI未显示不可用
            if (!isAttachedToWindow()) {
                return;
            }

            // 数量不大于0时不调整
            if (maxShowCount <= 0) {
                return;
            }

            if (!(getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }

            int orientation = ((LinearLayoutManager) getLayoutManager()).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // A positive width is an explicit fixed size and is left alone. MATCH_PARENT and
                // WRAP_CONTENT are negative, so they still get capped.
                if (getLayoutParams().width > 0) {
                    return;
                }
                adjustMaxWidth();
            } else {
                if (getLayoutParams().height > 0) {
                    return;
                }
                adjustMaxHeight();
            }
        });
    }

    private void adjustMaxWidth() {
        // Any exception is logged and the layout params stay as they were.
        try {
            Integer maxSize = computeMaxSize();
            if (maxSize == null) {
                return;
            }

            // The listener hears the new size before the layout params change.
            if (sizeListener != null) {
                OnAdjustMaxOrientationSizeListener listener = sizeListener.get();
                if (listener != null) {
                    listener.onMaxOrientationSize(maxSize);
                }
            }

            getLayoutParams().width = maxSize;
            requestLayout();

        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    private void adjustMaxHeight() {
        try {
            Integer maxSize = computeMaxSize();
            if (maxSize == null) {
                return;
            }

            if (sizeListener != null) {
                OnAdjustMaxOrientationSizeListener listener = sizeListener.get();
                if (listener != null) {
                    listener.onMaxOrientationSize(maxSize);
                }
            }

            getLayoutParams().height = maxSize;
            requestLayout();

        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    @Nullable
    private Integer computeMaxSize() {
        // The cast is unchecked; both callers run only after the LinearLayoutManager check in
        // onAttachedToWindow.
        RecyclerView.LayoutManager lm = getLayoutManager();
        LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
        boolean isHorizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;

        int needDelta = maxShowCount - 1; // 可见条目超过maxShowCount时才计算最大size，否则返回null
        // This is the number of visible items minus one, so the test below needs at least
        // maxShowCount + 1 visible items. For example, maxShowCount 3 with positions 0 to 3 gives
        // 3 > 2.
        int showCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();

        Integer maxSize = null;
        if (showCount > needDelta) {
            int space = 0;
            // Only the first decoration is read, and only a UCGridItemDecoration adds spacing.
            if (getItemDecorationCount() > 0) {
                ItemDecoration itemDecoration = getItemDecorationAt(0);
                if (itemDecoration instanceof UCGridItemDecoration) {
                    if (isHorizontal) {
                        space = ((UCGridItemDecoration) itemDecoration).getHorizontalSpace();
                    } else {
                        space = ((UCGridItemDecoration) itemDecoration).getVerticalSpace();
                    }
                }
            }

            // The fully visible item is measured, because a partly visible first item may be
            // clipped.
            View view = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
            if (view != null) {
                int size = isHorizontal ? view.getWidth() : view.getHeight();
                if (size > 0) {
                    if (isHorizontal) {
                        // With size 100 and space 10, three items give 3 × 110 + 25 = 355 pixels.
                        maxSize = maxShowCount * (size + space) + size / 4; // 四分之一的宽度大小
                    } else {
                        // With size 100 and space 10, three items give 3 × 110 + 50 = 380 pixels.
                        maxSize = maxShowCount * (size + space) + size / 2; // 二分之一的高度大小
                    }
                }
            }
        }

        return maxSize;
    }

    public final void setAdjustMaxOrientationSizeListener(@Nullable OnAdjustMaxOrientationSizeListener listener) {
        // Passing null stores an empty reference, which stops further callbacks.
        sizeListener = new WeakReference<>(listener);
    }

    public final int getMaxShowCount() {
        return maxShowCount;
    }

    public final void setMaxShowCount(int maxShowCount) {
        // Changing this after attachment has no effect until the view is attached again.
        this.maxShowCount = maxShowCount;
    }
}
