/*
 * Binds the views of the uc_account_info_modify_line_discord_view layout. inflate turns the layout
 * into a view tree and hands it to bind. bind looks up a TextView, an EditText and an ImageView by
 * id and stores them in final fields next to the LinearLayout root. Lookups run in a fixed order,
 * and the first missing view ends binding with a NullPointerException naming its id, so a returned
 * binding always holds all three views.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcAccountInfoModifyLineDiscordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfoErrTipTv;

  @NonNull
  public final EditText accountInfoEt;

  @NonNull
  public final ImageView ivClose;

  private UcAccountInfoModifyLineDiscordViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfoErrTipTv, @NonNull EditText accountInfoEt,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.accountInfoErrTipTv = accountInfoErrTipTv;
    this.accountInfoEt = accountInfoEt;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyLineDiscordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyLineDiscordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given. The parent then only supplies
    // layout params, and the inflater returns the layout's root rather than the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.uc_account_info_modify_line_discord_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyLineDiscordViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.accountInfoErrTipTv;
      TextView accountInfoErrTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoErrTipTv == null) {
        break missingId;
      }

      id = R.id.accountInfoEt;
      EditText accountInfoEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountInfoEt == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new UcAccountInfoModifyLineDiscordViewBinding((LinearLayout) rootView,
          accountInfoErrTipTv, accountInfoEt, ivClose);
    }
    // Here id still holds the last id tried. For example, if the EditText lookup fails, id is
    // R.id.accountInfoEt and getResourceName yields a name ending in id/accountInfoEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
