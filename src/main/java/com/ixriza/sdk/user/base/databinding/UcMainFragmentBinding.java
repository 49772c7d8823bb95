/*
 * Wraps the inflated uc_main_fragment layout and exposes its child views as typed final fields, so
 * callers reach them without repeated id lookups. An instance comes from inflate, which inflates
 * the layout and hands the root to bind, or from bind called directly on a view inflated
 * elsewhere. bind looks up each id under the root once and requires just the logo view. It stores
 * every other result even when the lookup returned null, so those fields must be null-checked
 * before use. The instance holds no state beyond these references, which never change after
 * construction.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.CommonHorizontalDriverView;
import com.ixriza.sdk.user.base.widget.EmailAccountStatusView;
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView;

public final class UcMainFragmentBinding implements ViewBinding {
  /**
   * Kept as a plain View rather than a layout subclass, so bind never casts the root and accepts
   * whatever root type the layout has.
   */
  @NonNull
  private final View rootView;

  /**
   * Like every field here except the logo and the root, this is null whenever bind found no view
   * with this id under the root.
   */
  @Nullable
  public final TextView btnUCEmail;

  @Nullable
  public final FrameLayout flUCContainer;

  /**
   * Never null on a built instance, because bind throws before construction when this view is
   * missing.
   */
  @NonNull
  public final ImageView ivUCCommonLogo;

  @Nullable
  public final ImageView ivUCPageClose;

  @Nullable
  public final EmailAccountStatusView llUCAccountStatus;

  @Nullable
  public final LinearLayout llUCEmailArea;

  @Nullable
  public final LinearLayout llUCPassportBind;

  @Nullable
  public final LinearLayout llUCSwitch;

  @Nullable
  public final LinearLayout llUCThird;

  @Nullable
  public final CommonHorizontalDriverView llUCThirdLabel;

  @Nullable
  public final RecyclerView rvUCDrawer;

  @Nullable
  public final ThirdPartyRecyclerView rvUCThird;

  @Nullable
  public final TextView tvUCBindHint;

  @Nullable
  public final TextView tvUCSwitchOrReg;

  @Nullable
  public final View ucGap;

  /**
   * Private, so instances come only from bind, which does the lookups and the logo check; the
   * constructor stores its arguments without validating them.
   */
  private UcMainFragmentBinding(@NonNull View rootView, @Nullable TextView btnUCEmail,
      @Nullable FrameLayout flUCContainer, @NonNull ImageView ivUCCommonLogo,
      @Nullable ImageView ivUCPageClose, @Nullable EmailAccountStatusView llUCAccountStatus,
      @Nullable LinearLayout llUCEmailArea, @Nullable LinearLayout llUCPassportBind,
      @Nullable LinearLayout llUCSwitch, @Nullable LinearLayout llUCThird,
      @Nullable CommonHorizontalDriverView llUCThirdLabel, @Nullable RecyclerView rvUCDrawer,
      @Nullable ThirdPartyRecyclerView rvUCThird, @Nullable TextView tvUCBindHint,
      @Nullable TextView tvUCSwitchOrReg, @Nullable View ucGap) {
    this.rootView = rootView;
    this.btnUCEmail = btnUCEmail;
    this.flUCContainer = flUCContainer;
    this.ivUCCommonLogo = ivUCCommonLogo;
    this.ivUCPageClose = ivUCPageClose;
    this.llUCAccountStatus = llUCAccountStatus;
    this.llUCEmailArea = llUCEmailArea;
    this.llUCPassportBind = llUCPassportBind;
    this.llUCSwitch = llUCSwitch;
    this.llUCThird = llUCThird;
    this.llUCThirdLabel = llUCThirdLabel;
    this.rvUCDrawer = rvUCDrawer;
    this.rvUCThird = rvUCThird;
    this.tvUCBindHint = tvUCBindHint;
    this.tvUCSwitchOrReg = tvUCSwitchOrReg;
    this.ucGap = ucGap;
  }

  /**
   * Returns the exact view bind received, so after inflate it is the layout's top-level view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add it wherever it belongs.
   */
  @NonNull
  public static UcMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params and the returned
    // view is the layout's own top view rather than the parent; attaching happens just below.
    View root = inflater.inflate(R.layout.uc_main_fragment, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcMainFragmentBinding bind(@NonNull View rootView) {
    // Only the logo is required; the other views may be absent in some layout variants.
    TextView btnUCEmail = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnUCEmail);
    // Each cast throws ClassCastException if a view with this id exists but has another class; a
    // null result casts without error.
    FrameLayout flUCContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flUCContainer);

    // Held in a local so the same value feeds both the lookup and the resource name in the error
    // message.
    int id = R.id.ivUCCommonLogo;
    ImageView ivUCCommonLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivUCCommonLogo == null) {
      // getResourceName turns the int id into its full name, for example one ending in
      // id/ivUCCommonLogo, so the message says which view was missing.
      String missingId = rootView.getResources().getResourceName(id);
      // The missing view's resource name is appended to the string StringFog.decrypt returns, and
      // no binding is produced.
      throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
    }

    // None of the remaining lookups is checked; each result, null or not, goes straight into the
    // constructor.
    ImageView ivUCPageClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUCPageClose);
    EmailAccountStatusView llUCAccountStatus =
        (EmailAccountStatusView) ViewBindings.findChildViewById(rootView, R.id.llUCAccountStatus);
    LinearLayout llUCEmailArea = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llUCEmailArea);
    LinearLayout llUCPassportBind = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llUCPassportBind);
    LinearLayout llUCSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llUCSwitch);
    LinearLayout llUCThird = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llUCThird);
    CommonHorizontalDriverView llUCThirdLabel =
        (CommonHorizontalDriverView) ViewBindings.findChildViewById(rootView, R.id.llUCThirdLabel);
    RecyclerView rvUCDrawer = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvUCDrawer);
    ThirdPartyRecyclerView rvUCThird = (ThirdPartyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvUCThird);
    TextView tvUCBindHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUCBindHint);
    TextView tvUCSwitchOrReg = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUCSwitchOrReg);
    // Stored as a plain View with no cast, so any view class under this id is accepted.
    View ucGap = ViewBindings.findChildViewById(rootView, R.id.ucGap);

    return new UcMainFragmentBinding(rootView, btnUCEmail, flUCContainer, ivUCCommonLogo,
        ivUCPageClose, llUCAccountStatus, llUCEmailArea, llUCPassportBind, llUCSwitch, llUCThird,
        llUCThirdLabel, rvUCDrawer, rvUCThird, tvUCBindHint, tvUCSwitchOrReg, ucGap);
  }
}
