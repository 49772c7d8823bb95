/*
 * Binds the uc_main_third_party_horizontal_item layout, rooted at a LinearLayout, to an icon image
 * and a view with id stub. bind requires both and returns an instance only when each is found.
 * inflate creates the tree and delegates to bind, attaching the root to the parent first when
 * asked.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcMainThirdPartyHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Held as a plain View, so bind checks only that a view with this id exists, with no cast on its
   * class.
   */
  @NonNull
  public final View stub;

  private UcMainThirdPartyHorizontalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull View stub) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.stub = stub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcMainThirdPartyHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcMainThirdPartyHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_main_third_party_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcMainThirdPartyHorizontalItemBinding bind(@NonNull View rootView) {
    int id;
    // The order sets which view the error names: a missing icon is reported before stub is even
    // looked up.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.stub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new UcMainThirdPartyHorizontalItemBinding((LinearLayout) rootView, ivIcon, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
