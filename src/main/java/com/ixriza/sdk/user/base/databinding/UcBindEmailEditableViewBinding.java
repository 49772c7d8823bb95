/*
 * Binds the uc_bind_email_editable_view layout, which exposes only its LinearLayout root and no
 * child fields. bind performs no id lookups, so it checks only that a root was passed and that the
 * root has the right type.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcBindEmailEditableViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UcBindEmailEditableViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindEmailEditableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindEmailEditableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_bind_email_editable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindEmailEditableViewBinding bind(@NonNull View rootView) {
    // A null rootView throws here, with the message from StringFog.decrypt, instead of a binding
    // being built around a null root.
    if (rootView == null) {
      throw new NullPointerException(StringFog.decrypt("", ""));
    }

    // Passing a root that is not a LinearLayout throws a ClassCastException, because this cast is
    // the only type check bind makes.
    return new UcBindEmailEditableViewBinding((LinearLayout) rootView);
  }
}
