/*
 * Binds the uc_common_thirds_horizontal_driver layout. Its LinearLayout root is exposed as both
 * getRoot and llOtherDriver, plus three TextViews looked up by id. inflate creates the tree and
 * passes it to bind. bind requires all three TextViews and, when any is absent, throws naming the
 * first missing id.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonThirdsHorizontalDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; it is taken from the root, not found by id.
   */
  @NonNull
  public final LinearLayout llOtherDriver;

  @NonNull
  public final TextView tvDriverLabel;

  @NonNull
  public final TextView tvDriverLeft;

  @NonNull
  public final TextView tvDriverRight;

  private UcCommonThirdsHorizontalDriverBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOtherDriver, @NonNull TextView tvDriverLabel,
      @NonNull TextView tvDriverLeft, @NonNull TextView tvDriverRight) {
    this.rootView = rootView;
    this.llOtherDriver = llOtherDriver;
    this.tvDriverLabel = tvDriverLabel;
    this.tvDriverLeft = tvDriverLeft;
    this.tvDriverRight = tvDriverRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonThirdsHorizontalDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonThirdsHorizontalDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching is done afterwards so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.uc_common_thirds_horizontal_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonThirdsHorizontalDriverBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Assigned before any id is set, from a cast of the root. No missing-id report can name it;
      // a wrong root type throws ClassCastException instead.
      LinearLayout llOtherDriver = (LinearLayout) rootView;

      // The TextViews are checked as label, left, right; the first null ends the block.
      id = R.id.tvDriverLabel;
      TextView tvDriverLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriverLabel == null) {
        break missingId;
      }

      id = R.id.tvDriverLeft;
      TextView tvDriverLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriverLeft == null) {
        break missingId;
      }

      id = R.id.tvDriverRight;
      TextView tvDriverRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriverRight == null) {
        break missingId;
      }

      return new UcCommonThirdsHorizontalDriverBinding((LinearLayout) rootView, llOtherDriver,
          tvDriverLabel, tvDriverLeft, tvDriverRight);
    }
    // id is the TextView id that came back null. For example, with tvDriverLabel and tvDriverLeft
    // present and tvDriverRight absent, the message names tvDriverRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
