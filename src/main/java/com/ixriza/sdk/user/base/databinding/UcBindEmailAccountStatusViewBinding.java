/*
 * Binds the uc_bind_email_account_status_view layout into an existing container rather than
 * creating a root of its own. inflate adds the layout's views straight into the given parent and
 * then binds that parent. As a result, getRoot returns the caller's ViewGroup, and bind checks
 * that a logo image, its RelativeLayout and an email TextView are all present.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcBindEmailAccountStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlLogo;

  @NonNull
  public final TextView tvEmail;

  private UcBindEmailAccountStatusViewBinding(@NonNull View rootView, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlLogo, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rlLogo = rlLogo;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindEmailAccountStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here because the layout's views are placed directly into it. A null
    // parent throws before any inflation, and the message comes from StringFog.decrypt.
    if (parent == null) {
      throw new NullPointerException(StringFog.decrypt("", ""));
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. So parent, not the inflated view, is what bind receives next.
    inflater.inflate(R.layout.uc_bind_email_account_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UcBindEmailAccountStatusViewBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource id for the exception below.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlLogo;
      RelativeLayout rlLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlLogo == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any container that holds the three ids
      // can be bound. That includes a parent that holds other children as well.
      return new UcBindEmailAccountStatusViewBinding(rootView, ivLogo, rlLogo, tvEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
