/*
 * Binds the uc_common_input_area_mobile_view layout, rooted in a LinearLayout, to an EditText,
 * four ImageViews, an inner LinearLayout and two TextViews. The root is also exposed a second time
 * as llRoot. inflate produces the tree and then calls bind, which looks up eight child ids in a
 * fixed order. Any missing view aborts binding with a NullPointerException, so a binding that
 * exists always has every field set.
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

public final class UcCommonInputAreaMobileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final ImageView ivAreaArrow;

  @NonNull
  public final ImageView ivAreaIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutArea;

  /**
   * Same object as rootView and getRoot(). bind assigns it from the root instead of searching for
   * an id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvArea;

  /**
   * Typed as TextView. bind assigns whatever view carries this id to a TextView variable, so a
   * view of another class there fails with ClassCastException.
   */
  @NonNull
  public final TextView vDivider;

  private UcCommonInputAreaMobileViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMobile, @NonNull ImageView ivAreaArrow, @NonNull ImageView ivAreaIcon,
      @NonNull ImageView ivArrow, @NonNull ImageView ivClose, @NonNull LinearLayout layoutArea,
      @NonNull LinearLayout llRoot, @NonNull TextView tvArea, @NonNull TextView vDivider) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.ivAreaArrow = ivAreaArrow;
    this.ivAreaIcon = ivAreaIcon;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.layoutArea = layoutArea;
    this.llRoot = llRoot;
    this.tvArea = tvArea;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCommonInputAreaMobileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCommonInputAreaMobileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout params even when attachToParent is false. With
    // attachToParent true it must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.uc_common_input_area_mobile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCommonInputAreaMobileViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Ids are checked in the order etMobile, ivAreaArrow, ivAreaIcon, ivArrow, ivClose,
    // layoutArea, tv_area, vDivider. For example, with layoutArea and vDivider both absent,
    // layoutArea is reported.
    missingId: {
      id = R.id.etMobile;
      // findChildViewById searches below rootView. Each result is assigned to the declared widget
      // type, so a view of the wrong class under an id throws ClassCastException instead of being
      // reported as missing.
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.ivAreaArrow;
      ImageView ivAreaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaArrow == null) {
        break missingId;
      }

      id = R.id.ivAreaIcon;
      ImageView ivAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaIcon == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutArea;
      LinearLayout layoutArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutArea == null) {
        break missingId;
      }

      // The root is taken directly, so id is not updated here. A non-LinearLayout root fails this
      // cast before tv_area is looked up.
      LinearLayout llRoot = (LinearLayout) rootView;

      // This id is snake_case while its field is tvArea. Renaming one does not rename the other.
      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.vDivider;
      TextView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new UcCommonInputAreaMobileViewBinding((LinearLayout) rootView, etMobile, ivAreaArrow,
          ivAreaIcon, ivArrow, ivClose, layoutArea, llRoot, tvArea, vDivider);
    }
    // id holds the first id that resolved to null. getResourceName gives its package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringFog.decrypt followed by the resource name of the
    // missing view.
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
