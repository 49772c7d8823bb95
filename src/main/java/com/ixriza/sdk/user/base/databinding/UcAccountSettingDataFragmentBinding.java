/*
 * Binds the views of the uc_account_setting_data_fragment layout into typed fields. The inflate
 * overloads build the view tree and hand its root to bind. bind finds two SettingItemWidget
 * children and one TextView by id, and fails at once if any of them is absent. The root must be a
 * LinearLayout, because bind casts it, and getRoot returns that same view.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.ui.setting.widget.SettingItemWidget;

public final class UcAccountSettingDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemWidget dataAccountDelSw;

  @NonNull
  public final SettingItemWidget dataAccountInfoDelSw;

  @NonNull
  public final TextView modifyLabelTv;

  private UcAccountSettingDataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemWidget dataAccountDelSw, @NonNull SettingItemWidget dataAccountInfoDelSw,
      @NonNull TextView modifyLabelTv) {
    this.rootView = rootView;
    this.dataAccountDelSw = dataAccountDelSw;
    this.dataAccountInfoDelSw = dataAccountInfoDelSw;
    this.modifyLabelTv = modifyLabelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountSettingDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountSettingDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when a parent is given, so the parent only
    // supplies layout parameters. Attaching happens next through addView, so a call with
    // attachToParent true must pass a non-null parent.
    View root = inflater.inflate(R.layout.uc_account_setting_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountSettingDataFragmentBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource id for the exception below.
    int id;
    // The lookups run in field order, and the first null leaves this block with id still naming
    // that view. So only the first missing view is reported, even when several are absent.
    missingId: {
      id = R.id.dataAccountDelSw;
      SettingItemWidget dataAccountDelSw = ViewBindings.findChildViewById(rootView, id);
      if (dataAccountDelSw == null) {
        break missingId;
      }

      id = R.id.dataAccountInfoDelSw;
      SettingItemWidget dataAccountInfoDelSw = ViewBindings.findChildViewById(rootView, id);
      if (dataAccountInfoDelSw == null) {
        break missingId;
      }

      id = R.id.modifyLabelTv;
      TextView modifyLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyLabelTv == null) {
        break missingId;
      }

      return new UcAccountSettingDataFragmentBinding((LinearLayout) rootView, dataAccountDelSw,
          dataAccountInfoDelSw, modifyLabelTv);
    }
    // getResourceName gives the full name in package:type/entry form, and that name is appended to
    // the StringFog.decrypt result to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
