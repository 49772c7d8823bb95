/*
 * Binds the uc_common_guide_setting_dialog layout, whose root is a RelativeLayout, to nineteen
 * typed child fields. inflate creates the view tree and always finishes by calling bind. bind
 * checks every id in a fixed order and builds the binding only when all of them resolve. The first
 * missing view aborts with a NullPointerException naming its resource, so a caller receives either
 * a complete binding or no binding at all.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonGuideSettingDialogBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout. It is returned by getRoot and is not one of
   * the nineteen looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEmailArror;

  @NonNull
  public final ImageView ivEmailIcon;

  @NonNull
  public final ImageView ivEmailRedDot;

  @NonNull
  public final ImageView ivMobileArror;

  @NonNull
  public final ImageView ivMobileIcon;

  @NonNull
  public final ImageView ivMobileRedDot;

  @NonNull
  public final ImageView ivResetPwdIcon;

  @NonNull
  public final ImageView ivSetting;

  /**
   * This field and the two RelativeLayout fields after it are looked up by id below the root,
   * unlike the root itself.
   */
  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final RelativeLayout rlResetPwd;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLabel;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvMobileLabel;

  @NonNull
  public final TextView tvResetPwdLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnCheckLabel;

  /**
   * Takes the root and then the nineteen children in the same order bind collects them. Many
   * neighbouring parameters share a type (nine ImageViews, three RelativeLayouts, seven
   * TextViews), so swapping two of them would still compile and silently put the views in the
   * wrong fields.
   */
  private UcCommonGuideSettingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivEmailArror, @NonNull ImageView ivEmailIcon,
      @NonNull ImageView ivEmailRedDot, @NonNull ImageView ivMobileArror,
      @NonNull ImageView ivMobileIcon, @NonNull ImageView ivMobileRedDot,
      @NonNull ImageView ivResetPwdIcon, @NonNull ImageView ivSetting,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlMobile,
      @NonNull RelativeLayout rlResetPwd, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailLabel, @NonNull TextView tvMobile, @NonNull TextView tvMobileLabel,
      @NonNull TextView tvResetPwdLabel, @NonNull TextView tvTitle,
      @NonNull TextView tvUnCheckLabel) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivEmailArror = ivEmailArror;
    this.ivEmailIcon = ivEmailIcon;
    this.ivEmailRedDot = ivEmailRedDot;
    this.ivMobileArror = ivMobileArror;
    this.ivMobileIcon = ivMobileIcon;
    this.ivMobileRedDot = ivMobileRedDot;
    this.ivResetPwdIcon = ivResetPwdIcon;
    this.ivSetting = ivSetting;
    this.rlEmail = rlEmail;
    this.rlMobile = rlMobile;
    this.rlResetPwd = rlResetPwd;
    this.tvEmail = tvEmail;
    this.tvEmailLabel = tvEmailLabel;
    this.tvMobile = tvMobile;
    this.tvMobileLabel = tvMobileLabel;
    this.tvResetPwdLabel = tvResetPwdLabel;
    this.tvTitle = tvTitle;
    this.tvUnCheckLabel = tvUnCheckLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonGuideSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the root is never attached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonGuideSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params are built from parent even when attachToParent is false. Attaching
    // is done separately below, so a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.uc_common_guide_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs through all nineteen ids in field order. For example, a layout lacking both rlMobile and
   * tvEmail is reported as missing rlMobile, and every view after it goes unchecked.
   */
  @NonNull
  public static UcCommonGuideSettingDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivEmailArror;
      ImageView ivEmailArror = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailArror == null) {
        break missingId;
      }

      // The id here is snake_case while the field is camelCase. Renaming either the field or the
      // layout id does not update the other.
      id = R.id.iv_email_icon;
      ImageView ivEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailIcon == null) {
        break missingId;
      }

      id = R.id.ivEmailRedDot;
      ImageView ivEmailRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailRedDot == null) {
        break missingId;
      }

      id = R.id.ivMobileArror;
      ImageView ivMobileArror = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileArror == null) {
        break missingId;
      }

      // Another snake_case id feeding a camelCase field. It is listed between ivMobileArror and
      // ivMobileRedDot, and that position decides which missing view gets reported first.
      id = R.id.iv_mobile_icon;
      ImageView ivMobileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileIcon == null) {
        break missingId;
      }

      id = R.id.ivMobileRedDot;
      ImageView ivMobileRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileRedDot == null) {
        break missingId;
      }

      // Another snake_case id. Its field is ivResetPwdIcon.
      id = R.id.iv_reset_pwd_icon;
      ImageView ivResetPwdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResetPwdIcon == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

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

      id = R.id.rlResetPwd;
      RelativeLayout rlResetPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlResetPwd == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailLabel;
      TextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLabel == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvMobileLabel;
      TextView tvMobileLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileLabel == null) {
        break missingId;
      }

      // Another snake_case id. Its field is tvResetPwdLabel.
      id = R.id.tv_reset_pwd_label;
      TextView tvResetPwdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPwdLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnCheckLabel;
      TextView tvUnCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnCheckLabel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because
      // same-typed neighbours such as the rl fields or the tv labels would not cause a compile
      // error if swapped.
      return new UcCommonGuideSettingDialogBinding((RelativeLayout) rootView, ivArrow, ivEmailArror,
          ivEmailIcon, ivEmailRedDot, ivMobileArror, ivMobileIcon, ivMobileRedDot, ivResetPwdIcon,
          ivSetting, rlEmail, rlMobile, rlResetPwd, tvEmail, tvEmailLabel, tvMobile, tvMobileLabel,
          tvResetPwdLabel, tvTitle, tvUnCheckLabel);
    }
    // Reached only by a break, when id holds the first id that resolved to null. getResourceName
    // yields its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringFog.decrypt followed by the missing view's
    // resource name.
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
