/*
 * Binds the uc_common_tip_dialog_horizontal_buttons layout: a LinearLayout root with two Buttons
 * and a TextView, tvDriver, found by id. inflate builds the view tree and passes the root to bind.
 * Both paths share one lookup sequence that either returns a complete binding or throws naming the
 * first missing child.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcCommonTipDialogHorizontalButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvDriver;

  private UcCommonTipDialogHorizontalButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull TextView tvDriver) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDriver = tvDriver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonTipDialogHorizontalButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonTipDialogHorizontalButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards instead of here, so bind receives the inflated root and
    // never the parent.
    View root = inflater.inflate(R.layout.uc_common_tip_dialog_horizontal_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonTipDialogHorizontalButtonsBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The order is btnCancel, btnConfirm, tvDriver; only the first missing one is reported, even
      // if several are absent.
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

      id = R.id.tvDriver;
      TextView tvDriver = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      // The root is cast without a check; a non-LinearLayout root throws ClassCastException.
      return new UcCommonTipDialogHorizontalButtonsBinding((LinearLayout) rootView, btnCancel,
          btnConfirm, tvDriver);
    }
    // id still holds the lookup that returned null, so getResourceName gives that child's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the decrypted prefix plus the resource name, so
    // the failure surfaces at bind time.
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
