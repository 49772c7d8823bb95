/*
 * Binds the uc_login_switch_mobile layout as an androidx ViewBinding. Its LinearLayout root holds
 * an autofill-enabled password view, an autofill-enabled area-and-mobile input, and a FrameLayout
 * subContainer. inflate produces the view tree and hands it to bind. bind checks for the three
 * children in order, builds the binding only when every one is present, and otherwise throws
 * naming the first missing id.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.AreaMobileInputEnableAutofillView;
import com.ixriza.sdk.user.base.widget.EmailPasswordEnableAutofillView;

public final class UcLoginSwitchMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailPasswordEnableAutofillView etAutofillPassword;

  @NonNull
  public final AreaMobileInputEnableAutofillView llArea;

  @NonNull
  public final FrameLayout subContainer;

  private UcLoginSwitchMobileBinding(@NonNull LinearLayout rootView,
      @NonNull EmailPasswordEnableAutofillView etAutofillPassword,
      @NonNull AreaMobileInputEnableAutofillView llArea, @NonNull FrameLayout subContainer) {
    this.rootView = rootView;
    this.etAutofillPassword = etAutofillPassword;
    this.llArea = llArea;
    this.subContainer = subContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root rather than the
    // parent. Attaching, when asked for, happens through addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.uc_login_switch_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginSwitchMobileBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // A break out of this block skips the return and lands on the throw with id set to the last id
    // tried. For example, a layout lacking llArea yields an exception naming llArea, and
    // subContainer is never searched.
    missingId: {
      id = R.id.etAutofillPassword;
      EmailPasswordEnableAutofillView etAutofillPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAutofillPassword == null) {
        break missingId;
      }

      id = R.id.llArea;
      AreaMobileInputEnableAutofillView llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.subContainer;
      FrameLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new UcLoginSwitchMobileBinding((LinearLayout) rootView, etAutofillPassword, llArea,
          subContainer);
    }
    // Resolves the missing id to its full resource name, which is appended to form the
    // NullPointerException message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(resourceName));
  }
}
