/*
 * Binds the uc_login_switch_email_check layout, whose root is a ConstraintLayout holding a send
 * button, a privacy LinearLayout, a privacy-agreement view and a TextView. bind looks the four
 * views up by id and builds the binding only if all of them exist. inflate inflates the layout,
 * optionally attaches it, then binds.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.PrivacyAgreementAcceptView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcLoginSwitchEmailCheckBinding implements ViewBinding {
  /**
   * getRoot narrows its return type to ConstraintLayout to match this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final PrivacyAgreementAcceptView loginPrivacyTerms;

  @NonNull
  public final TextView tvLoginForPhone;

  private UcLoginSwitchEmailCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull SendButton btnNext, @NonNull LinearLayout llPrivacy,
      @NonNull PrivacyAgreementAcceptView loginPrivacyTerms, @NonNull TextView tvLoginForPhone) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llPrivacy = llPrivacy;
    this.loginPrivacyTerms = loginPrivacyTerms;
    this.tvLoginForPhone = tvLoginForPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchEmailCheckBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the first missing view; with
    // btnNext and llPrivacy present but loginPrivacyTerms absent, the message names
    // loginPrivacyTerms.
    missingId: {
      id = R.id.btnNext;
      SendButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.loginPrivacyTerms;
      PrivacyAgreementAcceptView loginPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyTerms == null) {
        break missingId;
      }

      id = R.id.tvLoginForPhone;
      TextView tvLoginForPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginForPhone == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type fails this cast.
      return new UcLoginSwitchEmailCheckBinding((ConstraintLayout) rootView, btnNext, llPrivacy,
          loginPrivacyTerms, tvLoginForPhone);
    }
    // The message ends with the full resource name of that id.
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginSwitchEmailCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchEmailCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is added only below, and only if attachToParent
    // is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.uc_login_switch_email_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
