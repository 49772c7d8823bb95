/*
 * Binds the uc_bind_step_two_view layout to typed fields for a bind button, an EmailInputView,
 * password and verify-code views, and four TextViews. inflate builds the view tree and hands it to
 * bind, which searches eight children by id in a fixed order. bind calls the private constructor
 * only when every one is found. The root LinearLayout is exposed through getRoot and, as the same
 * object, through llRoot. The first missing child ends bind with a NullPointerException naming its
 * resource.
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

public final class UcBindStepTwoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnBind;

  @NonNull
  public final EmailInputView llEmail;

  @NonNull
  public final EmailPasswordView llEmailPwd;

  @NonNull
  public final EmailVerifyCodeView llEmailVerifyCode;

  /**
   * Not found by id: bind assigns the root view itself, so llRoot and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvBindPwdHint;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPwdHint;

  private UcBindStepTwoViewBinding(@NonNull LinearLayout rootView, @NonNull SendButton btnBind,
      @NonNull EmailInputView llEmail, @NonNull EmailPasswordView llEmailPwd,
      @NonNull EmailVerifyCodeView llEmailVerifyCode, @NonNull LinearLayout llRoot,
      @NonNull TextView tvBindPwdHint, @NonNull TextView tvContentTitle,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.llEmail = llEmail;
    this.llEmailPwd = llEmailPwd;
    this.llEmailVerifyCode = llEmailVerifyCode;
    this.llRoot = llRoot;
    this.tvBindPwdHint = tvBindPwdHint;
    this.tvContentTitle = tvContentTitle;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindStepTwoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindStepTwoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a given parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.uc_bind_step_two_view, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindStepTwoViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id; for example, a
    // missing tvForgetPassword leaves R.id.tvForgetPassword and the tvPwdHint lookup never runs.
    missingId: {
      id = R.id.btnBind;
      SendButton btnBind = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.llEmail;
      EmailInputView llEmail = (EmailInputView) ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llEmailPwd;
      EmailPasswordView llEmailPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llEmailPwd == null) {
        break missingId;
      }

      id = R.id.llEmailVerifyCode;
      EmailVerifyCodeView llEmailVerifyCode = (EmailVerifyCodeView) ViewBindings.findChildViewById(rootView, id);
      if (llEmailVerifyCode == null) {
        break missingId;
      }

      // This step is a cast, not a lookup, and leaves id unchanged; a root of another type throws
      // ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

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

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvPwdHint;
      TextView tvPwdHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwdHint == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so no field of the result is null.
      return new UcBindStepTwoViewBinding((LinearLayout) rootView, btnBind, llEmail, llEmailPwd,
          llEmailVerifyCode, llRoot, tvBindPwdHint, tvContentTitle, tvForgetPassword, tvPwdHint);
    }
    // The message ends with the resource name of the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("",
		  "") .concat(missingId));
  }
}
