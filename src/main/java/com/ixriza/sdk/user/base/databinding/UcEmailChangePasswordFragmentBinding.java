/*
 * Binds the uc_email_change_password_fragment layout, a LinearLayout root with the SendButton
 * btnDone and three TextViews. inflate builds the view tree and passes it to bind. bind checks
 * btnDone, tvContentTitle, tvForgetPassword and tvPwdHint by id and reuses the root as
 * rlBackground. If any of the four is missing, binding aborts with a NullPointerException naming
 * that view.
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
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcEmailChangePasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnDone;

  /**
   * This is the same object as rootView, so changing its background or padding changes the root
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout rlBackground;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPwdHint;

  private UcEmailChangePasswordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnDone, @NonNull LinearLayout rlBackground,
      @NonNull TextView tvContentTitle, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvPwdHint) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rlBackground = rlBackground;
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
  public static UcEmailChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcEmailChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attaching is false here, the returned view is the layout's own LinearLayout root,
    // which bind casts directly.
    View root = inflater.inflate(R.layout.uc_email_change_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcEmailChangePasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so whenever the block exits by a break, id names the view
      // that was not found.
      id = R.id.btnDone;
      SendButton btnDone = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // rlBackground is taken from the root, not looked up, so it can never cause the missing-view
      // error; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout rlBackground = (LinearLayout) rootView;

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

      // The constructor receives the root twice, once as rootView and once as rlBackground.
      return new UcEmailChangePasswordFragmentBinding((LinearLayout) rootView, btnDone, rlBackground,
          tvContentTitle, tvForgetPassword, tvPwdHint);
    }
    // This is reached only when one of the four lookups returned null; the message ends with that
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
