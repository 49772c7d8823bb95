/*
 * Binds the uc_bind_mobile_step_two_view layout to typed fields: a bind button, an
 * AreaMobileInputView, password and verify-code views, and three TextViews. inflate builds the
 * view tree and passes it to bind, which searches seven children by id in order and calls the
 * private constructor only if all are found. The root LinearLayout is reachable both through
 * getRoot and through rlBackground, which are the same object. A missing child stops bind with a
 * NullPointerException naming its resource.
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
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcBindMobileStepTwoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnBind;

  @NonNull
  public final AreaMobileInputView llArea;

  @NonNull
  public final EmailPasswordView llPwd;

  @NonNull
  public final EmailVerifyCodeView llVerifyCode;

  /**
   * Set by bind to the root view itself rather than found by id, so changes made through it act on
   * the whole layout root.
   */
  @NonNull
  public final LinearLayout rlBackground;

  @NonNull
  public final TextView tvBindPwdHint;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPwdHint;

  private UcBindMobileStepTwoViewBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnBind, @NonNull AreaMobileInputView llArea,
      @NonNull EmailPasswordView llPwd, @NonNull EmailVerifyCodeView llVerifyCode,
      @NonNull LinearLayout rlBackground, @NonNull TextView tvBindPwdHint,
      @NonNull TextView tvContentTitle, @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.llArea = llArea;
    this.llPwd = llPwd;
    this.llVerifyCode = llVerifyCode;
    this.rlBackground = rlBackground;
    this.tvBindPwdHint = tvBindPwdHint;
    this.tvContentTitle = tvContentTitle;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindMobileStepTwoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindMobileStepTwoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; attaching happens in
    // the next step and requires parent to be non-null.
    View root = inflater.inflate(R.layout.uc_bind_mobile_step_two_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindMobileStepTwoViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // Breaking out of this block skips the return and leaves id at the child that was not found,
    // for the error path below.
    missingId: {
      id = R.id.btnBind;
      SendButton btnBind = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.llArea;
      AreaMobileInputView llArea = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llPwd;
      EmailPasswordView llPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.llVerifyCode;
      EmailVerifyCodeView llVerifyCode = (EmailVerifyCodeView) ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      // This step cannot fail as a lookup, so id is not updated; a root that is not a LinearLayout
      // throws ClassCastException instead.
      LinearLayout rlBackground = (LinearLayout) rootView;

      id = R.id.tvBindPwdHint;
      TextView tvBindPwdHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBindPwdHint == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvPwdHint;
      TextView tvPwdHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHint == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeeded; the root and rlBackground arguments are
      // the same view.
      return new UcBindMobileStepTwoViewBinding((LinearLayout) rootView, btnBind, llArea, llPwd,
          llVerifyCode, rlBackground, tvBindPwdHint, tvContentTitle, tvPwdHint);
    }
    // getResourceName maps the failed id back to its resource name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("",
		  "") .concat(missingId));
  }
}
