/*
 * Binds the uc_date_picker_view layout: a ConstraintLayout root holding datePickerLl and three
 * RecyclerWheelPicker children, named for day, month and year. bind finds them in the order day,
 * datePickerLl, month, year, which matches the field order. The first missing child ends binding
 * with a NullPointerException naming it. The pickers are only located here, not configured.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.datepicker.RecyclerWheelPicker;

public final class UcDatePickerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerWheelPicker datePickerDayPv;

  @NonNull
  public final LinearLayout datePickerLl;

  @NonNull
  public final RecyclerWheelPicker datePickerMonthPv;

  @NonNull
  public final RecyclerWheelPicker datePickerYearPv;

  private UcDatePickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerWheelPicker datePickerDayPv, @NonNull LinearLayout datePickerLl,
      @NonNull RecyclerWheelPicker datePickerMonthPv,
      @NonNull RecyclerWheelPicker datePickerYearPv) {
    this.rootView = rootView;
    this.datePickerDayPv = datePickerDayPv;
    this.datePickerLl = datePickerLl;
    this.datePickerMonthPv = datePickerMonthPv;
    this.datePickerYearPv = datePickerYearPv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcDatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcDatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params for the ConstraintLayout root; attaching is a
    // separate explicit step.
    View root = inflater.inflate(R.layout.uc_date_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcDatePickerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the whole subtree below rootView, so the pickers
      // may sit inside datePickerLl rather than directly under the root.
      id = R.id.datePickerDayPv;
      RecyclerWheelPicker datePickerDayPv = (RecyclerWheelPicker) ViewBindings.findChildViewById(rootView, id);
      if (datePickerDayPv == null) {
        break missingId;
      }

      id = R.id.datePickerLl;
      LinearLayout datePickerLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (datePickerLl == null) {
        break missingId;
      }

      id = R.id.datePickerMonthPv;
      RecyclerWheelPicker datePickerMonthPv = (RecyclerWheelPicker) ViewBindings.findChildViewById(rootView, id);
      if (datePickerMonthPv == null) {
        break missingId;
      }

      // The year picker is checked last, so if both the month and year pickers are absent, the
      // error names the month picker.
      id = R.id.datePickerYearPv;
      RecyclerWheelPicker datePickerYearPv = (RecyclerWheelPicker) ViewBindings.findChildViewById(rootView, id);
      if (datePickerYearPv == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new UcDatePickerViewBinding((ConstraintLayout) rootView, datePickerDayPv, datePickerLl,
          datePickerMonthPv, datePickerYearPv);
    }
    // getResourceName maps the id of the failed lookup to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "") + missingId);
  }
}
