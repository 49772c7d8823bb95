/*
 * Wraps the uc_login_dialog_reg_entry layout, whose LinearLayout root holds two TextViews. inflate
 * inflates the layout, optionally adds it to a parent, and passes the root to bind, which looks up
 * both views and throws if either is absent.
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

public final class UcLoginDialogRegEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvReg;

  private UcLoginDialogRegEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvForget,
      @NonNull TextView tvReg) {
    this.rootView = rootView;
    this.tvForget = tvForget;
    this.tvReg = tvReg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginDialogRegEntryBinding bind(@NonNull View rootView) {
    int id;
    // tvForget is checked before tvReg, so if both are missing the error names tvForget.
    missingId: {
      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvReg;
      TextView tvReg = ViewBindings.findChildViewById(rootView, id);
      if (tvReg == null) {
        break missingId;
      }

      // The cast makes bind require a LinearLayout root.
      return new UcLoginDialogRegEntryBinding((LinearLayout) rootView, tvForget, tvReg);
    }
    // The thrown message ends with the resource name of the id held at the break.
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginDialogRegEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginDialogRegEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_login_dialog_reg_entry, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
