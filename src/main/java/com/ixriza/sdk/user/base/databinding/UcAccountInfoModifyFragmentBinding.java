/*
 * Binds the uc_account_info_modify_fragment layout to typed fields: a title text, an icon, a
 * FrameLayout, a tip text and a SendButton. inflate builds the layout without attaching,
 * optionally adds it to the parent and calls bind. bind finds the five children in a fixed order
 * under a LinearLayout root and throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcAccountInfoModifyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTipButtonTv;

  /**
   * Typed as SendButton, so the view found under modifyConfirmSb must be that class or a subclass,
   * or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SendButton modifyConfirmSb;

  @NonNull
  public final ImageView modifyIconIv;

  /**
   * Only the FrameLayout itself is bound; any views inside it are not fields here and must be
   * reached through it.
   */
  @NonNull
  public final FrameLayout modifyLayoutFl;

  @NonNull
  public final TextView tvContentTitle;

  private UcAccountInfoModifyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountTipButtonTv, @NonNull SendButton modifyConfirmSb,
      @NonNull ImageView modifyIconIv, @NonNull FrameLayout modifyLayoutFl,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.accountTipButtonTv = accountTipButtonTv;
    this.modifyConfirmSb = modifyConfirmSb;
    this.modifyIconIv = modifyIconIv;
    this.modifyLayoutFl = modifyLayoutFl;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout's root. Adding it to parent
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.uc_account_info_modify_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the view that was not found.
      id = R.id.accountTipButtonTv;
      TextView accountTipButtonTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTipButtonTv == null) {
        break missingId;
      }

      id = R.id.modifyConfirmSb;
      SendButton modifyConfirmSb = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (modifyConfirmSb == null) {
        break missingId;
      }

      id = R.id.modifyIconIv;
      ImageView modifyIconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (modifyIconIv == null) {
        break missingId;
      }

      id = R.id.modifyLayoutFl;
      FrameLayout modifyLayoutFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyLayoutFl == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new UcAccountInfoModifyFragmentBinding((LinearLayout) rootView, accountTipButtonTv,
          modifyConfirmSb, modifyIconIv, modifyLayoutFl, tvContentTitle);
    }
    // For example, if the first three lookups succeed and modifyLayoutFl is missing, id holds
    // modifyLayoutFl and its resource name is appended to the string from StringFog.decrypt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
