/*
 * Binds the uc_account_setting_security_fragment layout: one TextView and three SettingItemWidget
 * rows under a LinearLayout root. inflate creates the tree detached, adds it to the parent only on
 * request, and then calls bind. bind resolves the four children in a fixed order and throws as
 * soon as one is absent, so a returned binding always has every field set.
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

public final class UcAccountSettingSecurityFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modifyLabelTv;

  @NonNull
  public final SettingItemWidget securityCodeSw;

  @NonNull
  public final SettingItemWidget securityCodeSwitchSw;

  @NonNull
  public final SettingItemWidget securityPwdSw;

  /**
   * The constructor is private, so instances come only from bind. The three SettingItemWidget
   * parameters share a type, so their order must match the arguments in bind's final call or the
   * rows would be wired to the wrong fields without a compile error.
   */
  private UcAccountSettingSecurityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView modifyLabelTv, @NonNull SettingItemWidget securityCodeSw,
      @NonNull SettingItemWidget securityCodeSwitchSw, @NonNull SettingItemWidget securityPwdSw) {
    this.rootView = rootView;
    this.modifyLabelTv = modifyLabelTv;
    this.securityCodeSw = securityCodeSw;
    this.securityCodeSwitchSw = securityCodeSwitchSw;
    this.securityPwdSw = securityPwdSw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountSettingSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountSettingSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that parent only provides layout parameters. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.uc_account_setting_security_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountSettingSecurityFragmentBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource id for the exception below.
    int id;
    // The views are checked as modifyLabelTv, securityCodeSw, securityCodeSwitchSw and then
    // securityPwdSw. For example, if the last two are both absent, only securityCodeSwitchSw is
    // reported, because the break happens at the first null.
    missingId: {
      id = R.id.modifyLabelTv;
      TextView modifyLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyLabelTv == null) {
        break missingId;
      }

      id = R.id.securityCodeSw;
      SettingItemWidget securityCodeSw = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeSw == null) {
        break missingId;
      }

      id = R.id.securityCodeSwitchSw;
      SettingItemWidget securityCodeSwitchSw = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeSwitchSw == null) {
        break missingId;
      }

      id = R.id.securityPwdSw;
      SettingItemWidget securityPwdSw = ViewBindings.findChildViewById(rootView, id);
      if (securityPwdSw == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a tree whose top view is that type.
      return new UcAccountSettingSecurityFragmentBinding((LinearLayout) rootView, modifyLabelTv,
          securityCodeSw, securityCodeSwitchSw, securityPwdSw);
    }
    // The exception message is the StringFog.decrypt result followed by the full resource name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
