/*
 * Binds a form layout that has an email input, an email verify-code view, a confirm SendButton and
 * two text views, all under a LinearLayout root. inflate builds the layout and hands its root to
 * bind. bind checks the children in a fixed order and either returns an instance holding every one
 * of them or throws a NullPointerException naming the first one that is missing. The fields are
 * the view objects themselves, so changes made through the binding show up in the live hierarchy.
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
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcCloseSecurityPwdByEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnConfirm;

  @NonNull
  public final EmailInputView llEmail;

  @NonNull
  public final EmailVerifyCodeView llEmailVerifyCode;

  /**
   * Holds the same object as getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCloseSecurityPwdHint;

  @NonNull
  public final TextView tvContentTitle;

  private UcCloseSecurityPwdByEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnConfirm, @NonNull EmailInputView llEmail,
      @NonNull EmailVerifyCodeView llEmailVerifyCode, @NonNull LinearLayout llRoot,
      @NonNull TextView tvCloseSecurityPwdHint, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llEmail = llEmail;
    this.llEmailVerifyCode = llEmailVerifyCode;
    this.llRoot = llRoot;
    this.tvCloseSecurityPwdHint = tvCloseSecurityPwdHint;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCloseSecurityPwdByEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container until some caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCloseSecurityPwdByEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned view is the layout root; attachment, if asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.uc_close_security_pwd_by_email_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCloseSecurityPwdByEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnConfirm, llEmail, llEmailVerifyCode, tvCloseSecurityPwdHint,
    // tvContentTitle; the first null result ends the block with id still set to it.
    missingId: {
      id = R.id.btnConfirm;
      // If a view carries this id but is of another class, the cast throws ClassCastException
      // instead of the missing-id error.
      SendButton btnConfirm = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llEmail;
      EmailInputView llEmail = (EmailInputView) ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llEmailVerifyCode;
      EmailVerifyCodeView llEmailVerifyCode = (EmailVerifyCodeView) ViewBindings.findChildViewById(rootView, id);
      if (llEmailVerifyCode == null) {
        break missingId;
      }

      // llRoot needs no lookup because it is the root itself, so it cannot be missing; the cast
      // still needs the root to be a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvCloseSecurityPwdHint;
      TextView tvCloseSecurityPwdHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseSecurityPwdHint == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new UcCloseSecurityPwdByEmailFragmentBinding((LinearLayout) rootView, btnConfirm,
          llEmail, llEmailVerifyCode, llRoot, tvCloseSecurityPwdHint, tvContentTitle);
    }
    // getResourceName gives the package:type/entry form; for example, a missing email input yields
    // a name ending in id/llEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
