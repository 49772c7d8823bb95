/*
 * Binds a layout with a single email TextView under a LinearLayout root. inflate creates the
 * layout and passes its root to bind, which finds the text view by id and returns an instance
 * holding it, or throws a NullPointerException ending in that id's resource name.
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

public final class UcCommonEmailUneditableViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmail;

  private UcCommonEmailUneditableViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonEmailUneditableViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonEmailUneditableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root as the return value; attaching, if asked for, happens
    // next.
    View root = inflater.inflate(R.layout.uc_common_email_uneditable_view, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonEmailUneditableViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvEmail;
      // If a view with this id exists but is not a TextView, the cast throws ClassCastException
      // rather than taking the missing-id path.
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UcCommonEmailUneditableViewBinding((LinearLayout) rootView, tvEmail);
    }
    // With only one lookup, reaching this line means tvEmail was not found, so id is R.id.tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
