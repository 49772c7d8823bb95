/*
 * Binds the uc_coutry_mobile_area_code_list_item layout: iv_flag, tv_code and tv_name under a
 * LinearLayout root. The two inflate overloads create the tree and delegate to bind. bind finds
 * the three children in that order and stops at the first one that is missing. Each bind call
 * returns a new holder for the given view, with no state beyond the view references.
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

public final class UcCoutryMobileAreaCodeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  private UcCoutryMobileAreaCodeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFlag, @NonNull TextView tvCode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvCode = tvCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCoutryMobileAreaCodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCoutryMobileAreaCodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; adding to it is done explicitly afterwards, so
    // bind always sees the inflated root.
    View root = inflater.inflate(R.layout.uc_coutry_mobile_area_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCoutryMobileAreaCodeListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup sets id first, so if iv_flag is found but tv_code is not, id still holds
      // tv_code when the break happens.
      id = R.id.iv_flag;
      ImageView ivFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception.
      return new UcCoutryMobileAreaCodeListItemBinding((LinearLayout) rootView, ivFlag, tvCode,
          tvName);
    }
    // This is reached only by a break; the message ends with the resource name of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
