/*
 * Binds the ixriza_send_button layout to a TextView and an ImageView. inflate adds the layout's
 * views under a required parent, then bind looks both views up in that parent and throws with the
 * missing view's resource name if either is absent.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class IxrizaSendButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView loadingIv;

  private IxrizaSendButtonBinding(@NonNull View rootView, @NonNull TextView contentTv,
      @NonNull ImageView loadingIv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.loadingIv = loadingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IxrizaSendButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views go straight into the parent, so a null parent throws here before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException(StringFog.decrypt("", ""));
    }
    // With a non-null parent, this inflate overload attaches the inflated views to it. bind below
    // therefore searches the parent itself, and the parent becomes the binding's root.
    inflater.inflate(R.layout.ixriza_send_button, parent);
    return bind(parent);
  }

  @NonNull
  public static IxrizaSendButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last identifier looked up, so a failed lookup is reported by exactly
    // that view's name.
    id = R.id.content_tv;
    TextView contentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (contentTv != null) {
      id = R.id.loading_iv;
      ImageView loadingIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingIv != null) {
        return new IxrizaSendButtonBinding(rootView, contentTv, loadingIv);
      }
    }
    // getResourceName turns the failed id into its package:type/entry name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
  }
}
