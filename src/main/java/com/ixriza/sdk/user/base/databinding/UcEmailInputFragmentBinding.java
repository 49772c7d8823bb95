/*
 * Binds the uc_email_input_fragment layout, whose binding exposes only its LinearLayout root, once
 * through getRoot and once as rlBackground. inflate builds the tree and bind wraps it without
 * searching for any child.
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

public final class UcEmailInputFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlBackground;

  private UcEmailInputFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlBackground) {
    this.rootView = rootView;
    this.rlBackground = rlBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcEmailInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcEmailInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the LinearLayout root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.uc_email_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcEmailInputFragmentBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on rootView itself; a null argument fails
    // here instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException(StringFog.decrypt("", ""));
    }

    // Both constructor arguments are the same view, so rlBackground and getRoot always return the
    // same object; a root of another type throws ClassCastException.
    return new UcEmailInputFragmentBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
