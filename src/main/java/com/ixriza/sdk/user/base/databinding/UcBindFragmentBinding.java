/*
 * Holds typed references to the views of the uc_bind_fragment layout, so callers read fields
 * instead of searching by id. The two inflate methods build the view tree and pass it to bind.
 * bind finds each child by id in a fixed order and hands them all to the private constructor, so a
 * binding exists only when every child was found. The root LinearLayout is exposed through getRoot
 * and also, as the same object, through nvBind. A missing child ends bind with a
 * NullPointerException naming that child's resource.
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
import com.ixriza.sdk.user.base.widget.CommonHorizontalDriverView;
import com.ixriza.sdk.user.base.widget.EmailAccountStatusView;
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView;

public final class UcBindFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEmail;

  @NonNull
  public final View gap;

  @NonNull
  public final EmailAccountStatusView llAccountStatus;

  @NonNull
  public final LinearLayout llEmailArea;

  @NonNull
  public final LinearLayout llPassportBind;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final CommonHorizontalDriverView llThirdLabel;

  /**
   * Not looked up by id: bind sets this to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout nvBind;

  @NonNull
  public final ThirdPartyRecyclerView rvThird;

  @NonNull
  public final TextView tvBindHint;

  private UcBindFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEmail,
      @NonNull View gap, @NonNull EmailAccountStatusView llAccountStatus,
      @NonNull LinearLayout llEmailArea, @NonNull LinearLayout llPassportBind,
      @NonNull LinearLayout llThird, @NonNull CommonHorizontalDriverView llThirdLabel,
      @NonNull LinearLayout nvBind, @NonNull ThirdPartyRecyclerView rvThird,
      @NonNull TextView tvBindHint) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.gap = gap;
    this.llAccountStatus = llAccountStatus;
    this.llEmailArea = llEmailArea;
    this.llPassportBind = llPassportBind;
    this.llThird = llThird;
    this.llThirdLabel = llThirdLabel;
    this.nvBind = nvBind;
    this.rvThird = rvThird;
    this.tvBindHint = tvBindHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcBindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcBindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than the parent; a given
    // parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.uc_bind_fragment, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcBindFragmentBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks to the code after this block with id still holding the failing id.
    // For example, if llEmailArea is absent, id is R.id.llEmailArea when the block exits and the
    // later lookups never run.
    missingId: {
      id = R.id.btnEmail;
      TextView btnEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.llAccountStatus;
      EmailAccountStatusView llAccountStatus = (EmailAccountStatusView) ViewBindings.findChildViewById(rootView, id);
      if (llAccountStatus == null) {
        break missingId;
      }

      id = R.id.llEmailArea;
      LinearLayout llEmailArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmailArea == null) {
        break missingId;
      }

      id = R.id.llPassportBind;
      LinearLayout llPassportBind = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPassportBind == null) {
        break missingId;
      }

      id = R.id.llThird;
      LinearLayout llThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.llThirdLabel;
      CommonHorizontalDriverView llThirdLabel = (CommonHorizontalDriverView) ViewBindings.findChildViewById(rootView, id);
      if (llThirdLabel == null) {
        break missingId;
      }

      // The root is cast rather than searched, so rootView must be a LinearLayout or a
      // ClassCastException is thrown here; id keeps its previous value because this step cannot
      // fail as a lookup.
      LinearLayout nvBind = (LinearLayout) rootView;

      id = R.id.rvThird;
      ThirdPartyRecyclerView rvThird = (ThirdPartyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvThird == null) {
        break missingId;
      }

      id = R.id.tvBindHint;
      TextView tvBindHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBindHint == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every field of the new binding is
      // non-null.
      return new UcBindFragmentBinding((LinearLayout) rootView, btnEmail, gap, llAccountStatus,
          llEmailArea, llPassportBind, llThird, llThirdLabel, nvBind, rvThird, tvBindHint);
    }
    // Turns the failing id back into its resource name, so the exception message ends with the
    // name of the view the layout lacks, after the text StringFog.decrypt returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringFog.decrypt("",
		  "") .concat(missingId));
  }
}
