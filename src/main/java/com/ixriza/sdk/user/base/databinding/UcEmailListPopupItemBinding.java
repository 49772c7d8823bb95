/*
 * Inflates or binds one row of the email list popup, exposing the row's close icon, email text and
 * divider view. Inflation always goes through bind. bind finds the three views in a fixed order,
 * stops at the first one missing and throws with that view's resource name. Instances come only
 * from bind, since the constructor is private.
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

public final class UcEmailListPopupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView vDivider;

  private UcEmailListPopupItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvEmail, @NonNull TextView vDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvEmail = tvEmail;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcEmailListPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater gives the row root no layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcEmailListPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_email_list_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcEmailListPopupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order decides which name is reported. If ivClose is found but tvEmail is not, id
    // was last set to R.id.tvEmail, so the message names tvEmail even when vDivider is also
    // missing.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.vDivider;
      TextView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UcEmailListPopupItemBinding((LinearLayout) rootView, ivClose, tvEmail, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("","").concat(missingId));
  }
}
