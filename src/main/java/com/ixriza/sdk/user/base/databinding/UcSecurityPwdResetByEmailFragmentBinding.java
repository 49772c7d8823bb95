/*
 * Binds the uc_security_pwd_reset_by_email_fragment layout to typed fields: an email input, a
 * verification-code input, a new-password input, a confirm button and three text views. inflate
 * creates the tree from that layout and passes its root to bind. bind resolves the seven children
 * by id in a fixed order and builds the instance only when all are present. The top LinearLayout
 * is both the private root returned by getRoot and the public rlBackground field.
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
import com.ixriza.sdk.user.base.widget.EmailInputView;
import com.ixriza.sdk.user.base.widget.EmailPasswordView;
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView;
import com.ixriza.sdk.user.base.widget.SendButton;

public final class UcSecurityPwdResetByEmailFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SendButton btnConfirm;

    @NonNull
    public final EmailInputView llEmail;

    @NonNull
    public final EmailVerifyCodeView llEmailVerifyCode;

    @NonNull
    public final EmailPasswordView llNewPwd;

    /**
     * Assigned from the root itself rather than from an id lookup, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout rlBackground;

    @NonNull
    public final TextView tvContentTitle;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvPwdHint;

    /**
     * Private; bind is the only caller and ensures every argument is non-null.
     */
    private UcSecurityPwdResetByEmailFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull SendButton btnConfirm, @NonNull EmailInputView llEmail,
            @NonNull EmailVerifyCodeView llEmailVerifyCode, @NonNull EmailPasswordView llNewPwd,
            @NonNull LinearLayout rlBackground, @NonNull TextView tvContentTitle,
            @NonNull TextView tvHint, @NonNull TextView tvPwdHint) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.llEmail = llEmail;
        this.llEmailVerifyCode = llEmailVerifyCode;
        this.llNewPwd = llNewPwd;
        this.rlBackground = rlBackground;
        this.tvContentTitle = tvContentTitle;
        this.tvHint = tvHint;
        this.tvPwdHint = tvPwdHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UcSecurityPwdResetByEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root starts without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UcSecurityPwdResetByEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root. A non-null parent still
        // shapes its layout params, and addView attaches it when attachToParent is true, in which
        // case parent must not be null.
        View root = inflater.inflate(R.layout.uc_security_pwd_reset_by_email_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UcSecurityPwdResetByEmailFragmentBinding bind(@NonNull View rootView) {
        // Looks up each child view; the first missing one is reported by its resource name.
        int id;
        // Each lookup stores its id first, and a null result breaks out with id pointing at that
        // view, skipping all later lookups. For example, id is R.id.llEmailVerifyCode when only
        // that input is absent.
        missingId: {
            id = R.id.btnConfirm;
            SendButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.llEmail;
            EmailInputView llEmail = ViewBindings.findChildViewById(rootView, id);
            if (llEmail == null) {
                break missingId;
            }

            id = R.id.llEmailVerifyCode;
            EmailVerifyCodeView llEmailVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (llEmailVerifyCode == null) {
                break missingId;
            }

            id = R.id.llNewPwd;
            EmailPasswordView llNewPwd = ViewBindings.findChildViewById(rootView, id);
            if (llNewPwd == null) {
                break missingId;
            }

            // The root is taken as rlBackground; the cast fails with ClassCastException if the
            // layout's top view is not a LinearLayout.
            LinearLayout rlBackground = (LinearLayout) rootView;

            id = R.id.tvContentTitle;
            TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tvPwdHint;
            TextView tvPwdHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdHint == null) {
                break missingId;
            }

            return new UcSecurityPwdResetByEmailFragmentBinding((LinearLayout) rootView, btnConfirm,
                    llEmail, llEmailVerifyCode, llNewPwd, rlBackground, tvContentTitle, tvHint,
                    tvPwdHint);
        }
        // Converts the stored id to its package:id/name form so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringFog.decrypt("", "").concat(missingId));
    }
}
