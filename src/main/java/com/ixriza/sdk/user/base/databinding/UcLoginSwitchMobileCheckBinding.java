/*
 * Binds the uc_login_switch_mobile_check layout, whose ConstraintLayout root contains a
 * SendButton, a privacy LinearLayout with a PrivacyAgreementAcceptView, and a TextView. Both
 * inflate overloads end in bind. bind finds the four children by id one after another. It returns
 * a binding holding them, or throws a NullPointerException carrying the resource name of the first
 * one that could not be found. The binding only stores references and adds no behavior of its own.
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

public final class UcLoginSwitchMobileCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final PrivacyAgreementAcceptView loginPrivacyTerms;

  @NonNull
  public final TextView tvLoginForEmail;

  private UcLoginSwitchMobileCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull SendButton btnNext, @NonNull LinearLayout llPrivacy,
      @NonNull PrivacyAgreementAcceptView loginPrivacyTerms, @NonNull TextView tvLoginForEmail) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llPrivacy = llPrivacy;
    this.loginPrivacyTerms = loginPrivacyTerms;
    this.tvLoginForEmail = tvLoginForEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchMobileCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchMobileCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false applies the parent's layout params to the root.
    // The explicit addView then attaches it only when requested, which fails if parent is null.
    View root = inflater.inflate(R.layout.uc_login_switch_mobile_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginSwitchMobileCheckBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // The order of lookups decides which id is reported. If both llPrivacy and tvLoginForEmail are
    // missing, id is left at llPrivacy because the break happens before tvLoginForEmail is tried.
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

      id = R.id.tvLoginForEmail;
      TextView tvLoginForEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginForEmail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException here
      // instead of the NullPointerException used for missing children.
      return new UcLoginSwitchMobileCheckBinding((ConstraintLayout) rootView, btnNext, llPrivacy,
          loginPrivacyTerms, tvLoginForEmail);
    }
    // Turns the failing id into its full resource name for the exception message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(resourceName));
  }
}
