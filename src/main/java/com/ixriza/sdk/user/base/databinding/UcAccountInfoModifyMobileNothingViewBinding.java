/*
 * Binds the uc_account_info_modify_mobile_nothing_view layout, which requires an
 * AreaMobileInputView, an EmailVerifyCodeView, a CheckBox and two LinearLayouts under a
 * LinearLayout root. It carries a subset of the mobile bound binding's fields, without llArea,
 * modifyBindMobileCb, modifyMobileWriteLl or modifyTopTipsTv. The binding is built only through
 * bind, called directly or through either inflate overload, and it exposes the views as public
 * final fields.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;

public final class UcAccountInfoModifyMobileNothingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AreaMobileInputView accountInfoPhoneAv;

  @NonNull
  public final EmailVerifyCodeView modifyEv;

  @NonNull
  public final CheckBox modifyMobileCb;

  @NonNull
  public final LinearLayout modifyMobileCbLl;

  @NonNull
  public final LinearLayout modifyMobileUnBindLl;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private UcAccountInfoModifyMobileNothingViewBinding(@NonNull LinearLayout rootView,
      @NonNull AreaMobileInputView accountInfoPhoneAv, @NonNull EmailVerifyCodeView modifyEv,
      @NonNull CheckBox modifyMobileCb, @NonNull LinearLayout modifyMobileCbLl,
      @NonNull LinearLayout modifyMobileUnBindLl) {
    this.rootView = rootView;
    this.accountInfoPhoneAv = accountInfoPhoneAv;
    this.modifyEv = modifyEv;
    this.modifyMobileCb = modifyMobileCb;
    this.modifyMobileCbLl = modifyMobileCbLl;
    this.modifyMobileUnBindLl = modifyMobileUnBindLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyMobileNothingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyMobileNothingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the parent, when given, is used only
    // for layout params.
    View root = inflater.inflate(R.layout.uc_account_info_modify_mobile_nothing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyMobileNothingViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    // Lookups run in field order and stop at the first miss, so a layout missing both modifyEv and
    // modifyMobileCb reports only modifyEv.
    missingId: {
      id = R.id.accountInfoPhoneAv;
      AreaMobileInputView accountInfoPhoneAv = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoPhoneAv == null) {
        break missingId;
      }

      id = R.id.modifyEv;
      EmailVerifyCodeView modifyEv = (EmailVerifyCodeView) ViewBindings.findChildViewById(rootView, id);
      if (modifyEv == null) {
        break missingId;
      }

      id = R.id.modifyMobileCb;
      CheckBox modifyMobileCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (modifyMobileCb == null) {
        break missingId;
      }

      id = R.id.modifyMobileCbLl;
      LinearLayout modifyMobileCbLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyMobileCbLl == null) {
        break missingId;
      }

      id = R.id.modifyMobileUnBindLl;
      LinearLayout modifyMobileUnBindLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyMobileUnBindLl == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the root cast needs a LinearLayout
      // root element.
      return new UcAccountInfoModifyMobileNothingViewBinding((LinearLayout) rootView,
          accountInfoPhoneAv, modifyEv, modifyMobileCb, modifyMobileCbLl, modifyMobileUnBindLl);
    }
    // getResourceName turns the id held at the break into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
