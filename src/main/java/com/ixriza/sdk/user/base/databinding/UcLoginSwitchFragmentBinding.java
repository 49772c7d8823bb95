/*
 * Binds the uc_login_switch_fragment layout, whose LinearLayout root holds a container frame,
 * privacy-terms and third-party-login rows, a RecyclerView, hint and title TextViews and an
 * optional NestedScrollView. inflate inflates the layout and delegates to bind. bind resolves the
 * required children in order and stops at the first absent one, throwing with its resource name.
 * svSwitch is the only lookup left unchecked and so the only field that may be null.
 * llSwitchAccountArea is not looked up at all; it is the root view itself.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.PrivacyAgreementAcceptView;

public final class UcLoginSwitchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llPrivacyTerms;

  @NonNull
  public final LinearLayout llSwitchAccountArea;

  @NonNull
  public final LinearLayout llThirdLogin;

  @NonNull
  public final RecyclerView rvThirdNoEmail;

  /**
   * Null whenever the inflated layout has no svSwitch view, so callers must check it before use.
   */
  @Nullable
  public final NestedScrollView svSwitch;

  @NonNull
  public final PrivacyAgreementAcceptView thirdLoginPrivacyTerms;

  @NonNull
  public final TextView tvCommonHint;

  @NonNull
  public final TextView tvContentTitle;

  private UcLoginSwitchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llPrivacyTerms,
      @NonNull LinearLayout llSwitchAccountArea, @NonNull LinearLayout llThirdLogin,
      @NonNull RecyclerView rvThirdNoEmail, @Nullable NestedScrollView svSwitch,
      @NonNull PrivacyAgreementAcceptView thirdLoginPrivacyTerms, @NonNull TextView tvCommonHint,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llPrivacyTerms = llPrivacyTerms;
    this.llSwitchAccountArea = llSwitchAccountArea;
    this.llThirdLogin = llThirdLogin;
    this.rvThirdNoEmail = rvThirdNoEmail;
    this.svSwitch = svSwitch;
    this.thirdLoginPrivacyTerms = thirdLoginPrivacyTerms;
    this.tvCommonHint = tvCommonHint;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached; with
    // attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.uc_login_switch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginSwitchFragmentBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookups run in declaration order and each one updates id first, so if llThirdLogin is
    // missing the loop of checks stops there and the exception names llThirdLogin, even if later
    // views are also absent.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.llPrivacyTerms;
      LinearLayout llPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyTerms == null) {
        break missingId;
      }

      // The root itself serves as llSwitchAccountArea, so this field and getRoot return the same
      // object. No lookup is made here, so this step never leads to the throw, but the cast fails
      // with ClassCastException if the root is not a LinearLayout.
      LinearLayout llSwitchAccountArea = (LinearLayout) rootView;

      id = R.id.llThirdLogin;
      LinearLayout llThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.rvThirdNoEmail;
      RecyclerView rvThirdNoEmail = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdNoEmail == null) {
        break missingId;
      }

      // The id is passed directly and not stored, so id still holds rvThirdNoEmail at this point.
      // A missing svSwitch never reaches the throw below.
      NestedScrollView svSwitch = ViewBindings.findChildViewById(rootView, R.id.svSwitch);

      id = R.id.thirdLoginPrivacyTerms;
      PrivacyAgreementAcceptView thirdLoginPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginPrivacyTerms == null) {
        break missingId;
      }

      id = R.id.tvCommonHint;
      TextView tvCommonHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonHint == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new UcLoginSwitchFragmentBinding((LinearLayout) rootView, flContainer, llPrivacyTerms,
          llSwitchAccountArea, llThirdLogin, rvThirdNoEmail, svSwitch, thirdLoginPrivacyTerms,
          tvCommonHint, tvContentTitle);
    }
    // The message ends with the full resource name of the id that was last assigned before the
    // break.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(resourceName));
  }
}
