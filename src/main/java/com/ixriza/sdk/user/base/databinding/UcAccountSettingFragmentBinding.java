/*
 * Binds the uc_account_setting_fragment layout, whose rows cover account info, email, mobile,
 * security, account deletion and auth. The inflate overloads create the view tree and pass its
 * root to bind. bind resolves 25 child views by id into public final fields. Twenty of those views
 * are required: bind throws on the first one that is missing. The other five are looked up with no
 * check and may stay null. The root must be a LinearLayout, which getRoot returns unchanged.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

/**
 * The instance holds no state beyond the views captured at bind time, so the fields point into one
 * view tree for the life of the binding. A new tree needs a new binding.
 */
public final class UcAccountSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataTv;

  @NonNull
  public final ImageView ivAccountInfoIcon;

  /**
   * This field is null whenever the bound tree has no view with this id, because bind takes
   * whatever the lookup returns. The same holds for rlAuth, securityArrowIv, tvAuth and
   * tvAuthStatus, so callers must check each of them before use.
   */
  @Nullable
  public final ImageView ivAuthIcon;

  @NonNull
  public final ImageView ivEmailArror;

  @NonNull
  public final ImageView ivEmailIcon;

  @NonNull
  public final ImageView ivEmailUcheck;

  @NonNull
  public final ImageView ivMobileArror;

  @NonNull
  public final ImageView ivMobileIcon;

  @NonNull
  public final ImageView ivMobileUcheck;

  @NonNull
  public final ImageView ivSecurityIcon;

  @NonNull
  public final ImageView ivUnregisterAccountIcon;

  @NonNull
  public final RelativeLayout rlAccountDelete;

  @NonNull
  public final RelativeLayout rlAccountInfo;

  /**
   * rlAuth, ivAuthIcon, tvAuth and tvAuthStatus are each looked up on their own. One can be
   * present while another is null, so checking the container does not prove that its children
   * exist.
   */
  @Nullable
  public final RelativeLayout rlAuth;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final RelativeLayout rlSecurity;

  @Nullable
  public final ImageView securityArrowIv;

  @NonNull
  public final TextView securityTv;

  /**
   * This field is declared as a SwitchCompat, so the view with this id must be that type or a
   * subclass. Otherwise the assignment inside bind fails with a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final SwitchCompat switchSecurityPwd;

  @Nullable
  public final TextView tvAuth;

  @Nullable
  public final TextView tvAuthStatus;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMobile;

  /**
   * The constructor is private, so instances come only from bind. The parameters must keep the
   * same order as the arguments in bind's final call. Many of them share a type, so a swapped pair
   * such as ivEmailIcon and ivMobileIcon would still compile but wire the wrong views.
   */
  private UcAccountSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataTv, @NonNull ImageView ivAccountInfoIcon,
      @Nullable ImageView ivAuthIcon, @NonNull ImageView ivEmailArror,
      @NonNull ImageView ivEmailIcon, @NonNull ImageView ivEmailUcheck,
      @NonNull ImageView ivMobileArror, @NonNull ImageView ivMobileIcon,
      @NonNull ImageView ivMobileUcheck, @NonNull ImageView ivSecurityIcon,
      @NonNull ImageView ivUnregisterAccountIcon, @NonNull RelativeLayout rlAccountDelete,
      @NonNull RelativeLayout rlAccountInfo, @Nullable RelativeLayout rlAuth,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlMobile,
      @NonNull RelativeLayout rlSecurity, @Nullable ImageView securityArrowIv,
      @NonNull TextView securityTv, @NonNull SwitchCompat switchSecurityPwd,
      @Nullable TextView tvAuth, @Nullable TextView tvAuthStatus, @NonNull TextView tvContentTitle,
      @NonNull TextView tvEmail, @NonNull TextView tvMobile) {
    this.rootView = rootView;
    this.dataTv = dataTv;
    this.ivAccountInfoIcon = ivAccountInfoIcon;
    this.ivAuthIcon = ivAuthIcon;
    this.ivEmailArror = ivEmailArror;
    this.ivEmailIcon = ivEmailIcon;
    this.ivEmailUcheck = ivEmailUcheck;
    this.ivMobileArror = ivMobileArror;
    this.ivMobileIcon = ivMobileIcon;
    this.ivMobileUcheck = ivMobileUcheck;
    this.ivSecurityIcon = ivSecurityIcon;
    this.ivUnregisterAccountIcon = ivUnregisterAccountIcon;
    this.rlAccountDelete = rlAccountDelete;
    this.rlAccountInfo = rlAccountInfo;
    this.rlAuth = rlAuth;
    this.rlEmail = rlEmail;
    this.rlMobile = rlMobile;
    this.rlSecurity = rlSecurity;
    this.securityArrowIv = securityArrowIv;
    this.securityTv = securityTv;
    this.switchSecurityPwd = switchSecurityPwd;
    this.tvAuth = tvAuth;
    this.tvAuthStatus = tvAuthStatus;
    this.tvContentTitle = tvContentTitle;
    this.tvEmail = tvEmail;
    this.tvMobile = tvMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that parent only provides layout parameters. It is added
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.uc_account_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns a generic type, so each result is cast to its declared type on
   * assignment. A view with the right id but the wrong class fails with a ClassCastException, not
   * with the exception at the end.
   */
  @NonNull
  public static UcAccountSettingFragmentBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource id for the exception below.
    // Optional views may be absent and are not checked.
    int id;
    missingId: {
      id = R.id.dataTv;
      TextView dataTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTv == null) {
        break missingId;
      }

      id = R.id.iv_account_info_icon;
      ImageView ivAccountInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountInfoIcon == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and do not set id. A null here is allowed and never
      // reaches the throw, so id keeps naming only the required views.
      ImageView ivAuthIcon = ViewBindings.findChildViewById(rootView, R.id.ivAuthIcon);

      id = R.id.ivEmailArror;
      ImageView ivEmailArror = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailArror == null) {
        break missingId;
      }

      id = R.id.iv_email_icon;
      ImageView ivEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailIcon == null) {
        break missingId;
      }

      id = R.id.ivEmailUcheck;
      ImageView ivEmailUcheck = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailUcheck == null) {
        break missingId;
      }

      id = R.id.ivMobileArror;
      ImageView ivMobileArror = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileArror == null) {
        break missingId;
      }

      id = R.id.iv_mobile_icon;
      ImageView ivMobileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileIcon == null) {
        break missingId;
      }

      id = R.id.ivMobileUcheck;
      ImageView ivMobileUcheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileUcheck == null) {
        break missingId;
      }

      id = R.id.iv_security_icon;
      ImageView ivSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurityIcon == null) {
        break missingId;
      }

      id = R.id.iv_unregister_account_icon;
      ImageView ivUnregisterAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUnregisterAccountIcon == null) {
        break missingId;
      }

      id = R.id.rlAccountDelete;
      RelativeLayout rlAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountDelete == null) {
        break missingId;
      }

      id = R.id.rlAccountInfo;
      RelativeLayout rlAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountInfo == null) {
        break missingId;
      }

      RelativeLayout rlAuth = ViewBindings.findChildViewById(rootView, R.id.rlAuth);

      id = R.id.rlEmail;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rlMobile;
      RelativeLayout rlMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlMobile == null) {
        break missingId;
      }

      id = R.id.rlSecurity;
      RelativeLayout rlSecurity = ViewBindings.findChildViewById(rootView, id);
      if (rlSecurity == null) {
        break missingId;
      }

      ImageView securityArrowIv = ViewBindings.findChildViewById(rootView, R.id.securityArrowIv);

      id = R.id.securityTv;
      TextView securityTv = ViewBindings.findChildViewById(rootView, id);
      if (securityTv == null) {
        break missingId;
      }

      id = R.id.switchSecurityPwd;
      SwitchCompat switchSecurityPwd = ViewBindings.findChildViewById(rootView, id);
      if (switchSecurityPwd == null) {
        break missingId;
      }

      TextView tvAuth = ViewBindings.findChildViewById(rootView, R.id.tvAuth);

      TextView tvAuthStatus = ViewBindings.findChildViewById(rootView, R.id.tvAuthStatus);

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      // This line is reached only when all 20 required lookups succeeded, and the optional fields
      // get the lookup result, possibly null. The root cast needs a LinearLayout, so binding
      // another root type fails with a ClassCastException.
      return new UcAccountSettingFragmentBinding((LinearLayout) rootView, dataTv,
          ivAccountInfoIcon, ivAuthIcon, ivEmailArror, ivEmailIcon, ivEmailUcheck, ivMobileArror,
          ivMobileIcon, ivMobileUcheck, ivSecurityIcon, ivUnregisterAccountIcon, rlAccountDelete,
          rlAccountInfo, rlAuth, rlEmail, rlMobile, rlSecurity, securityArrowIv, securityTv,
          switchSecurityPwd, tvAuth, tvAuthStatus, tvContentTitle, tvEmail, tvMobile);
    }
    // The thrown message is the StringFog.decrypt result with the package:type/entry name of the
    // first missing required view appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
