/*
 * Adds spacing between the items of a RecyclerView grid. Each item gets a horizontal gap on one
 * side, plus a bottom gap unless it is in the last row. The row count is fixed at construction
 * from totalCount and spanCount. The sides swap when IxriZaCore.isRTL() reports a right-to-left
 * layout.
 */
package com.ixriza.sdk.user.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.user.base.StringFog;

import org.jetbrains.annotations.NotNull;

public final class UCGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;
    private final int totalCount;
    private final int totalRow;

    public UCGridItemDecoration(int horizontalSpace, int verticalSpace, int spanCount, int totalCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.spanCount = spanCount;
        this.totalCount = totalCount;
        // Ceiling division: 7 items over 2 spans give 3 rows, and 6 items also give 3. A spanCount
        // of 0 throws ArithmeticException here.
        this.totalRow = this.totalCount % this.spanCount != 0 ? this.totalCount / this.spanCount + 1 : this.totalCount / this.spanCount;
    }

    public final int getHorizontalSpace() {
        return this.horizontalSpace;
    }

    public final int getVerticalSpace() {
        return this.verticalSpace;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(view, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(parent, StringFog.decrypt("", ""));
        Intrinsics.checkNotNullParameter(state, StringFog.decrypt("", ""));

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // The position is made 1-based so the same ceiling formula gives the item's row. For
        // example, adapter position 4 with span 2 becomes 5, which is row 3. That is the last of 3
        // rows, so its bottom offset is 0.
        int position = childAdapterPosition + 1;
        boolean isLastRaw = (position % this.spanCount != 0 ? position / this.spanCount + 1 : position / this.spanCount) == this.totalRow;
        if (IxriZaCore.isRTL()) {
            // The side is chosen by whether the adapter position is even or odd. Even positions
            // take the horizontal space on the left in RTL and on the right otherwise. Odd
            // positions take the opposite side.
            if (childAdapterPosition % 2 == 0) {
                outRect.set(this.horizontalSpace, 0, 0, isLastRaw ? 0 : this.verticalSpace);
            } else {
                outRect.set(0, 0, this.horizontalSpace, isLastRaw ? 0 : this.verticalSpace);
            }
        } else {
            if (childAdapterPosition % 2 == 0) {
                outRect.set(0, 0, this.horizontalSpace, isLastRaw ? 0 : this.verticalSpace);
            } else {
                outRect.set(this.horizontalSpace, 0, 0, isLastRaw ? 0 : this.verticalSpace);
            }
        }

    }
}
