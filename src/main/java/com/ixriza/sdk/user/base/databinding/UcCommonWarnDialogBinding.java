/*
 * Binds the uc_common_warn_dialog layout, whose root is an InterceptKeyEventLinearLayout. inflate
 * creates the tree and passes its root to bind. bind checks the required children by id in field
 * order and builds the holder. The first required view that is absent stops the search and raises
 * a NullPointerException carrying its resource name. scrollView is the only field that may be
 * null, so code that uses it must check it first.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class UcCommonWarnDialogBinding implements ViewBinding {
  @NonNull
  private final InterceptKeyEventLinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final InterceptKeyEventLinearLayout llRoot;

  @NonNull
  public final ConstraintLayout llSubContent;

  /**
   * This field is nullable because bind stores whatever the lookup returns without checking it;
   * every other child field is non-null once bind returns.
   */
  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvTitle;

  private UcCommonWarnDialogBinding(@NonNull InterceptKeyEventLinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull InterceptKeyEventLinearLayout llRoot, @NonNull ConstraintLayout llSubContent,
      @Nullable ScrollView scrollView, @NonNull TextView tvContent, @NonNull TextView tvDriver,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llRoot = llRoot;
    this.llSubContent = llSubContent;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvDriver = tvDriver;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public InterceptKeyEventLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonWarnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonWarnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is added to it afterwards
    // so that root stays the layout's own top view.
    View root = inflater.inflate(R.layout.uc_common_warn_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonWarnDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every missing required view, and id carries the
    // failing id out of it.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // llRoot is not looked up: the root view itself is cast, so llRoot and getRoot return the
      // same object. A root of any other type throws ClassCastException here, before llSubContent
      // is searched.
      InterceptKeyEventLinearLayout llRoot = (InterceptKeyEventLinearLayout) rootView;

      id = R.id.llSubContent;
      ConstraintLayout llSubContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubContent == null) {
        break missingId;
      }

      // scrollView is optional and may be absent from some layout variants
      id = R.id.scrollView;
      // No null check follows, so an absent scrollView leaves id pointing at it only until the
      // next assignment. A later failure names tvContent, tvDriver or tvTitle, never scrollView.
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UcCommonWarnDialogBinding((InterceptKeyEventLinearLayout) rootView, btnCancel,
          btnConfirm, llRoot, llSubContent, scrollView, tvContent, tvDriver, tvTitle);
    }
    // getResourceName converts the id left by the failing lookup into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
