/*
 * Holds the views of the uc_login_switch_email layout, a LinearLayout root with an email-input
 * view, a password view and a FrameLayout container. bind finds these three children by id, while
 * llRoot is the root itself, the same object getRoot returns. inflate creates the layout, attaches
 * it when asked, and calls bind, which throws if a child is missing.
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
import com.ixriza.sdk.user.base.widget.EmailInputEnableAutofillView;
import com.ixriza.sdk.user.base.widget.EmailPasswordEnableAutofillView;

public final class UcLoginSwitchEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailPasswordEnableAutofillView etAutofillPassword;

  @NonNull
  public final EmailInputEnableAutofillView llEmailName;

  /**
   * Same view as rootView; both are set from the one root passed to bind.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final FrameLayout subContainer;

  private UcLoginSwitchEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EmailPasswordEnableAutofillView etAutofillPassword,
      @NonNull EmailInputEnableAutofillView llEmailName, @NonNull LinearLayout llRoot,
      @NonNull FrameLayout subContainer) {
    this.rootView = rootView;
    this.etAutofillPassword = etAutofillPassword;
    this.llEmailName = llEmailName;
    this.llRoot = llRoot;
    this.subContainer = subContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchEmailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception names the first missing child in the
    // order etAutofillPassword, llEmailName, subContainer.
    missingId: {
      id = R.id.etAutofillPassword;
      EmailPasswordEnableAutofillView etAutofillPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAutofillPassword == null) {
        break missingId;
      }

      id = R.id.llEmailName;
      EmailInputEnableAutofillView llEmailName = ViewBindings.findChildViewById(rootView, id);
      if (llEmailName == null) {
        break missingId;
      }

      // Cast instead of looked up, because ViewBindings.findChildViewById searches only the root's
      // descendants; this cast needs a LinearLayout root and can throw ClassCastException, but it
      // never yields null.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.subContainer;
      FrameLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      return new UcLoginSwitchEmailBinding((LinearLayout) rootView, etAutofillPassword, llEmailName,
          llRoot, subContainer);
    }
    // The message is built from the resource name of the id left at the break.
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginSwitchEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_login_switch_email, parent, false);
    // parent must be non-null when attachToParent is true; the inflater call above has already
    // used it for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
