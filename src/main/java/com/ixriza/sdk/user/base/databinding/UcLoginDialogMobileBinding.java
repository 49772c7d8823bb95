/*
 * Binds the uc_login_dialog_mobile layout. The inflate methods inflate it and pass the root to
 * bind. bind finds the send button, the password EditText and the area/mobile input view by id,
 * and stores them with the LinearLayout root in final fields. A binding is built only when every
 * lookup succeeds; otherwise bind throws.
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
import com.ixriza.sdk.user.base.widget.AreaMobileInputEnableAutofillView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcLoginDialogMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final EditText etAutofillPassword;

  @NonNull
  public final AreaMobileInputEnableAutofillView llArea;

  private UcLoginDialogMobileBinding(@NonNull LinearLayout rootView, @NonNull SendButton btnNext,
      @NonNull EditText etAutofillPassword, @NonNull AreaMobileInputEnableAutofillView llArea) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAutofillPassword = etAutofillPassword;
    this.llArea = llArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginDialogMobileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first view not found; if
    // btnNext exists but etAutofillPassword does not, the error names etAutofillPassword.
    missingId: {
      id = R.id.btnNext;
      SendButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etAutofillPassword;
      EditText etAutofillPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAutofillPassword == null) {
        break missingId;
      }

      id = R.id.llArea;
      AreaMobileInputEnableAutofillView llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UcLoginDialogMobileBinding((LinearLayout) rootView, btnNext, etAutofillPassword,
          llArea);
    }
    // The message ends with the missing id's full resource name, read from the root's Resources.
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginDialogMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginDialogMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params for that
    // parent; attaching, when requested, is done on the next line, before bind.
    View root = inflater.inflate(R.layout.uc_login_dialog_mobile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
