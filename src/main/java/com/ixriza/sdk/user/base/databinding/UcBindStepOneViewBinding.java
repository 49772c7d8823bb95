/*
 * Binds the uc_bind_step_one_view layout, rooted at a RelativeLayout, to typed fields for a
 * TextView button, a SendButton, an EmailInputView and a hint TextView. inflate builds the tree,
 * and bind looks up the four children by id in turn. The binding is built only when all four are
 * found; the first missing one ends bind with a NullPointerException carrying its resource name.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.EmailInputView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcBindStepOneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMobile;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final EmailInputView llEmail;

  @NonNull
  public final TextView tvHint;

  private UcBindStepOneViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnMobile,
      @NonNull SendButton btnNext, @NonNull EmailInputView llEmail, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnMobile = btnMobile;
    this.btnNext = btnNext;
    this.llEmail = llEmail;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindStepOneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindStepOneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; a given parent only supplies layout
    // params until the root is attached below, which needs parent non-null.
    View root = inflater.inflate(R.layout.uc_bind_step_one_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindStepOneViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // Any failed lookup jumps past the return with id left at that child; for example, a missing
    // llEmail leaves id at R.id.llEmail.
    missingId: {
      id = R.id.btnMobile;
      TextView btnMobile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMobile == null) {
        break missingId;
      }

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

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // All four children were found; the root must be a RelativeLayout for this cast to succeed.
      return new UcBindStepOneViewBinding((RelativeLayout) rootView, btnMobile, btnNext, llEmail,
          tvHint);
    }
    // The failing id is turned back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("",
		  "") .concat(missingId));
  }
}
