/*
 * Binds the uc_bind_step_one_container layout, a LinearLayout root holding a FrameLayout
 * subContainer and a title TextView, to typed fields. inflate creates the tree, and bind finds the
 * two children by id. bind returns a binding only when both exist; otherwise it throws a
 * NullPointerException that names the missing resource.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcBindStepOneContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout subContainer;

  @NonNull
  public final TextView tvContentTitle;

  private UcBindStepOneContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout subContainer, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.subContainer = subContainer;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindStepOneContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindStepOneContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added by hand, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.uc_bind_step_one_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindStepOneContainerBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // id always holds the child last searched, so a break leaves the right id for the message; for
    // example, when tvContentTitle is absent, id is R.id.tvContentTitle.
    missingId: {
      id = R.id.subContainer;
      FrameLayout subContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, and must be a LinearLayout.
      return new UcBindStepOneContainerBinding((LinearLayout) rootView, subContainer, tvContentTitle);
    }
    // The missing child's id is turned back into its resource name to end the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("",
		  "") .concat(missingId));
  }
}
