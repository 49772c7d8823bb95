/*
 * Password input view whose importantForAutofill passes the password field from getEtPwd to
 * EditTextUtil.setAutoFill, with the flag 1 and a StringFog-decoded string, like the email
 * variant. All other behavior comes from EmailPasswordView.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.util.EditTextUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmailPasswordEnableAutofillView extends EmailPasswordView {
    /**
     * Both shorter constructors pass null and 0 into the three-argument one.
     */
    public EmailPasswordEnableAutofillView(@NotNull Context context) {
        this(context, null, 0);
    }
    
    public EmailPasswordEnableAutofillView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    public EmailPasswordEnableAutofillView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
    
    /**
     * Only the password field is configured here.
     */
    @Override
    public void importantForAutofill() {
        EditTextUtil.INSTANCE.setAutoFill(this.getEtPwd(), 1, StringFog.decrypt("", ""));
    }
}
