/*
 * Binds the uc_common_input_email_view layout to typed fields. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, then hands the root to bind. bind looks up the
 * three children by id and throws if any is absent. The root LinearLayout is exposed both through
 * getRoot and through the llRoot field, which hold the same object.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonInputEmailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llRoot;

  private UcCommonInputEmailViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull ImageView ivArrow, @NonNull ImageView ivClose, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonInputEmailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonInputEmailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params. Attaching is done
    // separately, so the value passed to bind is always the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.uc_common_input_email_view, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonInputEmailViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.etEmail;
      EditText etEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup here: llRoot is the root view itself, cast to LinearLayout. A root of another
      // type throws ClassCastException instead of reaching the missing-id report.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new UcCommonInputEmailViewBinding((LinearLayout) rootView, etEmail, ivArrow, ivClose,
          llRoot);
    }
    // Reached only by a break, so id still holds the last id tried. For example, when etEmail
    // exists but ivArrow does not, id is R.id.ivArrow and getResourceName returns its name.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the decrypted prefix and thrown. A layout missing a
    // required child therefore fails at bind time rather than on first use of the field.
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
