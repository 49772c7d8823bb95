/*
 * Binds the uc_account_info_modify_birthday_view layout, a LinearLayout root holding one
 * DateWheelPicker, so callers get the picker as a typed field. bind throws a NullPointerException
 * naming the picker's id when the layout lacks it.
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
import com.ixriza.sdk.user.base.widget.datepicker.DateWheelPicker;

public final class UcAccountInfoModifyBirthdayViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateWheelPicker accountInfoBirthDv;

  private UcAccountInfoModifyBirthdayViewBinding(@NonNull LinearLayout rootView,
      @NonNull DateWheelPicker accountInfoBirthDv) {
    this.rootView = rootView;
    this.accountInfoBirthDv = accountInfoBirthDv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyBirthdayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyBirthdayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root. If attachToParent is
    // true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.uc_account_info_modify_birthday_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyBirthdayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountInfoBirthDv;
      DateWheelPicker accountInfoBirthDv = (DateWheelPicker) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoBirthDv == null) {
        break missingId;
      }

      // The root cast happens only after the picker is found. A layout with the picker but a
      // non-LinearLayout root therefore throws ClassCastException here rather than the
      // NullPointerException below.
      return new UcAccountInfoModifyBirthdayViewBinding((LinearLayout) rootView,
          accountInfoBirthDv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
