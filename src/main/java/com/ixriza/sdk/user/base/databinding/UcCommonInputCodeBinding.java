/*
 * Binds the uc_common_input_code layout, rooted in a LinearLayout, to a CountDownButton, an
 * EditText, a close ImageView and the root exposed again as llVcodeBar. inflate creates the tree
 * and calls bind. bind resolves three ids in order and builds the binding only if all three are
 * found.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.CountDownButton;

public final class UcCommonInputCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountDownButton btnCountDown;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView and getRoot(). It comes from the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout llVcodeBar;

  private UcCommonInputCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownButton btnCountDown, @NonNull EditText etVerifyCode,
      @NonNull ImageView ivClose, @NonNull LinearLayout llVcodeBar) {
    this.rootView = rootView;
    this.btnCountDown = btnCountDown;
    this.etVerifyCode = etVerifyCode;
    this.ivClose = ivClose;
    this.llVcodeBar = llVcodeBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even without attaching, parent shapes the root's layout params. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.uc_common_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonInputCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnCountDown;
      // The view under this id is assigned to a CountDownButton, so a plain Button or any other
      // view there throws ClassCastException rather than being reported as missing.
      CountDownButton btnCountDown = ViewBindings.findChildViewById(rootView, id);
      if (btnCountDown == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup is needed for the root. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      LinearLayout llVcodeBar = (LinearLayout) rootView;

      return new UcCommonInputCodeBinding((LinearLayout) rootView, btnCountDown, etVerifyCode,
          ivClose, llVcodeBar);
    }
    // id holds whichever of btnCountDown, etVerifyCode or ivClose first came back null, checked in
    // that order.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringFog.decrypt followed by the resource name of the
    // missing view.
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
