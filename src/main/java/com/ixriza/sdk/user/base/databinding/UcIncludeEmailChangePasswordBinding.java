/*
 * Binds the change-password block: three EmailPasswordView fields for the old password, the new
 * one and its repeat, inside a LinearLayout root. inflate builds the view tree from the layout and
 * passes it to bind. bind resolves the three fields one after another and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.EmailPasswordView;

public final class UcIncludeEmailChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailPasswordView llNewPwd;

  @NonNull
  public final EmailPasswordView llOldPwd;

  @NonNull
  public final EmailPasswordView llReNewPwd;

  private UcIncludeEmailChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EmailPasswordView llNewPwd, @NonNull EmailPasswordView llOldPwd,
      @NonNull EmailPasswordView llReNewPwd) {
    this.rootView = rootView;
    this.llNewPwd = llNewPwd;
    this.llOldPwd = llOldPwd;
    this.llReNewPwd = llReNewPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcIncludeEmailChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcIncludeEmailChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_include_email_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcIncludeEmailChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // All three fields share the EmailPasswordView type, so only the presence and class of each
      // id are checked here, not which field is which.
      id = R.id.llNewPwd;
      EmailPasswordView llNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (llNewPwd == null) {
        break missingId;
      }

      id = R.id.llOldPwd;
      EmailPasswordView llOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (llOldPwd == null) {
        break missingId;
      }

      id = R.id.llReNewPwd;
      EmailPasswordView llReNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (llReNewPwd == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with a ClassCastException, only after all three lookups have succeeded.
      return new UcIncludeEmailChangePasswordBinding((LinearLayout) rootView, llNewPwd, llOldPwd,
          llReNewPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("","").concat(missingId));
  }
}
