/*
 * Exposes the views of the uc_verify_email_fragment layout as typed fields: a next button, an
 * email input and two text views. inflate creates the tree and calls bind, and bind fills each
 * field by id before calling the private constructor. The LinearLayout root serves both as
 * getRoot() and as llVerifyEmailArea. A missing id makes bind throw instead of returning.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.EmailInputView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcVerifyEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final EmailInputView llEmail;

  /**
   * This refers to the same LinearLayout as rootView, assigned by casting the root in bind.
   */
  @NonNull
  public final LinearLayout llVerifyEmailArea;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvHint;

  private UcVerifyEmailFragmentBinding(@NonNull LinearLayout rootView, @NonNull SendButton btnNext,
      @NonNull EmailInputView llEmail, @NonNull LinearLayout llVerifyEmailArea,
      @NonNull TextView tvContentTitle, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llEmail = llEmail;
    this.llVerifyEmailArea = llVerifyEmailArea;
    this.tvContentTitle = tvContentTitle;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcVerifyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attachment, leaving it to the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcVerifyEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here, and the flag below controls attaching.
    View root = inflater.inflate(R.layout.uc_verify_email_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcVerifyEmailFragmentBinding bind(@NonNull View rootView) {
    // Looks up each child view; the id of the first missing one is reported.
    int id;
    // A null lookup breaks to the throw below. Reaching the end of the lookups returns from inside
    // the block.
    missingId: {
      id = R.id.btnNext;
      SendButton btnNext = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llEmail;
      EmailInputView llEmail = (EmailInputView) ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      // findChildViewById does not consider the root, so the root is cast directly. This cannot
      // fail and does not change id.
      LinearLayout llVerifyEmailArea = (LinearLayout) rootView;

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new UcVerifyEmailFragmentBinding((LinearLayout) rootView, btnNext, llEmail,
          llVerifyEmailArea, tvContentTitle, tvHint);
    }
    // Because id was set before each lookup, it names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the decrypt result with that resource name.
    throw new NullPointerException(StringFog.decrypt("",
            "").concat(missingId));
  }
}
