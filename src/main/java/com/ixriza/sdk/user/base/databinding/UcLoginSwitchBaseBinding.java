/*
 * Binds the uc_login_switch_base layout: a LinearLayout root holding an email area, a horizontal
 * label view, a third-party RecyclerView subclass and two ViewStubs named for email and phone.
 * bind looks up all five by id in that order and throws on the first one missing. inflate inflates
 * the layout, optionally attaches it, and calls bind.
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
import com.ixriza.sdk.user.base.widget.CommonHorizontalDriverView;
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView;

public final class UcLoginSwitchBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmailArea;

  @NonNull
  public final CommonHorizontalDriverView llThirdLabel;

  @NonNull
  public final ThirdPartyRecyclerView rvThirdRecycler;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, so after that this field, like
   * vsPhone, refers to a detached stub rather than to the inflated content.
   */
  @NonNull
  public final ViewStub vsEmail;

  @NonNull
  public final ViewStub vsPhone;

  private UcLoginSwitchBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmailArea, @NonNull CommonHorizontalDriverView llThirdLabel,
      @NonNull ThirdPartyRecyclerView rvThirdRecycler, @NonNull ViewStub vsEmail,
      @NonNull ViewStub vsPhone) {
    this.rootView = rootView;
    this.llEmailArea = llEmailArea;
    this.llThirdLabel = llThirdLabel;
    this.rvThirdRecycler = rvThirdRecycler;
    this.vsEmail = vsEmail;
    this.vsPhone = vsPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginSwitchBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break from the block leaves the id of the first missing
    // view; for example, if only vsPhone is missing, four lookups succeed and then vsPhone is
    // reported.
    missingId: {
      id = R.id.llEmailArea;
      LinearLayout llEmailArea = ViewBindings.findChildViewById(rootView, id);
      if (llEmailArea == null) {
        break missingId;
      }

      id = R.id.llThirdLabel;
      CommonHorizontalDriverView llThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLabel == null) {
        break missingId;
      }

      id = R.id.rvThirdRecycler;
      ThirdPartyRecyclerView rvThirdRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdRecycler == null) {
        break missingId;
      }

      id = R.id.vsEmail;
      ViewStub vsEmail = ViewBindings.findChildViewById(rootView, id);
      if (vsEmail == null) {
        break missingId;
      }

      id = R.id.vsPhone;
      ViewStub vsPhone = ViewBindings.findChildViewById(rootView, id);
      if (vsPhone == null) {
        break missingId;
      }

      return new UcLoginSwitchBaseBinding((LinearLayout) rootView, llEmailArea, llThirdLabel,
          rvThirdRecycler, vsEmail, vsPhone);
    }
    // The message ends with the resource name of the id that failed.
    String missingId = StringFog.decrypt("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }

  @NonNull
  public static UcLoginSwitchBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginSwitchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the view to it happens next when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.uc_login_switch_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
