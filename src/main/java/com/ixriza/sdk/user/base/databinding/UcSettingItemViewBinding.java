/*
 * Maps the uc_setting_item_view layout onto typed fields for one settings row: a switch, a hint
 * text, an icon, a label text, a divider view and a navigation image. bind resolves each child by
 * id and builds the instance only when all six are found. The RelativeLayout root doubles as
 * rlMobile. inflate overloads create the view and then delegate to bind, so both entry points
 * apply the same checks. Callers change the row through these fields.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

/**
 * Any RelativeLayout subtree containing the six expected ids can be wrapped through bind, not only
 * one built by inflate.
 */
public final class UcSettingItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root RelativeLayout, the same object held in rootView.
   */
  @NonNull
  public final RelativeLayout rlMobile;

  @NonNull
  public final SwitchCompat switchSecurityPwdSc;

  @NonNull
  public final TextView ucAccountInfoHintTx;

  @NonNull
  public final ImageView ucAccountInfoIconIv;

  @NonNull
  public final TextView ucAccountInfoLabelTx;

  /**
   * It is typed as plain View because bind does no cast for this id, so any view class there is
   * accepted.
   */
  @NonNull
  public final View ucAccountInfoLineV;

  @NonNull
  public final ImageView ucAccountInfoNavIv;

  private UcSettingItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlMobile, @NonNull SwitchCompat switchSecurityPwdSc,
      @NonNull TextView ucAccountInfoHintTx, @NonNull ImageView ucAccountInfoIconIv,
      @NonNull TextView ucAccountInfoLabelTx, @NonNull View ucAccountInfoLineV,
      @NonNull ImageView ucAccountInfoNavIv) {
    this.rootView = rootView;
    this.rlMobile = rlMobile;
    this.switchSecurityPwdSc = switchSecurityPwdSc;
    this.ucAccountInfoHintTx = ucAccountInfoHintTx;
    this.ucAccountInfoIconIv = ucAccountInfoIconIv;
    this.ucAccountInfoLabelTx = ucAccountInfoLabelTx;
    this.ucAccountInfoLineV = ucAccountInfoLineV;
    this.ucAccountInfoNavIv = ucAccountInfoNavIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcSettingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcSettingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout-param creation, because attachment is left to the flag
    // below.
    View root = inflater.inflate(R.layout.uc_setting_item_view, parent, false);
    // With attachToParent true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcSettingItemViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the id of the first missing one is reported.
    int id;
    // Every failed lookup breaks out of this block to the throw below. A full set of views returns
    // from inside the block.
    missingId: {
      // This runs before any id is assigned. It cannot fail on null, since it only casts the given
      // root, which findChildViewById would not return anyway. A root that is not a RelativeLayout
      // fails here with a cast error rather than the missing-id exception.
      RelativeLayout rlMobile = (RelativeLayout) rootView;

      id = R.id.switchSecurityPwdSc;
      // The cast assumes the view found under this id is a SwitchCompat.
      SwitchCompat switchSecurityPwdSc = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchSecurityPwdSc == null) {
        break missingId;
      }

      id = R.id.ucAccountInfoHintTx;
      TextView ucAccountInfoHintTx = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ucAccountInfoHintTx == null) {
        break missingId;
      }

      id = R.id.ucAccountInfoIconIv;
      ImageView ucAccountInfoIconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ucAccountInfoIconIv == null) {
        break missingId;
      }

      id = R.id.ucAccountInfoLabelTx;
      TextView ucAccountInfoLabelTx = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ucAccountInfoLabelTx == null) {
        break missingId;
      }

      id = R.id.ucAccountInfoLineV;
      // The result is used without a cast, so only its absence is checked.
      View ucAccountInfoLineV = ViewBindings.findChildViewById(rootView, id);
      if (ucAccountInfoLineV == null) {
        break missingId;
      }

      id = R.id.ucAccountInfoNavIv;
      ImageView ucAccountInfoNavIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ucAccountInfoNavIv == null) {
        break missingId;
      }

      return new UcSettingItemViewBinding((RelativeLayout) rootView, rlMobile, switchSecurityPwdSc,
          ucAccountInfoHintTx, ucAccountInfoIconIv, ucAccountInfoLabelTx, ucAccountInfoLineV,
          ucAccountInfoNavIv);
    }
    // id holds the last id tried, and that is the one whose lookup returned null. It is mapped to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decrypt result followed by the resource name.
    throw new NullPointerException(StringFog.decrypt("",
            "").concat(missingId));
  }
}
