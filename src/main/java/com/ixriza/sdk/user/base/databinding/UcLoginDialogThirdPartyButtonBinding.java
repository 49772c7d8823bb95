/*
 * Binds the uc_login_dialog_third_party_button layout, a LinearLayout holding an ImageView and a
 * TextView. bind finds those two children by id, and the llThirdLogin field is the root itself, so
 * it is the same object getRoot returns. inflate creates the layout, optionally attaches it to a
 * parent, then calls bind.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcLoginDialogThirdPartyButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llThirdLogin;

  @NonNull
  public final TextView tvThirdLogin;

  private UcLoginDialogThirdPartyButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llThirdLogin,
      @NonNull TextView tvThirdLogin) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llThirdLogin = llThirdLogin;
    this.tvThirdLogin = tvThirdLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginDialogThirdPartyButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id keeps the one that failed, so the error names ivIcon if it
    // is missing, even when tvThirdLogin is missing too.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up because ViewBindings.findChildViewById searches
      // only below the root; no null check is needed here.
      LinearLayout llThirdLogin = (LinearLayout) rootView;

      id = R.id.tvThirdLogin;
      TextView tvThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLogin == null) {
        break missingId;
      }

      return new UcLoginDialogThirdPartyButtonBinding((LinearLayout) rootView, ivIcon, llThirdLogin,
          tvThirdLogin);
    }
    // The message ends with the failing id's resource name.
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginDialogThirdPartyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginDialogThirdPartyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_login_dialog_third_party_button, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
