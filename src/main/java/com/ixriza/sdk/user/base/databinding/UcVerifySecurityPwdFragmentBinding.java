/*
 * Binds the uc_verify_security_pwd_fragment layout: a done button, a close icon, a password input,
 * two text views and an included layout. bind finds each child by id and wraps the included layout
 * in its own UcSecurityPwdDialogActEntryBinding, so lrAction is a nested binding, not a raw view.
 * The FrameLayout root is both getRoot() and rlBackground. inflate creates the tree and delegates
 * to bind, which throws when a direct lookup fails.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcVerifySecurityPwdFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SendButton btnDone;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final EmailPasswordView llSecurityPwd;

  /**
   * This holds a nested binding for the included layout, reached through lrAction's own fields
   * instead of a View.
   */
  @NonNull
  public final UcSecurityPwdDialogActEntryBinding lrAction;

  /**
   * This is the root FrameLayout, the same object as rootView.
   */
  @NonNull
  public final FrameLayout rlBackground;

  @NonNull
  public final TextView tvSecurityPwdHint;

  @NonNull
  public final TextView tvVerifyTitle;

  private UcVerifySecurityPwdFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SendButton btnDone, @NonNull ImageView ivDialogClose,
      @NonNull EmailPasswordView llSecurityPwd, @NonNull UcSecurityPwdDialogActEntryBinding lrAction,
      @NonNull FrameLayout rlBackground, @NonNull TextView tvSecurityPwdHint,
      @NonNull TextView tvVerifyTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivDialogClose = ivDialogClose;
    this.llSecurityPwd = llSecurityPwd;
    this.lrAction = lrAction;
    this.rlBackground = rlBackground;
    this.tvSecurityPwdHint = tvSecurityPwdHint;
    this.tvVerifyTitle = tvVerifyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcVerifySecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcVerifySecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the inflated root's layout params. Attaching is controlled separately
    // by the flag.
    View root = inflater.inflate(R.layout.uc_verify_security_pwd_fragment, parent, false);
    // Setting attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcVerifySecurityPwdFragmentBinding bind(@NonNull View rootView) {
    // Looks up each child view; the id of the first missing one is reported.
    int id;
    // Null from a direct lookup breaks to the throw after the block. Success returns from inside
    // it.
    missingId: {
      id = R.id.btnDone;
      SendButton btnDone = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ivDialogClose;
      ImageView ivDialogClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.llSecurityPwd;
      EmailPasswordView llSecurityPwd = (EmailPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (llSecurityPwd == null) {
        break missingId;
      }

      id = R.id.lrAction;
      // Only presence is checked here, because the view is handed on to the nested binding rather
      // than cast.
      View lrAction = ViewBindings.findChildViewById(rootView, id);
      if (lrAction == null) {
        break missingId;
      }
      // The included layout's root is passed to its binding's bind, which resolves that layout's
      // own children. The result is stored in place of the view.
      UcSecurityPwdDialogActEntryBinding binding_lrAction = UcSecurityPwdDialogActEntryBinding.bind(lrAction);

      // The root is cast rather than searched for, since findChildViewById only looks beneath it.
      // This step cannot fail and leaves id as it was.
      FrameLayout rlBackground = (FrameLayout) rootView;

      // The snake_case id tv_security_pwd_hint maps to the field tvSecurityPwdHint.
      id = R.id.tv_security_pwd_hint;
      TextView tvSecurityPwdHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityPwdHint == null) {
        break missingId;
      }

      id = R.id.tvVerifyTitle;
      TextView tvVerifyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyTitle == null) {
        break missingId;
      }

      return new UcVerifySecurityPwdFragmentBinding((FrameLayout) rootView, btnDone, ivDialogClose,
          llSecurityPwd, binding_lrAction, rlBackground, tvSecurityPwdHint, tvVerifyTitle);
    }
    // id still names the lookup that returned null, and it is converted to its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the decrypt result with that resource name appended.
    throw new NullPointerException(StringFog.decrypt("",
            "").concat(missingId));
  }
}
