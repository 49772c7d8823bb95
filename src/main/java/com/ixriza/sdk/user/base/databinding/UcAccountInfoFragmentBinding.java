/*
 * Binds the uc_account_info_fragment layout to typed fields: a content area, an error area with a
 * retry text, five SettingItemWidget rows, a dot image and a tip text. inflate builds the layout
 * without attaching, optionally adds it to the parent and calls bind, which looks up ten children
 * in a fixed order under a LinearLayout root. The first missing child stops binding and is named
 * in the thrown NullPointerException, so the layout and this class must declare the same ids and
 * view types.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.ui.setting.widget.SettingItemWidget;

public final class UcAccountInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountContentLl;

  @NonNull
  public final LinearLayout accountErrLl;

  @NonNull
  public final TextView accountRetryTv;

  /**
   * Five fields share the SettingItemWidget type. Each lookup casts the found view to it, so a
   * view of another type under that id throws ClassCastException.
   */
  @NonNull
  public final SettingItemWidget birthdayAw;

  @NonNull
  public final SettingItemWidget discordAw;

  @NonNull
  public final SettingItemWidget lineAw;

  @NonNull
  public final ImageView personalDotIv;

  @NonNull
  public final SettingItemWidget phoneAw;

  @NonNull
  public final TextView tipTx;

  @NonNull
  public final SettingItemWidget whatsAw;

  private UcAccountInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountContentLl, @NonNull LinearLayout accountErrLl,
      @NonNull TextView accountRetryTv, @NonNull SettingItemWidget birthdayAw,
      @NonNull SettingItemWidget discordAw, @NonNull SettingItemWidget lineAw,
      @NonNull ImageView personalDotIv, @NonNull SettingItemWidget phoneAw,
      @NonNull TextView tipTx, @NonNull SettingItemWidget whatsAw) {
    this.rootView = rootView;
    this.accountContentLl = accountContentLl;
    this.accountErrLl = accountErrLl;
    this.accountRetryTv = accountRetryTv;
    this.birthdayAw = birthdayAw;
    this.discordAw = discordAw;
    this.lineAw = lineAw;
    this.personalDotIv = personalDotIv;
    this.phoneAw = phoneAw;
    this.tipTx = tipTx;
    this.whatsAw = whatsAw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root is inflated without parent layout parameters
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The root is added by addView below,
    // so the inflated root, not the parent, is returned to bind.
    View root = inflater.inflate(R.layout.uc_account_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. Each failure breaks out of the block with id
      // still naming that view.
      id = R.id.accountContentLl;
      LinearLayout accountContentLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountContentLl == null) {
        break missingId;
      }

      id = R.id.accountErrLl;
      LinearLayout accountErrLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountErrLl == null) {
        break missingId;
      }

      id = R.id.accountRetryTv;
      TextView accountRetryTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountRetryTv == null) {
        break missingId;
      }

      id = R.id.birthdayAw;
      SettingItemWidget birthdayAw = (SettingItemWidget) ViewBindings.findChildViewById(rootView, id);
      if (birthdayAw == null) {
        break missingId;
      }

      id = R.id.discordAw;
      SettingItemWidget discordAw = (SettingItemWidget) ViewBindings.findChildViewById(rootView, id);
      if (discordAw == null) {
        break missingId;
      }

      id = R.id.lineAw;
      SettingItemWidget lineAw = (SettingItemWidget) ViewBindings.findChildViewById(rootView, id);
      if (lineAw == null) {
        break missingId;
      }

      id = R.id.personalDotIv;
      ImageView personalDotIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (personalDotIv == null) {
        break missingId;
      }

      id = R.id.phoneAw;
      SettingItemWidget phoneAw = (SettingItemWidget) ViewBindings.findChildViewById(rootView, id);
      if (phoneAw == null) {
        break missingId;
      }

      id = R.id.tipTx;
      TextView tipTx = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipTx == null) {
        break missingId;
      }

      id = R.id.whatsAw;
      SettingItemWidget whatsAw = (SettingItemWidget) ViewBindings.findChildViewById(rootView, id);
      if (whatsAw == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views. The root is cast to
      // LinearLayout here, which throws ClassCastException if the layout root is another type.
      return new UcAccountInfoFragmentBinding((LinearLayout) rootView, accountContentLl,
          accountErrLl, accountRetryTv, birthdayAw, discordAw, lineAw, personalDotIv, phoneAw,
          tipTx, whatsAw);
    }
    // For example, with every view present except whatsAw, nine lookups pass, id holds whatsAw,
    // and the message ends with that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
