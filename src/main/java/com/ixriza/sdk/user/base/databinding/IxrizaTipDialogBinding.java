/*
 * Binds the ixriza_tip_dialog layout, whose root must be a RelativeLayout, to a title, a message
 * and two buttons. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent, then hand the root to bind. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class IxrizaTipDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView titleTv;

  private IxrizaTipDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView messageTv, @NonNull Button negativeBtn, @NonNull Button positiveBtn,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.container = container;
    this.messageTv = messageTv;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxrizaTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxrizaTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters, and the inflated root, not
    // the parent, is returned to bind. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.ixriza_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxrizaTipDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, not a child. This cast throws ClassCastException before any
      // lookup if the layout root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      // Each break leaves the labelled block with id still set to the view that was not found. For
      // example, if negative_btn is missing, the message lookup has already succeeded and
      // negative_btn's name is reported.
      id = R.id.message_tv;
      TextView messageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positiveBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new IxrizaTipDialogBinding((RelativeLayout) rootView, container, messageTv,
          negativeBtn, positiveBtn, titleTv);
    }
    // getResourceName turns the numeric identifier into its package:type/entry name, which is
    // concatenated onto the string returned by StringFog.decrypt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
