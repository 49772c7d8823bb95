/*
 * Binds the uc_common_guide_dialog layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each child id in a fixed order and hands the views it finds to
 * the private constructor. A binding is created only after every view is found, so none of its
 * fields is ever null.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonGuideDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to RelativeLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSwitch;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTitle;

  private UcCommonGuideDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSwitch,
      @NonNull ImageView ivArrow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.ivArrow = ivArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's XML layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static UcCommonGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If parent is given with attachToParent false, the inflater still uses parent to build the
   * root's layout params. Attaching is done afterwards by addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static UcCommonGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_common_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btnSwitch, ivArrow, tvTitle. If both ivArrow and tvTitle are missing,
   * the exception names ivArrow and tvTitle is never searched for.
   */
  @NonNull
  public static UcCommonGuideDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnSwitch;
      TextView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UcCommonGuideDialogBinding((RelativeLayout) rootView, btnSwitch, ivArrow, tvTitle);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    // getResourceName turns that id into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringFog.decrypt followed by the resource name of the
    // missing view.
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
