/*
 * Binds the login dialog frame: a logo image, an input area, a label and a list for third-party
 * options, and a FrameLayout container, all inside a LinearLayout root. inflate builds the tree
 * and passes it to bind. bind finds the children in order and throws a NullPointerException naming
 * the first id that is absent. The root and llRoot are the same view, so code may use either to
 * reach the top of the layout.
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
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView;

public final class UcLoginDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ThirdPartyRecyclerView rvThird;

  @NonNull
  public final FrameLayout subContainer;

  @NonNull
  public final TextView tvThirdLabel;

  private UcLoginDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llInputArea, @NonNull LinearLayout llRoot,
      @NonNull ThirdPartyRecyclerView rvThird, @NonNull FrameLayout subContainer,
      @NonNull TextView tvThirdLabel) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llInputArea = llInputArea;
    this.llRoot = llRoot;
    this.rvThird = rvThird;
    this.subContainer = subContainer;
    this.tvThirdLabel = tvThirdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcLoginDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcLoginDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root during inflation, but adding is left to the
    // separate addView call, so bind always receives the dialog's own root.
    View root = inflater.inflate(R.layout.uc_login_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcLoginDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llInputArea;
      LinearLayout llInputArea = ViewBindings.findChildViewById(rootView, id);
      if (llInputArea == null) {
        break missingId;
      }

      // llRoot is taken by casting the root rather than by id lookup, because findChildViewById
      // searches only among the root's children and never matches the root itself.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rvThird;
      // rvThird must be a ThirdPartyRecyclerView; a plain RecyclerView under this id would fail
      // the assignment with a ClassCastException rather than reaching the null check.
      ThirdPartyRecyclerView rvThird = ViewBindings.findChildViewById(rootView, id);
      if (rvThird == null) {
        break missingId;
      }

      id = R.id.subContainer;
      FrameLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.tvThirdLabel;
      TextView tvThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLabel == null) {
        break missingId;
      }

      return new UcLoginDialogFragmentBinding((LinearLayout) rootView, ivLogo, llInputArea, llRoot,
          rvThird, subContainer, tvThirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("","").concat(missingId));
  }
}
