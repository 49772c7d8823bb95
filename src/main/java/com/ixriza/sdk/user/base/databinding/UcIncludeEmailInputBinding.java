/*
 * Binds the email input block: an EditText for the address, a clear icon, another icon, a
 * RelativeLayout container, a hint text and a SendButton, all under a LinearLayout root. The two
 * inflate overloads build the tree and pass it to bind. bind looks up the six children in a set
 * order and returns the binding only when all of them are found. At the first missing child it
 * throws a NullPointerException carrying that id's resource name.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcIncludeEmailInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendButton btnConfirm;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivDelEmail;

  @NonNull
  public final ImageView pwdImg;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final TextView tvEmailHint;

  private UcIncludeEmailInputBinding(@NonNull LinearLayout rootView,
      @NonNull SendButton btnConfirm, @NonNull EditText etEmail, @NonNull ImageView ivDelEmail,
      @NonNull ImageView pwdImg, @NonNull RelativeLayout rlEmail, @NonNull TextView tvEmailHint) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etEmail = etEmail;
    this.ivDelEmail = ivDelEmail;
    this.pwdImg = pwdImg;
    this.rlEmail = rlEmail;
    this.tvEmailHint = tvEmailHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcIncludeEmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcIncludeEmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uc_include_email_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcIncludeEmailInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      SendButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivDelEmail;
      ImageView ivDelEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivDelEmail == null) {
        break missingId;
      }

      // The field pwdImg is bound to the resource id pwd_img, so renaming either the field or the
      // layout id means keeping the other in step.
      id = R.id.pwd_img;
      ImageView pwdImg = ViewBindings.findChildViewById(rootView, id);
      if (pwdImg == null) {
        break missingId;
      }

      id = R.id.rlEmail;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailHint;
      TextView tvEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHint == null) {
        break missingId;
      }

      return new UcIncludeEmailInputBinding((LinearLayout) rootView, btnConfirm, etEmail,
          ivDelEmail, pwdImg, rlEmail, tvEmailHint);
    }
    // getResourceName gives the full package:type/name form of the id that failed; an id unknown
    // to the resources would make it throw Resources.NotFoundException before the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("","").concat(missingId));
  }
}
