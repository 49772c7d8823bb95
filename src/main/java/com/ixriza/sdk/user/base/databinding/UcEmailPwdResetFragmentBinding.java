/*
 * Binds the password reset screen: email entry, verification code entry, new password field,
 * confirm button and two text views, all under one LinearLayout root. Callers either inflate the
 * layout or pass an already inflated root to bind. Either way, bind resolves each child view in
 * declaration order and stops at the first absent one, throwing a NullPointerException that names
 * it. The resulting object only holds references, so the views' state lives in the view tree
 * itself.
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
import com.ixriza.sdk.user.base.widget.EmailInputView;
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcEmailPwdResetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnConfirm;

  @NonNull
  public final EmailInputView llEmail;

  @NonNull
  public final EmailVerifyCodeView llEmailVerifyCode;

  @NonNull
  public final EmailPasswordView llNewPwd;

  @NonNull
  public final LinearLayout llResetPwdArea;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPwdHint;

  private UcEmailPwdResetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnConfirm, @NonNull EmailInputView llEmail,
      @NonNull EmailVerifyCodeView llEmailVerifyCode, @NonNull EmailPasswordView llNewPwd,
      @NonNull LinearLayout llResetPwdArea, @NonNull TextView tvContentTitle,
      @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llEmail = llEmail;
    this.llEmailVerifyCode = llEmailVerifyCode;
    this.llNewPwd = llNewPwd;
    this.llResetPwdArea = llResetPwdArea;
    this.tvContentTitle = tvContentTitle;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcEmailPwdResetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcEmailPwdResetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_email_pwd_reset_fragment, parent, false);
    // Passing true with a null parent makes this addView call throw, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcEmailPwdResetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById is generic, so a view that has this id but a different class fails with
      // a ClassCastException at the assignment instead of returning null.
      SendButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llEmail;
      EmailInputView llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llEmailVerifyCode;
      EmailVerifyCodeView llEmailVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llEmailVerifyCode == null) {
        break missingId;
      }

      id = R.id.llNewPwd;
      EmailPasswordView llNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (llNewPwd == null) {
        break missingId;
      }

      // The reset area is the root view itself. It is taken by cast rather than by lookup because
      // findChildViewById searches only the root's children. id is left unchanged here, so this
      // step is never the one named in the error, and a root that is not a LinearLayout fails with
      // a ClassCastException.
      LinearLayout llResetPwdArea = (LinearLayout) rootView;

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvPwdHint;
      TextView tvPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHint == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llResetPwdArea, so getRoot() and
      // llResetPwdArea return the same view.
      return new UcEmailPwdResetFragmentBinding((LinearLayout) rootView, btnConfirm, llEmail,
          llEmailVerifyCode, llNewPwd, llResetPwdArea, tvContentTitle, tvPwdHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("","").concat(missingId));
  }
}
