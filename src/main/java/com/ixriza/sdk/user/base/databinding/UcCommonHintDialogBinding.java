/*
 * Binds the uc_common_hint_dialog layout, whose root is a FrameLayout, to a button, a close icon,
 * two text views and the root itself exposed again as llRoot. inflate builds the tree and then
 * calls bind. bind resolves four child ids in order and creates the binding only when all of them
 * are present.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonHintDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView and getRoot(). It is taken straight from the root, not looked up by
   * id.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private UcCommonHintDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivClose, @NonNull FrameLayout llRoot, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.llRoot = llRoot;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params even when attachToParent is false. It must be
    // non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.uc_common_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order is btnConfirm, ivClose, tvContent, tvTitle, so with both btnConfirm and
   * tvTitle absent the exception names btnConfirm.
   */
  @NonNull
  public static UcCommonHintDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No id lookup is needed here because the root is already known to exist. A root that is not
      // a FrameLayout fails this cast with ClassCastException before tvContent is checked.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UcCommonHintDialogBinding((FrameLayout) rootView, btnConfirm, ivClose, llRoot,
          tvContent, tvTitle);
    }
    // id still holds the first id that resolved to null. getResourceName expands it to
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringFog.decrypt followed by the missing resource
    // name.
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
