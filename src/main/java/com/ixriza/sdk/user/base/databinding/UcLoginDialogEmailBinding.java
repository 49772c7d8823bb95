/*
 * Binds the email step of the login dialog: a SendButton to move on, an email input view that
 * takes autofill and a separate EditText for an autofill password, all under a LinearLayout root.
 * inflate produces the tree and bind resolves the three children in order. bind throws a
 * NullPointerException with the name of the first id it cannot find.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.EmailInputEnableAutofillView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcLoginDialogEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final EditText etAutofillPassword;

  @NonNull
  public final EmailInputEnableAutofillView llEmailName;

  private UcLoginDialogEmailBinding(@NonNull LinearLayout rootView, @NonNull SendButton btnNext,
      @NonNull EditText etAutofillPassword,
      @NonNull EmailInputEnableAutofillView llEmailName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAutofillPassword = etAutofillPassword;
    this.llEmailName = llEmailName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginDialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginDialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_login_dialog_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginDialogEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNext;
      SendButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etAutofillPassword;
      // etAutofillPassword is required just like the visible controls, so a layout without it
      // makes bind throw even when the button and the email view are present.
      EditText etAutofillPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAutofillPassword == null) {
        break missingId;
      }

      id = R.id.llEmailName;
      EmailInputEnableAutofillView llEmailName = ViewBindings.findChildViewById(rootView, id);
      if (llEmailName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed.
      return new UcLoginDialogEmailBinding((LinearLayout) rootView, btnNext, etAutofillPassword,
          llEmailName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("","").concat(missingId));
  }
}
