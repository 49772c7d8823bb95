/*
 * Binds the uc_login_switch_mobile_register layout. Its LinearLayout root holds a SendButton, a
 * password view, a verify-code view and a password-hint TextView. inflate passes the new tree to
 * bind, which looks up the required children in order and throws with the resource name of the
 * first one missing. rlBackground is not looked up; it is the root view itself, so it and getRoot
 * refer to the same object.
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

public final class UcLoginSwitchMobileRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnReg;

  @NonNull
  public final EmailPasswordView llPwd;

  @NonNull
  public final EmailVerifyCodeView llVerifyCode;

  @NonNull
  public final LinearLayout rlBackground;

  @NonNull
  public final TextView tvPwdHint;

  private UcLoginSwitchMobileRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnReg, @NonNull EmailPasswordView llPwd,
      @NonNull EmailVerifyCodeView llVerifyCode, @NonNull LinearLayout rlBackground,
      @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnReg = btnReg;
    this.llPwd = llPwd;
    this.llVerifyCode = llVerifyCode;
    this.rlBackground = rlBackground;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchMobileRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchMobileRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind always receives the layout root.
    // attachToParent true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.uc_login_switch_mobile_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginSwitchMobileRegisterBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // id is reassigned before every lookup so that a break reports the view being searched. For
    // example, with btnReg and llPwd present and llVerifyCode absent, the exception names
    // llVerifyCode.
    missingId: {
      id = R.id.btnReg;
      SendButton btnReg = ViewBindings.findChildViewById(rootView, id);
      if (btnReg == null) {
        break missingId;
      }

      id = R.id.llPwd;
      EmailPasswordView llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.llVerifyCode;
      EmailVerifyCodeView llVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      // No lookup is made here, so id keeps llVerifyCode until tvPwdHint is searched next. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rlBackground = (LinearLayout) rootView;

      id = R.id.tvPwdHint;
      TextView tvPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHint == null) {
        break missingId;
      }

      return new UcLoginSwitchMobileRegisterBinding((LinearLayout) rootView, btnReg, llPwd,
          llVerifyCode, rlBackground, tvPwdHint);
    }
    // The reported name is the full resource name of the id held when the block was left.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(resourceName));
  }
}
