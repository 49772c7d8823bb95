/*
 * Binds the uc_account_info_modify_wtatsapp_view layout, which requires a TextView and an
 * AreaMobileInputView beneath a LinearLayout root. Both inflate overloads end in bind. bind checks
 * the TextView first, then the input view, and throws a NullPointerException naming the first id
 * it cannot find.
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
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;

public final class UcAccountInfoModifyWtatsappViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfoErrTipTv;

  /**
   * Same id, R.id.accountInfoPhoneAv, and type as the fields in the mobile bound and nothing
   * bindings, but resolved within this layout's own tree.
   */
  @NonNull
  public final AreaMobileInputView accountInfoPhoneAv;

  private UcAccountInfoModifyWtatsappViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfoErrTipTv, @NonNull AreaMobileInputView accountInfoPhoneAv) {
    this.rootView = rootView;
    this.accountInfoErrTipTv = accountInfoErrTipTv;
    this.accountInfoPhoneAv = accountInfoPhoneAv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyWtatsappViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyWtatsappViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns this layout's root. A requested attach is
    // done with addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.uc_account_info_modify_wtatsapp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyWtatsappViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    // Two ordered lookups: if both views are missing, only R.id.accountInfoErrTipTv is reported.
    missingId: {
      id = R.id.accountInfoErrTipTv;
      TextView accountInfoErrTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoErrTipTv == null) {
        break missingId;
      }

      id = R.id.accountInfoPhoneAv;
      AreaMobileInputView accountInfoPhoneAv = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoPhoneAv == null) {
        break missingId;
      }

      return new UcAccountInfoModifyWtatsappViewBinding((LinearLayout) rootView, accountInfoErrTipTv,
          accountInfoPhoneAv);
    }
    // id is whichever lookup broke out of the block, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
