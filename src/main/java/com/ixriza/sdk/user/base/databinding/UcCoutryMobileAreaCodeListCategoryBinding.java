/*
 * Holds the single TextView tv_name of the uc_coutry_mobile_area_code_list_category layout
 * together with its LinearLayout root. inflate builds the tree and calls bind, and bind succeeds
 * only when tv_name is found under the root; otherwise it throws a NullPointerException whose
 * message ends with that view's resource name.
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

public final class UcCoutryMobileAreaCodeListCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private UcCoutryMobileAreaCodeListCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCoutryMobileAreaCodeListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCoutryMobileAreaCodeListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.uc_coutry_mobile_area_code_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCoutryMobileAreaCodeListCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id can only be tv_name when the block is left by the break.
      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException even though tv_name was found.
      return new UcCoutryMobileAreaCodeListCategoryBinding((LinearLayout) rootView, tvName);
    }
    // The failing id is turned into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
