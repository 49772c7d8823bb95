/*
 * Binds the uc_common_input_pwd layout: a LinearLayout root with a CheckBox, an EditText and an
 * ImageView, looked up by id in that order. inflate builds the tree and always routes through
 * bind. bind returns a binding only when all three children are found, and otherwise throws with
 * the name of the first one missing. llRoot and getRoot refer to the same root view.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonInputPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llRoot;

  private UcCommonInputPwdBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbToggle,
      @NonNull EditText etPwd, @NonNull ImageView ivClose, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.etPwd = etPwd;
    this.ivClose = ivClose;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; adding to it happens below, so the
    // returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.uc_common_input_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonInputPwdBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The lookup order is cbToggle, etPwd, ivClose. If both cbToggle and ivClose are absent,
      // only cbToggle is reported, because the block exits on the first null.
      id = R.id.cbToggle;
      CheckBox cbToggle = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. A root of another type throws
      // ClassCastException before the constructor runs.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new UcCommonInputPwdBinding((LinearLayout) rootView, cbToggle, etPwd, ivClose, llRoot);
    }
    // id is the one whose lookup returned null, so the thrown message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
