/*
 * Binds a layout with a security-password input, a confirm SendButton, two icon buttons, a
 * relative operation area, a container for other options and three text views under a LinearLayout
 * root. inflate creates the layout and hands its root to bind. bind looks up nine children in a
 * fixed order and returns an instance holding them, or throws a NullPointerException naming the
 * first one missing. rlBackground is not a separate child: it holds the same view as the root, so
 * changing it changes what getRoot returns.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.SendButton;
import com.ixriza.sdk.user.base.widget.UCNormalIconButton;

public final class UcCloseSecurityPwdFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnConfirmBtn;

  @NonNull
  public final UCNormalIconButton btnEmail;

  @NonNull
  public final UCNormalIconButton btnMobile;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final EmailPasswordView llSecurityPwd;

  /**
   * Despite the rl prefix this is a LinearLayout, and it is the root view itself, not a child.
   */
  @NonNull
  public final LinearLayout rlBackground;

  /**
   * The only RelativeLayout field; its view must be of that class or bind fails at the cast.
   */
  @NonNull
  public final RelativeLayout rlOperation;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvResetSecurityPwd;

  @NonNull
  public final TextView tvThirdLabel;

  private UcCloseSecurityPwdFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnConfirmBtn, @NonNull UCNormalIconButton btnEmail,
      @NonNull UCNormalIconButton btnMobile, @NonNull LinearLayout llOther,
      @NonNull EmailPasswordView llSecurityPwd, @NonNull LinearLayout rlBackground,
      @NonNull RelativeLayout rlOperation, @NonNull TextView tvContentTitle,
      @NonNull TextView tvResetSecurityPwd, @NonNull TextView tvThirdLabel) {
    this.rootView = rootView;
    this.btnConfirmBtn = btnConfirmBtn;
    this.btnEmail = btnEmail;
    this.btnMobile = btnMobile;
    this.llOther = llOther;
    this.llSecurityPwd = llSecurityPwd;
    this.rlBackground = rlBackground;
    this.rlOperation = rlOperation;
    this.tvContentTitle = tvContentTitle;
    this.tvResetSecurityPwd = tvResetSecurityPwd;
    this.tvThirdLabel = tvThirdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCloseSecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCloseSecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as the return value, which bind needs as its argument.
    View root = inflater.inflate(R.layout.uc_close_security_pwd_fragment, parent, false);
    // True attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCloseSecurityPwdFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnConfirmBtn, btnEmail, btnMobile, llOther, llSecurityPwd, rlOperation,
    // tvContentTitle, tvResetSecurityPwd, tvThirdLabel; id is assigned before each, so it names
    // the first missing child on break.
    missingId: {
      id = R.id.btnConfirmBtn;
      SendButton btnConfirmBtn = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmBtn == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      // btnEmail and btnMobile share the same class, so swapping their ids in the layout would not
      // fail here but would bind each field to the other button.
      UCNormalIconButton btnEmail = (UCNormalIconButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnMobile;
      UCNormalIconButton btnMobile = (UCNormalIconButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMobile == null) {
        break missingId;
      }

      id = R.id.llOther;
      LinearLayout llOther = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.llSecurityPwd;
      EmailPasswordView llSecurityPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llSecurityPwd == null) {
        break missingId;
      }

      // The root is reused for rlBackground without a lookup, so this step can fail only by
      // ClassCastException, never by the missing-id path.
      LinearLayout rlBackground = (LinearLayout) rootView;

      id = R.id.rlOperation;
      RelativeLayout rlOperation = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlOperation == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvResetSecurityPwd;
      TextView tvResetSecurityPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetSecurityPwd == null) {
        break missingId;
      }

      id = R.id.tvThirdLabel;
      TextView tvThirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLabel == null) {
        break missingId;
      }

      // The root is cast again for the private field; rlBackground and rootView end up as the same
      // object.
      return new UcCloseSecurityPwdFragmentBinding((LinearLayout) rootView, btnConfirmBtn, btnEmail,
          btnMobile, llOther, llSecurityPwd, rlBackground, rlOperation, tvContentTitle,
          tvResetSecurityPwd, tvThirdLabel);
    }
    // Example: if rlOperation is absent, the first five lookups succeed, id holds
    // R.id.rlOperation, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
