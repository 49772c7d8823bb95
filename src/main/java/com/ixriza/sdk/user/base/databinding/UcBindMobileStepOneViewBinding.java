/*
 * Binds the uc_bind_mobile_step_one_view layout, whose root is a RelativeLayout, to typed fields
 * for a TextView button, a SendButton, an AreaMobileInputView and a hint TextView. inflate builds
 * the tree from the layout resource, and bind looks up the four children by id in turn. The
 * binding is constructed only when all four are present; otherwise bind throws a
 * NullPointerException carrying the missing view's resource name.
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
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcBindMobileStepOneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnEmail;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final AreaMobileInputView llArea;

  @NonNull
  public final TextView tvHint;

  private UcBindMobileStepOneViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnEmail, @NonNull SendButton btnNext,
      @NonNull AreaMobileInputView llArea, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnNext = btnNext;
    this.llArea = llArea;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindMobileStepOneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindMobileStepOneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only supplies layout params; the root is added to parent
    // below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.uc_bind_mobile_step_one_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindMobileStepOneViewBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // Each check breaks out with id set to the child just searched, so the code after the block
    // knows which one failed; for example, a missing btnNext leaves id equal to R.id.btnNext.
    missingId: {
      id = R.id.btnEmail;
      TextView btnEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnNext;
      SendButton btnNext = (SendButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llArea;
      AreaMobileInputView llArea = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, since any other root type fails this cast.
      return new UcBindMobileStepOneViewBinding((RelativeLayout) rootView, btnEmail, btnNext,
          llArea, tvHint);
    }
    // The failed id is mapped back to its resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("",
		  "") .concat(missingId));
  }
}
