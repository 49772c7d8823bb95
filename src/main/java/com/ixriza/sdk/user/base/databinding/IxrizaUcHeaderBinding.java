/*
 * Binds the ixriza_uc_header layout, a LinearLayout root holding three images, three nested
 * layouts and a title, to typed fields. inflate builds the layout, optionally attaches it, and
 * passes the root to bind. bind finds seven children in a fixed order, reuses the root itself as
 * llHeader, and throws a NullPointerException naming the first child it cannot find.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class IxrizaUcHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final TextView tvTitle;

  private IxrizaUcHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRed, @NonNull ImageView ivRight, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llRight, @NonNull RelativeLayout rlRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRed = ivRed;
    this.ivRight = ivRight;
    this.llBack = llBack;
    this.llHeader = llHeader;
    this.llRight = llRight;
    this.rlRight = rlRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxrizaUcHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxrizaUcHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the header's own LinearLayout. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ixriza_uc_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxrizaUcHeaderBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRed;
      ImageView ivRed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // No lookup is made for the header; the root is cast directly, which throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llHeader = (LinearLayout) rootView;

      id = R.id.llRight;
      LinearLayout llRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rlRight;
      RelativeLayout rlRight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IxrizaUcHeaderBinding((LinearLayout) rootView, ivBack, ivRed, ivRight, llBack,
          llHeader, llRight, rlRight, tvTitle);
    }
    // Reached only through a break. For example, if ivRight is missing, ivBack and ivRed were
    // found, id holds ivRight, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
