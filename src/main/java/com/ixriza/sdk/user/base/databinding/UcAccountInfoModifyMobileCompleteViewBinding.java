/*
 * Binds the uc_account_info_modify_mobile_complete_view layout, whose only required child is an
 * AreaMobileInputView stored in llArea next to the LinearLayout root. inflate creates the tree and
 * calls bind. bind throws a NullPointerException naming R.id.llArea if that child is absent.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;

public final class UcAccountInfoModifyMobileCompleteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AreaMobileInputView llArea;

  private UcAccountInfoModifyMobileCompleteViewBinding(@NonNull LinearLayout rootView,
      @NonNull AreaMobileInputView llArea) {
    this.rootView = rootView;
    this.llArea = llArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcAccountInfoModifyMobileCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcAccountInfoModifyMobileCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching happens below, so the returned
    // root is always the inflated layout.
    View root = inflater.inflate(R.layout.uc_account_info_modify_mobile_complete_view, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcAccountInfoModifyMobileCompleteViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.llArea;
      AreaMobileInputView llArea = (AreaMobileInputView) ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new UcAccountInfoModifyMobileCompleteViewBinding((LinearLayout) rootView, llArea);
    }
    // With a single lookup, id can only be R.id.llArea when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
