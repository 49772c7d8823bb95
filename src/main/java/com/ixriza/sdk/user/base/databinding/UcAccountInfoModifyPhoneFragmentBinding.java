/*
 * Binds the uc_account_info_modify_phone_fragment layout: a LinearLayout root with two TextViews,
 * a SendButton, an ImageView and a FrameLayout. inflate builds the tree from the layout resource.
 * bind then resolves the five children by id, in field order, before calling the private
 * constructor. A binding exists only when every child was found; otherwise bind throws a
 * NullPointerException whose message ends with the missing view's resource name.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcAccountInfoModifyPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTipButtonTv;

  /**
   * Typed as the module's SendButton; the cast in bind throws ClassCastException if the view under
   * this id is of another type.
   */
  @NonNull
  public final SendButton modifyConfirmSb;

  @NonNull
  public final ImageView modifyIconIv;

  @NonNull
  public final TextView modifyLabelTv;

  @NonNull
  public final FrameLayout modifyLayoutFl;

  private UcAccountInfoModifyPhoneFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountTipButtonTv, @NonNull SendButton modifyConfirmSb,
      @NonNull ImageView modifyIconIv, @NonNull TextView modifyLabelTv,
      @NonNull FrameLayout modifyLayoutFl) {
    this.rootView = rootView;
    this.accountTipButtonTv = accountTipButtonTv;
    this.modifyConfirmSb = modifyConfirmSb;
    this.modifyIconIv = modifyIconIv;
    this.modifyLabelTv = modifyLabelTv;
    this.modifyLayoutFl = modifyLayoutFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand returns the inflated root, not the parent,
    // while still using the parent for layout params.
    View root = inflater.inflate(R.layout.uc_account_info_modify_phone_fragment, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyPhoneFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    // id is set before each lookup, so the failure path below always sees the id whose lookup
    // returned null.
    missingId: {
      id = R.id.accountTipButtonTv;
      TextView accountTipButtonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTipButtonTv == null) {
        break missingId;
      }

      id = R.id.modifyConfirmSb;
      SendButton modifyConfirmSb = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (modifyConfirmSb == null) {
        break missingId;
      }

      id = R.id.modifyIconIv;
      ImageView modifyIconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (modifyIconIv == null) {
        break missingId;
      }

      id = R.id.modifyLabelTv;
      TextView modifyLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modifyLabelTv == null) {
        break missingId;
      }

      id = R.id.modifyLayoutFl;
      FrameLayout modifyLayoutFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyLayoutFl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns.
      return new UcAccountInfoModifyPhoneFragmentBinding((LinearLayout) rootView, accountTipButtonTv,
          modifyConfirmSb, modifyIconIv, modifyLabelTv, modifyLayoutFl);
    }
    // Example: if only modifyLabelTv is absent, the first three lookups pass and id is
    // R.id.modifyLabelTv at the break; modifyLayoutFl is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
