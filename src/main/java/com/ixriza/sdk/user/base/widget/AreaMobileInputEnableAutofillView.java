/*
 * A subclass of AreaMobileInputView that changes only importantForAutofill. Every constructor ends
 * in the three-argument super constructor and does no setup of its own.
 */
package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixriza.sdk.user.base.util.EditTextUtil;

/** The mobile number input of the login forms, offered to the system's autofill as a phone number. */
public final class AreaMobileInputEnableAutofillView extends AreaMobileInputView {
    public AreaMobileInputEnableAutofillView(Context context) {
        this(context, null, 0);
    }

    public AreaMobileInputEnableAutofillView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AreaMobileInputEnableAutofillView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Marks the mobile EditText as important for autofill and gives it the platform's phone hint,
     * so an autofill service may offer stored phone numbers.
     */
    @Override
    public void importantForAutofill() {
        EditTextUtil.INSTANCE.setAutoFill(getEtMobile(), View.IMPORTANT_FOR_AUTOFILL_YES, View.AUTOFILL_HINT_PHONE);
    }
}
