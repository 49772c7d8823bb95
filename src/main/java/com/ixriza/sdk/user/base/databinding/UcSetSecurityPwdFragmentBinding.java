/*
 * Binds the uc_set_security_pwd_fragment layout to typed fields: a confirm button, two
 * EmailPasswordView inputs under separate ids, and three text views. inflate creates the view tree
 * and bind resolves each child once, so callers reach widgets through fields instead of repeated
 * findViewById calls. The LinearLayout root is exposed both by getRoot() and as llSetSecurity. A
 * missing id stops bind with an exception naming that id, so no instance exists with an unresolved
 * field.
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
import com.ixriza.sdk.user.base.widget.SendButton;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class UcSetSecurityPwdFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnConfirm;

  @NonNull
  public final EmailPasswordView llNewPwd;

  @NonNull
  public final EmailPasswordView llReNewPwd;

  /**
   * This holds the root LinearLayout itself, the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout llSetSecurity;

  @NonNull
  public final TextView setSecurityPwdHint;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPwdHint;

  private UcSetSecurityPwdFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnConfirm, @NonNull EmailPasswordView llNewPwd,
      @NonNull EmailPasswordView llReNewPwd, @NonNull LinearLayout llSetSecurity,
      @NonNull TextView setSecurityPwdHint, @NonNull TextView tvContentTitle,
      @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llNewPwd = llNewPwd;
    this.llReNewPwd = llReNewPwd;
    this.llSetSecurity = llSetSecurity;
    this.setSecurityPwdHint = setSecurityPwdHint;
    this.tvContentTitle = tvContentTitle;
    this.tvPwdHint = tvPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcSetSecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attachment, so the caller must add the returned root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcSetSecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent argument only shapes the layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.uc_set_security_pwd_fragment, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true, since addView is called
      // on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcSetSecurityPwdFragmentBinding bind(@NonNull View rootView) {
    // Looks up each child view; the id of the first missing one is reported.
    int id;
    // Each null lookup jumps to the end of this block. The throw after it is reachable only that
    // way, because the success path returns inside.
    missingId: {
      id = R.id.btnConfirm;
      SendButton btnConfirm = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llNewPwd;
      EmailPasswordView llNewPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llNewPwd == null) {
        break missingId;
      }

      // This second EmailPasswordView is found by its own id, so the two password fields stay
      // separate even though they share a type.
      id = R.id.llReNewPwd;
      EmailPasswordView llReNewPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llReNewPwd == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root is taken by casting. This step
      // has no failure case and does not touch id.
      LinearLayout llSetSecurity = (LinearLayout) rootView;

      // The snake_case resource id is stored in the camelCase field setSecurityPwdHint.
      id = R.id.set_security_pwd_hint;
      TextView setSecurityPwdHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setSecurityPwdHint == null) {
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

      return new UcSetSecurityPwdFragmentBinding((LinearLayout) rootView, btnConfirm, llNewPwd,
          llReNewPwd, llSetSecurity, setSecurityPwdHint, tvContentTitle, tvPwdHint);
    }
    // At this point id still holds the value set just before the failed lookup, which is turned
    // into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // This builds the exception message from the decrypt result plus that resource name.
    throw new NullPointerException(StringFog.decrypt("",
            "").concat(missingId));
  }
}
