/*
 * Wraps the inflated uc_login_switch_email_sign_in layout as an androidx ViewBinding: a
 * RelativeLayout root holding a SendButton and a TextView. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each required child by id in a fixed order. It
 * either returns a binding holding the views or throws, naming the first id it did not find.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcLoginSwitchEmailSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SendButton btnSignIn;

  @NonNull
  public final TextView tvForgetPassword;

  private UcLoginSwitchEmailSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull SendButton btnSignIn, @NonNull TextView tvForgetPassword) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.tvForgetPassword = tvForgetPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchEmailSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchEmailSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // without adding it. The addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.uc_login_switch_email_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginSwitchEmailSignInBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was missing. For
    // example, if btnSignIn is found and tvForgetPassword is not, the exception names
    // tvForgetPassword.
    missingId: {
      id = R.id.btnSignIn;
      SendButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new UcLoginSwitchEmailSignInBinding((RelativeLayout) rootView, btnSignIn,
          tvForgetPassword);
    }
    // getResourceName gives the full package:type/entry name for the missing id, and that name
    // ends the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(resourceName));
  }
}
