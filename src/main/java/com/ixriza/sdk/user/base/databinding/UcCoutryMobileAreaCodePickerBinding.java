/*
 * Binds the uc_coutry_mobile_area_code_picker layout, whose RelativeLayout root is exposed both
 * through getRoot and as llRoot. bind looks up rvCountry, searchView and tvEmptyHint in turn. The
 * RecyclerView and the SearchInputView are returned as found, with no adapter, listener or other
 * setup applied in this class. The first child that is missing aborts binding with a
 * NullPointerException naming it.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.SearchInputView;

public final class UcCoutryMobileAreaCodePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind sets it from the root itself, not from a lookup.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final SearchInputView searchView;

  @NonNull
  public final TextView tvEmptyHint;

  private UcCoutryMobileAreaCodePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llRoot, @NonNull RecyclerView rvCountry,
      @NonNull SearchInputView searchView, @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rvCountry = rvCountry;
    this.searchView = searchView;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCoutryMobileAreaCodePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCoutryMobileAreaCodePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so root is always the RelativeLayout
    // and never the parent.
    View root = inflater.inflate(R.layout.uc_coutry_mobile_area_code_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCoutryMobileAreaCodePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root of another type fails with
      // ClassCastException, not with the missing-view exception below.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      // The child lookups search below rootView, so each of these ids must belong to a descendant,
      // not to the root.
      id = R.id.rvCountry;
      RecyclerView rvCountry = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchInputView searchView = (SearchInputView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmptyHint;
      TextView tvEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      return new UcCoutryMobileAreaCodePickerBinding((RelativeLayout) rootView, llRoot, rvCountry,
          searchView, tvEmptyHint);
    }
    // id holds whichever of the three lookups failed; its resource name completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
