/*
 * Binds the uc_common_tip_dialog layout, whose root is an InterceptKeyEventLinearLayout. Its typed
 * fields cover a close icon, a ConstraintLayout content area, title and content TextViews, a
 * ViewStub and an optional ScrollView. inflate always delegates to bind, which looks up children
 * in field order and throws naming the first required one missing. scrollView is the only nullable
 * field, so callers must null-check it; llRoot and getRoot return the same root view.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.InterceptKeyEventLinearLayout;

public final class UcCommonTipDialogBinding implements ViewBinding {
  @NonNull
  private final InterceptKeyEventLinearLayout rootView;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final InterceptKeyEventLinearLayout llRoot;

  @NonNull
  public final ConstraintLayout llSubContent;

  /**
   * Null when the inflated layout has no scrollView child; bind does not treat that as an error.
   */
  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the stub as found at bind time. Once a ViewStub is inflated it removes itself from its
   * parent, so this reference then no longer points into the tree.
   */
  @NonNull
  public final ViewStub viewStub;

  private UcCommonTipDialogBinding(@NonNull InterceptKeyEventLinearLayout rootView,
      @NonNull ImageView ivDialogClose, @NonNull InterceptKeyEventLinearLayout llRoot,
      @NonNull ConstraintLayout llSubContent, @Nullable ScrollView scrollView,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.llRoot = llRoot;
    this.llSubContent = llSubContent;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public InterceptKeyEventLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent is done here rather than by the inflater, so the root passed to bind is
    // always the dialog's own root view.
    View root = inflater.inflate(R.layout.uc_common_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonTipDialogBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ivDialogClose;
      ImageView ivDialogClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up; a root of another type throws
      // ClassCastException.
      InterceptKeyEventLinearLayout llRoot = (InterceptKeyEventLinearLayout) rootView;

      id = R.id.llSubContent;
      ConstraintLayout llSubContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubContent == null) {
        break missingId;
      }

      // Optional: absent in some layout variants.
      id = R.id.scrollView;
      // id is set but there is no break, so a null here flows into the constructor. The next
      // lookup overwrites id, so a later failure still reports the right name.
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewStub;
      // bind must run before the stub is inflated, because an inflated ViewStub leaves the
      // hierarchy and this lookup would then return null.
      ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new UcCommonTipDialogBinding((InterceptKeyEventLinearLayout) rootView, ivDialogClose,
          llRoot, llSubContent, scrollView, tvContent, tvTitle, viewStub);
    }
    // id holds the required child that was not found; scrollView can never be the one named, since
    // its absence never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
