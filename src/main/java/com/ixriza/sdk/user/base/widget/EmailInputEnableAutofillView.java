/*
 * Email input view whose importantForAutofill passes the email field to EditTextUtil.setAutoFill,
 * with the flag 1 and a string decoded by StringFog. Everything else comes from EmailInputView.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.util.EditTextUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmailInputEnableAutofillView extends EmailInputView {
    /**
     * Every constructor funnels into the three-argument one, which only delegates to the
     * superclass.
     */
    public EmailInputEnableAutofillView(@NotNull Context context) {
        this(context, null, 0);
    }
    
    public EmailInputEnableAutofillView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    public EmailInputEnableAutofillView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
    
    /** Declared here too, so that Kotlin callers holding this type still see setEmail beside the email property. */
    @Override
    public void setEmail(@Nullable String email) {
        super.setEmail(email);
    }

    /**
     * Overrides the EmailInputView method. It configures only the email field from getEtEmail, not
     * other children.
     */
    @Override
    public void importantForAutofill() {
        EditTextUtil.INSTANCE.setAutoFill(this.getEtEmail(), 1, StringFog.decrypt("", ""));
    }
}
