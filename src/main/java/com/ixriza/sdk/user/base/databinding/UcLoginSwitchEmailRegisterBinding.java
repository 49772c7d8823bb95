/*
 * Exposes the uc_login_switch_email_register layout: a LinearLayout root with a register send
 * button, an email password view, an email verification-code view and a password-hint TextView.
 * inflate inflates the layout and, when asked, adds it to a parent before calling bind. bind finds
 * the four views in that order and either builds the binding or throws, naming the first missing
 * id.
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
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcLoginSwitchEmailRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnReg;

  @NonNull
  public final EmailPasswordView llEmailPwd;

  @NonNull
  public final EmailVerifyCodeView llEmailVerifyCode;

  @NonNull
  public final TextView tvPwdHint;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private UcLoginSwitchEmailRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnReg, @NonNull EmailPasswordView llEmailPwd,
      @NonNull EmailVerifyCodeView llEmailVerifyCode, @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnReg = btnReg;
    this.llEmailPwd = llEmailPwd;
    this.llEmailVerifyCode = llEmailVerifyCode;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchEmailRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and goes to the throw, with id still
    // holding the lookup that returned null; for example, if only tvPwdHint is missing, the first
    // three lookups succeed and tvPwdHint is reported.
    missingId: {
      id = R.id.btnReg;
      SendButton btnReg = ViewBindings.findChildViewById(rootView, id);
      if (btnReg == null) {
        break missingId;
      }

      id = R.id.llEmailPwd;
      EmailPasswordView llEmailPwd = ViewBindings.findChildViewById(rootView, id);
      if (llEmailPwd == null) {
        break missingId;
      }

      id = R.id.llEmailVerifyCode;
      EmailVerifyCodeView llEmailVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llEmailVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvPwdHint;
      TextView tvPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new UcLoginSwitchEmailRegisterBinding((LinearLayout) rootView, btnReg, llEmailPwd,
          llEmailVerifyCode, tvPwdHint);
    }
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginSwitchEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-specific layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_login_switch_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
