/*
 * Binds the uc_reset_pwd_selector_dialog layout to typed fields. These cover a close icon, two
 * RelativeLayout rows (rlEmail, rlMobile) with their icons and subtitles, a divider TextView and
 * an inner LinearLayout. inflate builds the tree from that layout and hands its root to bind. bind
 * resolves all eleven children by id and only then calls the private constructor, so a returned
 * binding has every field set. No field aliases the root, which is reachable only through getRoot.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class UcResetPwdSelectorDialogBinding implements ViewBinding {
    /**
     * The LinearLayout at the top of the inflated tree; bind casts it and getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up as a TextView, so the layout element with this id must be a TextView or a
     * subclass, or the assignment in bind fails with a cast error.
     */
    @NonNull
    public final TextView hDividerEmail;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivEmail;

    @NonNull
    public final ImageView ivEmailArror;

    @NonNull
    public final ImageView ivMobile;

    @NonNull
    public final ImageView ivMobileArror;

    @NonNull
    public final LinearLayout llSubContent;

    @NonNull
    public final RelativeLayout rlEmail;

    @NonNull
    public final RelativeLayout rlMobile;

    @NonNull
    public final TextView tvEmailSubTitle;

    @NonNull
    public final TextView tvPhoneSubTitle;

    /**
     * Private; the only caller is bind, after all eleven lookups have succeeded.
     */
    private UcResetPwdSelectorDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView hDividerEmail, @NonNull ImageView ivClose, @NonNull ImageView ivEmail,
            @NonNull ImageView ivEmailArror, @NonNull ImageView ivMobile,
            @NonNull ImageView ivMobileArror, @NonNull LinearLayout llSubContent,
            @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlMobile,
            @NonNull TextView tvEmailSubTitle, @NonNull TextView tvPhoneSubTitle) {
        this.rootView = rootView;
        this.hDividerEmail = hDividerEmail;
        this.ivClose = ivClose;
        this.ivEmail = ivEmail;
        this.ivEmailArror = ivEmailArror;
        this.ivMobile = ivMobile;
        this.ivMobileArror = ivMobileArror;
        this.llSubContent = llSubContent;
        this.rlEmail = rlEmail;
        this.rlMobile = rlMobile;
        this.tvEmailSubTitle = tvEmailSubTitle;
        this.tvPhoneSubTitle = tvPhoneSubTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcResetPwdSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcResetPwdSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root, which bind needs.
        // Attaching happens only through addView below, and then parent must not be null.
        View root = inflater.inflate(R.layout.uc_reset_pwd_selector_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcResetPwdSelectorDialogBinding bind(@NonNull View rootView) {
        // Looks up each child view; the first missing one is reported by its resource name.
        int id;
        // The lookup order decides which absence is reported. For example, with both ivEmail and
        // rlMobile missing, the break happens at ivEmail, so only that name appears in the
        // exception.
        missingId: {
            id = R.id.hDividerEmail;
            // findChildViewById searches the root's descendants, and its generic result is cast to
            // the declared type on assignment.
            TextView hDividerEmail = ViewBindings.findChildViewById(rootView, id);
            if (hDividerEmail == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivEmail;
            ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivEmail == null) {
                break missingId;
            }

            id = R.id.ivEmailArror;
            ImageView ivEmailArror = ViewBindings.findChildViewById(rootView, id);
            if (ivEmailArror == null) {
                break missingId;
            }

            id = R.id.ivMobile;
            ImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
            if (ivMobile == null) {
                break missingId;
            }

            id = R.id.ivMobileArror;
            ImageView ivMobileArror = ViewBindings.findChildViewById(rootView, id);
            if (ivMobileArror == null) {
                break missingId;
            }

            id = R.id.llSubContent;
            LinearLayout llSubContent = ViewBindings.findChildViewById(rootView, id);
            if (llSubContent == null) {
                break missingId;
            }

            id = R.id.rlEmail;
            RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
            if (rlEmail == null) {
                break missingId;
            }

            id = R.id.rlMobile;
            RelativeLayout rlMobile = ViewBindings.findChildViewById(rootView, id);
            if (rlMobile == null) {
                break missingId;
            }

            id = R.id.tvEmailSubTitle;
            TextView tvEmailSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailSubTitle == null) {
                break missingId;
            }

            id = R.id.tvPhoneSubTitle;
            TextView tvPhoneSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneSubTitle == null) {
                break missingId;
            }

            // The root cast runs only after every lookup has succeeded; a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new UcResetPwdSelectorDialogBinding((LinearLayout) rootView, hDividerEmail,
                    ivClose, ivEmail, ivEmailArror, ivMobile, ivMobileArror, llSubContent, rlEmail,
                    rlMobile, tvEmailSubTitle, tvPhoneSubTitle);
        }
        // id still holds the value set just before the failing lookup, and getResourceName turns
        // it into a package:id/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
    }
}
