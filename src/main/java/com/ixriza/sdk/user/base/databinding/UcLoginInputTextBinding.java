/*
 * Binds the uc_login_input_text layout, whose LinearLayout root contains one EditText with id
 * etEmail. inflate inflates the layout, optionally adds it to a parent, and calls bind, which
 * finds the EditText and builds the binding or throws.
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

public final class UcLoginInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  private UcLoginInputTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail) {
    this.rootView = rootView;
    this.etEmail = etEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginInputTextBinding bind(@NonNull View rootView) {
    // If etEmail is absent, bind throws a NullPointerException whose message ends with that id's
    // resource name.
    int id = R.id.etEmail;
    EditText etEmail = ViewBindings.findChildViewById(rootView, id);
    if (etEmail == null) {
      String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }

    // The root passed in must be a LinearLayout for this cast to succeed.
    return new UcLoginInputTextBinding((LinearLayout) rootView, etEmail);
  }

  @NonNull
  public static UcLoginInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding the view to it happens next, when
    // asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.uc_login_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
