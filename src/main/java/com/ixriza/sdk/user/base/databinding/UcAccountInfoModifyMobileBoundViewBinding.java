/*
 * Binds the uc_account_info_modify_mobile_bound_view layout, which holds nine required views: two
 * AreaMobileInputView instances, two CheckBoxes, an EmailVerifyCodeView, three LinearLayouts and a
 * TextView. Both inflate overloads end in bind, which resolves each id in the order the fields are
 * declared. bind then passes the results, with the root cast to LinearLayout, to the private
 * constructor. Callers reach the views through the public final fields, and getRoot returns the
 * root. A missing id stops binding with a NullPointerException that names it.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;

public final class UcAccountInfoModifyMobileBoundViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * accountInfoPhoneAv and llArea share the type AreaMobileInputView but are separate views found
   * under different ids.
   */
  @NonNull
  public final AreaMobileInputView accountInfoPhoneAv;

  @NonNull
  public final AreaMobileInputView llArea;

  @NonNull
  public final CheckBox modifyBindMobileCb;

  @NonNull
  public final EmailVerifyCodeView modifyEv;

  @NonNull
  public final CheckBox modifyMobileCb;

  @NonNull
  public final LinearLayout modifyMobileCbLl;

  @NonNull
  public final LinearLayout modifyMobileUnBindLl;

  @NonNull
  public final LinearLayout modifyMobileWriteLl;

  @NonNull
  public final TextView modifyTopTipsTv;

  /**
   * Private, so instances come only from bind, which passes only views it has already found.
   */
  private UcAccountInfoModifyMobileBoundViewBinding(@NonNull LinearLayout rootView,
      @NonNull AreaMobileInputView accountInfoPhoneAv, @NonNull AreaMobileInputView llArea,
      @NonNull CheckBox modifyBindMobileCb, @NonNull EmailVerifyCodeView modifyEv,
      @NonNull CheckBox modifyMobileCb, @NonNull LinearLayout modifyMobileCbLl,
      @NonNull LinearLayout modifyMobileUnBindLl, @NonNull LinearLayout modifyMobileWriteLl,
      @NonNull TextView modifyTopTipsTv) {
    this.rootView = rootView;
    this.accountInfoPhoneAv = accountInfoPhoneAv;
    this.llArea = llArea;
    this.modifyBindMobileCb = modifyBindMobileCb;
    this.modifyEv = modifyEv;
    this.modifyMobileCb = modifyMobileCb;
    this.modifyMobileCbLl = modifyMobileCbLl;
    this.modifyMobileUnBindLl = modifyMobileUnBindLl;
    this.modifyMobileWriteLl = modifyMobileWriteLl;
    this.modifyTopTipsTv = modifyTopTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyMobileBoundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to be resolved against,
    // and the returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyMobileBoundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the method returns the layout root rather than the parent; the
    // parent, when given, still provides layout params.
    View root = inflater.inflate(R.layout.uc_account_info_modify_mobile_bound_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyMobileBoundViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    // Each step assigns id before its lookup, so after a break id names exactly the view that was
    // missing. Views found earlier go out of scope with the block.
    missingId: {
      id = R.id.accountInfoPhoneAv;
      AreaMobileInputView accountInfoPhoneAv = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoPhoneAv == null) {
        break missingId;
      }

      id = R.id.llArea;
      AreaMobileInputView llArea = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.modifyBindMobileCb;
      CheckBox modifyBindMobileCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (modifyBindMobileCb == null) {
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

      id = R.id.modifyMobileWriteLl;
      LinearLayout modifyMobileWriteLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyMobileWriteLl == null) {
        break missingId;
      }

      id = R.id.modifyTopTipsTv;
      TextView modifyTopTipsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modifyTopTipsTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all nine lookups pass.
      return new UcAccountInfoModifyMobileBoundViewBinding((LinearLayout) rootView,
          accountInfoPhoneAv, llArea, modifyBindMobileCb, modifyEv, modifyMobileCb, modifyMobileCbLl,
          modifyMobileUnBindLl, modifyMobileWriteLl, modifyTopTipsTv);
    }
    // Example: if every view up to modifyMobileCb is present but modifyMobileCbLl is missing, the
    // break leaves id = R.id.modifyMobileCbLl and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
