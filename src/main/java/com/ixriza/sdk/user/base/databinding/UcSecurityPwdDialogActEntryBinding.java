/*
 * Binds the uc_security_pwd_dialog_act_entry layout, a RelativeLayout root with two TextViews, to
 * typed fields. inflate creates the tree and forwards its root to bind. bind finds both text views
 * by id and passes them with the root to the private constructor, and getRoot hands back the root.
 */
package com.ixriza.sdk.user.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;

public final class UcSecurityPwdDialogActEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCloseSecurityPwd;

    @NonNull
    public final TextView tvResetSecurityPwd;

    private UcSecurityPwdDialogActEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvCloseSecurityPwd, @NonNull TextView tvResetSecurityPwd) {
        this.rootView = rootView;
        this.tvCloseSecurityPwd = tvCloseSecurityPwd;
        this.tvResetSecurityPwd = tvResetSecurityPwd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcSecurityPwdDialogActEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must place the root in a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcSecurityPwdDialogActEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value as the layout's root. attachToParent is
        // honoured by the addView call, which requires a non-null parent.
        View root = inflater.inflate(R.layout.uc_security_pwd_dialog_act_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcSecurityPwdDialogActEntryBinding bind(@NonNull View rootView) {
        // Looks up each child view; the first missing one is reported by its resource name.
        int id;
        // The close view is checked before the reset view, so if both are missing, the close id is
        // the one reported.
        missingId: {
            id = R.id.tvCloseSecurityPwd;
            TextView tvCloseSecurityPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseSecurityPwd == null) {
                break missingId;
            }

            id = R.id.tvResetSecurityPwd;
            TextView tvResetSecurityPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvResetSecurityPwd == null) {
                break missingId;
            }

            return new UcSecurityPwdDialogActEntryBinding((RelativeLayout) rootView,
                    tvCloseSecurityPwd, tvResetSecurityPwd);
        }
        // Reached only by a break; resolves the stored id to a package:id/name string that is
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
    }
}
