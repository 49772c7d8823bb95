/*
 * Binds the uc_mobile_pwd_reset_fragment layout to its typed child views: a confirm send button,
 * an area and mobile input, a new-password field, a verification-code field and two text views.
 * The LinearLayout root doubles as the reset area field, so llResetPwdArea and getRoot return the
 * same object. bind checks each required child in a fixed order and throws, naming the first
 * missing id, before any instance exists. inflate creates the tree and delegates to bind, so every
 * field is non-null on a constructed instance.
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

public final class UcMobilePwdResetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnConfirm;

  @NonNull
  public final AreaMobileInputView llArea;

  @NonNull
  public final EmailPasswordView llNewPwd;

  /**
   * Holds the same reference as rootView, so a change made through it, such as to visibility,
   * applies to the whole layout.
   */
  @NonNull
  public final LinearLayout llResetPwdArea;

  @NonNull
  public final EmailVerifyCodeView llVerifyCode;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPwdHint;

  /**
   * Takes rootView and llResetPwdArea as separate arguments, though bind passes the same view for
   * both.
   */
  private UcMobilePwdResetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnConfirm, @NonNull AreaMobileInputView llArea,
      @NonNull EmailPasswordView llNewPwd, @NonNull LinearLayout llResetPwdArea,
      @NonNull EmailVerifyCodeView llVerifyCode, @NonNull TextView tvContentTitle,
      @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llArea = llArea;
    this.llNewPwd = llNewPwd;
    this.llResetPwdArea = llResetPwdArea;
    this.llVerifyCode = llVerifyCode;
    this.tvContentTitle = tvContentTitle;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcMobilePwdResetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcMobilePwdResetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params; addView attaches the root afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.uc_mobile_pwd_reset_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcMobilePwdResetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block with id set to that view's id, so the
    // throw below can name it.
    missingId: {
      id = R.id.btnConfirm;
      SendButton btnConfirm = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llArea;
      AreaMobileInputView llArea = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llNewPwd;
      EmailPasswordView llNewPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llNewPwd == null) {
        break missingId;
      }

      // The root view itself is the reset password area.
      LinearLayout llResetPwdArea = (LinearLayout) rootView;

      // Runs after the root cast above, so a root that is not a LinearLayout throws
      // ClassCastException before the verification and title views are looked up.
      id = R.id.llVerifyCode;
      EmailVerifyCodeView llVerifyCode = (EmailVerifyCodeView) ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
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

      // By this point all six child lookups have succeeded and the root cast has passed.
      return new UcMobilePwdResetFragmentBinding((LinearLayout) rootView, btnConfirm, llArea,
          llNewPwd, llResetPwdArea, llVerifyCode, tvContentTitle, tvPwdHint);
    }
    // Reached only by a break; e.g. if btnConfirm through llVerifyCode exist but tvContentTitle
    // does not, id is R.id.tvContentTitle and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
