/*
 * Binds the views of the uc_modify_security_pwd_fragment layout to typed fields. inflate creates
 * the view tree from that layout and hands its root to bind. bind finds each child by id and
 * passes them all to the private constructor; callers may also call bind directly on a tree
 * inflated elsewhere. The three EmailPasswordView inputs, the confirm button and three text views
 * become public final fields, and getRoot returns the top LinearLayout.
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
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcModifySecurityPwdFragmentBinding implements ViewBinding {
    /**
     * Backs getRoot; the same object is also exposed as rlBackground.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SendButton btnConfirm;

    @NonNull
    public final EmailPasswordView llNewPwd;

    @NonNull
    public final EmailPasswordView llOldPwd;

    @NonNull
    public final EmailPasswordView llReNewPwd;

    /**
     * Not found by an id lookup: bind casts the root itself into this field, so it is the same
     * object getRoot returns.
     */
    @NonNull
    public final LinearLayout rlBackground;

    @NonNull
    public final TextView tvContentTitle;

    @NonNull
    public final TextView tvPwdHint;

    @NonNull
    public final TextView tvResetSecurityPwd;

    /**
     * Private so that instances come only from bind, which has already checked every view against
     * null.
     */
    private UcModifySecurityPwdFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull SendButton btnConfirm, @NonNull EmailPasswordView llNewPwd,
            @NonNull EmailPasswordView llOldPwd, @NonNull EmailPasswordView llReNewPwd,
            @NonNull LinearLayout rlBackground, @NonNull TextView tvContentTitle,
            @NonNull TextView tvPwdHint, @NonNull TextView tvResetSecurityPwd) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.llNewPwd = llNewPwd;
        this.llOldPwd = llOldPwd;
        this.llReNewPwd = llReNewPwd;
        this.rlBackground = rlBackground;
        this.tvContentTitle = tvContentTitle;
        this.tvPwdHint = tvPwdHint;
        this.tvResetSecurityPwd = tvResetSecurityPwd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcModifySecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params until the caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcModifySecurityPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the new root rather than the parent.
        // A given parent still supplies layout params, and the addView below attaches the root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.uc_modify_security_pwd_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcModifySecurityPwdFragmentBinding bind(@NonNull View rootView) {
        // Looks up each child view; the first missing one is reported by its resource name.
        int id;
        // Each step writes id before its lookup, so a break leaves id naming the first missing
        // view; reaching the return means all seven lookups succeeded.
        missingId: {
            id = R.id.btnConfirm;
            SendButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.llNewPwd;
            EmailPasswordView llNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (llNewPwd == null) {
                break missingId;
            }

            id = R.id.llOldPwd;
            EmailPasswordView llOldPwd = ViewBindings.findChildViewById(rootView, id);
            if (llOldPwd == null) {
                break missingId;
            }

            id = R.id.llReNewPwd;
            EmailPasswordView llReNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (llReNewPwd == null) {
                break missingId;
            }

            // The root itself is taken as rlBackground; the cast throws ClassCastException if the
            // layout's top view is not a LinearLayout.
            LinearLayout rlBackground = (LinearLayout) rootView;

            id = R.id.tvContentTitle;
            TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.tvPwdHint;
            TextView tvPwdHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdHint == null) {
                break missingId;
            }

            id = R.id.tvResetSecurityPwd;
            TextView tvResetSecurityPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvResetSecurityPwd == null) {
                break missingId;
            }

            return new UcModifySecurityPwdFragmentBinding((LinearLayout) rootView, btnConfirm,
                    llNewPwd, llOldPwd, llReNewPwd, rlBackground, tvContentTitle, tvPwdHint, tvResetSecurityPwd);
        }
        // Example: if llOldPwd is absent, id still holds R.id.llOldPwd here, and getResourceName
        // yields a name of the form package:id/llOldPwd, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
    }
}
