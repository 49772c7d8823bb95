package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.social.gamesupport.GameSupportManager;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.viewmodels.PrivacyAgreementViewModel;

/**
 * The "I have read and agree to the User Agreement and the Privacy Policy" line of the login
 * screens: a box to tick, and the two names as links to the pages the view-model names. A login
 * asks {@link #isAcceptPrivacyTerms()} first; while the box is not ticked the user is told so.
 */
public class PrivacyAgreementAcceptView extends FrameLayout {
    private final CheckBox cbPrivacyTerms;
    private final TextView tvPrivacyTerms;
    private PrivacyAgreementViewModel viewModel;

    public PrivacyAgreementAcceptView(Context context) {
        this(context, null);
    }

    public PrivacyAgreementAcceptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyAgreementAcceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.uc_privacy_terms_accept_entry, this);
        cbPrivacyTerms = findViewById(R.id.cbPrivacyTerms);
        tvPrivacyTerms = findViewById(R.id.tvPrivacyTerms);
        findViewById(R.id.llPrivacyTerms).setOnClickListener(v -> cbPrivacyTerms.toggle());
        cbPrivacyTerms.setOnCheckedChangeListener((box, checked) -> {
            if (viewModel != null) {
                viewModel.getPrivacyTermsActionLiveData().setValue(checked);
            }
        });
        showTerms();
    }

    /** Takes the view-model that names the pages behind the two links. */
    public void setViewModel(PrivacyAgreementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** True once the box is ticked (or while this line is not shown); else tells the user to tick it. */
    public boolean isAcceptPrivacyTerms() {
        if (getVisibility() != VISIBLE || cbPrivacyTerms.isChecked()) {
            return true;
        }
        ToastUtil.showToastShort(getContext(), R.string.uc_privacy_terms_accept_required);
        return false;
    }

    private void showTerms() {
        String agreement = getResources().getString(R.string.sdk_cmp_info_user_agreement);
        String policy = getResources().getString(R.string.sdk_cmp_info_privacy_policy);
        String text = StringUtil.documentReplace(getResources().getString(R.string.sdk_cmp_checkbox_terms), agreement, policy);
        SpannableString spannable = new SpannableString(text);
        link(spannable, text, agreement, true);
        link(spannable, text, policy, false);
        tvPrivacyTerms.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTerms.setText(spannable);
        tvPrivacyTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableString spannable, String text, String name, final boolean service) {
        int start = text.indexOf(name);
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (viewModel == null) {
                    return;
                }
                String url = service ? viewModel.actualServiceUrl() : viewModel.actualPrivacyUrl();
                if (!TextUtils.isEmpty(url)) {
                    GameSupportManager.getInstance().showH5Page(url);
                }
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
