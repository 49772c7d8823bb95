/*
 * Binds a form layout that has an area-and-mobile input, a verify-code view, a SendButton and a
 * title text view under a LinearLayout root. inflate creates the layout and passes its root to
 * bind. bind looks up each child by id in a fixed order and builds the instance, or throws a
 * NullPointerException ending in the resource name of the first child not found. llRoot and the
 * private root field refer to the same view.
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
import com.ixriza.sdk.user.base.widget.AreaMobileInputView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcCloseSecurityPwdByMobileFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnNext;

  @NonNull
  public final AreaMobileInputView llArea;

  /**
   * Same object as the root from getRoot; it is not looked up as a child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final EmailVerifyCodeView llVerifyCode;

  @NonNull
  public final TextView tvContentTitle;

  private UcCloseSecurityPwdByMobileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnNext, @NonNull AreaMobileInputView llArea,
      @NonNull LinearLayout llRoot, @NonNull EmailVerifyCodeView llVerifyCode,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llArea = llArea;
    this.llRoot = llRoot;
    this.llVerifyCode = llVerifyCode;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcCloseSecurityPwdByMobileFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params until it is added to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcCloseSecurityPwdByMobileFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; a given parent only supplies
    // layout params at this point.
    View root = inflater.inflate(R.layout.uc_close_security_pwd_by_mobile_fragment, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcCloseSecurityPwdByMobileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: btnNext, llArea, llVerifyCode, tvContentTitle; id is set before each
    // lookup, so a break leaves it pointing at the missing one.
    missingId: {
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

      // Taken from the root without a lookup, so this step never breaks out; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.llVerifyCode;
      // The verify-code view is typed as EmailVerifyCodeView even in this mobile layout, so the
      // view under this id must be of that class or the cast fails.
      EmailVerifyCodeView llVerifyCode = (EmailVerifyCodeView) ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new UcCloseSecurityPwdByMobileFragmentBinding((LinearLayout) rootView, btnNext, llArea,
          llRoot, llVerifyCode, tvContentTitle);
    }
    // For example, when llArea is absent, id is R.id.llArea here and the exception message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
