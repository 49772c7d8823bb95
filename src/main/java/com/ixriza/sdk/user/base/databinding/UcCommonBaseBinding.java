/*
 * Binds a base layout whose root is an InterceptKeyEventLinearLayout, holding a content
 * LinearLayout and a ViewStub. inflate builds the layout and passes its root to bind. bind finds
 * both children by id, or throws a NullPointerException naming the first one missing. getRoot
 * returns the root as its own class, so callers get that class's methods without a cast.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.InterceptKeyEventLinearLayout;

public final class UcCommonBaseBinding implements ViewBinding {
  @NonNull
  private final InterceptKeyEventLinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * A ViewStub leaves the hierarchy once it inflates, so this field keeps pointing at the stub,
   * not at the view that replaced it.
   */
  @NonNull
  public final ViewStub stub;

  private UcCommonBaseBinding(@NonNull InterceptKeyEventLinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.stub = stub;
  }

  @Override
  @NonNull
  public InterceptKeyEventLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the root; a given parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.uc_common_base, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonBaseBinding bind(@NonNull View rootView) {
    int id;
    // llContent is checked before stub; id holds whichever was missing when the block is left.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The stub must still be in place when bind runs; after it has been inflated it is no longer
      // in the hierarchy, so it would not be found as a ViewStub.
      id = R.id.stub;
      ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The root must be an InterceptKeyEventLinearLayout; a plain LinearLayout root throws
      // ClassCastException here.
      return new UcCommonBaseBinding((InterceptKeyEventLinearLayout) rootView, llContent, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
