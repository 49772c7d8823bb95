/*
 * Adds spacing around every RecyclerView item, with the size given in dp and converted through
 * ScreenUtil.dp2px on each call.
 */
package com.ixriza.sdk.media.picker;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriza.sdk.component.util.ScreenUtil;

import org.jetbrains.annotations.NotNull;

public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {
   @NotNull
   private final Context context;
   private final int space;

   public SpacesItemDecoration(@NotNull Context context, int space) {
      super();
      this.context = context;
      this.space = space;
   }

   @Override
   public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
      // The bottom edge gets the full converted space.
      outRect.bottom = ScreenUtil.dp2px(this.context, this.space);
      // Left and right each get half, so neighbouring items sit one full space apart; integer
      // division rounds an odd pixel count down, so 15 px gives 7 on each side.
      outRect.right = ScreenUtil.dp2px(this.context, this.space) / 2;
      outRect.left = ScreenUtil.dp2px(this.context, this.space) / 2;
   }
}
