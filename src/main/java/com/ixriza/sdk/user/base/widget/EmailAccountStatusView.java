/*
 * Shows one line of account-binding status in a horizontal row, with an optional logo.
 * setAccountInfo picks the text from which login types LoginTypeMananger reports as integrated and
 * from what the given AccountInfo has bound. setIconVisible shows or hides the logo. Both child
 * views are looked up lazily from the layout the constructor inflates, so they can only be found
 * after construction.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.sdk.component.util.FindViewLazy;
import com.ixriza.sdk.user.base.LoginTypeMananger;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 邮箱绑定状态
 *
 */
public final class EmailAccountStatusView extends LinearLayout {
    /**
     * Resolved on first getValue, which happens after the constructor has inflated the layout into
     * this view.
     */
    private final Lazy tvEmailLazy = new FindViewLazy<TextView>(this, R.id.tvEmail);
    private final Lazy rlLogoLazy = new FindViewLazy<View>(this, R.id.rlLogo);

    private View getRlLogo() {
        return (View) rlLogoLazy.getValue();
    }

    private TextView getTvEmail() {
        return (TextView) tvEmailLazy.getValue();
    }
    
    /**
     * All constructors end here. The layout is inflated with this view as parent, so its children
     * become direct children of this LinearLayout.
     */
    public EmailAccountStatusView(@NotNull final Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.uc_bind_email_account_status_view, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackground(getResources().getDrawable(R.drawable.uc_bind_account_status_normal));
    }
    
    public EmailAccountStatusView(@NotNull Context context) {
        this(context, null, 0);
    }
    
    public EmailAccountStatusView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, (AttributeSet)attributeSet, 0);
    }
    
    /**
     * A null info never reaches an unbound branch, because each unbound test needs info to be
     * non-null. It falls to the bound-text branch of whichever case applies.
     */
    public final void setAccountInfo(@Nullable AccountInfo info) {
        // With both types integrated, the placeholder shows only when neither email nor mobile is
        // bound. Binding either one shows the account text instead.
        if (LoginTypeMananger.INSTANCE.hasEmailIntegrated() && LoginTypeMananger.INSTANCE.hasMobileIntegrated()) {
            if (info != null && !info.hasBoundEmail() && info != null && !info.hasBoundMobile()) {
                TextView tvEmail = this.getTvEmail();
                if (tvEmail != null) {
                    Context context = this.getContext();
                    tvEmail.setText(ResourceUtilKt.getStringById(context, R.string.sdk_uc_bind_placeholder_title));
                }
            } else {
                TextView tvEmail = this.getTvEmail();
                if (tvEmail != null) {
                    // The name wins when it is non-empty. Otherwise the area code and mobile are
                    // joined with one space, so "44" and "7000" give "44 7000".
                    CharSequence text = TextUtils.isEmpty(info != null ? info.getName() : null) ? (info != null ? info.getAreaCode() : null) + " " + (info != null ? info.getMobile() : null) : (info != null ? info.getName() : null);
                    tvEmail.setText(text);
                }
            }
        } else if (LoginTypeMananger.INSTANCE.hasEmailIntegrated()) {
            if (info != null && !info.hasBoundEmail()) {
                TextView tvEmail = this.getTvEmail();
                if (tvEmail != null) {
                    Context context = this.getContext();
                    tvEmail.setText(ResourceUtilKt.getStringById(context, R.string.sdk_uc_bind_btn_email));
                }
            } else {
                TextView tvEmail = this.getTvEmail();
                if (tvEmail != null) {
                    tvEmail.setText(info != null ? info.getName() : null);
                }
            }
        } else if (LoginTypeMananger.INSTANCE.hasMobileIntegrated()) {
            if (info != null && !info.hasBoundMobile()) {
                TextView tvEmail = this.getTvEmail();
                if (tvEmail != null) {
                    Context context = this.getContext();
                    tvEmail.setText(ResourceUtilKt.getStringById(context, R.string.sdk_status_unbound_info));
                }
            } else {
                TextView tvEmail = this.getTvEmail();
                if (tvEmail != null) {
                    tvEmail.setText((info != null ? info.getAreaCode() : null) + " "  + (info != null ? info.getMobile() : null));
                }
            }
        } else {
            TextView tvEmail = this.getTvEmail();
            if (tvEmail != null) {
                Context context = this.getContext();
                tvEmail.setText(ResourceUtilKt.getStringById(context, R.string.sdk_status_unbound_info));
            }
        }
    }
    
    /**
     * GONE rather than INVISIBLE, so a hidden logo also gives up its space in the row.
     */
    public final void setIconVisible(boolean visible) {
        View rlLogo = this.getRlLogo();
        if (rlLogo != null) {
            rlLogo.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }
}
