/*
 * Verification-code input built on BaseInputView. It registers its field with the base and drives
 * a CountDownButton whose action shows the remaining seconds in the disabled colour, then restores
 * the resend text and normal colour when the countdown finishes. Tapping the button runs the
 * callback given to setSendVerifyAction. Callers begin and end the countdown with start and stop.
 * The clear button follows the same rule of text plus focus, and text and focus events are
 * forwarded to the base listeners.
 */
package com.ixriza.sdk.user.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.util.EditTextUtil

/**
 * @Description: 邮箱验证码view
 */
class EmailVerifyCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseInputView(context, attrs, defStyleAttr) {

    private val btnCountDown by FindViewLazy<CountDownButton>(this, R.id.btnCountDown)
    private val etVerifyCode by FindViewLazy<EditText>(this, R.id.etVerifyCode)
    private val ivClose by FindViewLazy<ImageView>(this, R.id.ivClose)
    private val ll_vcode_bar by FindViewLazy<View>(this, R.id.ll_vcode_bar)

    private val countDownTextColor = StringFog.decrypt("", "")

    private val resendText = resources.getString(R.string.sdk_resend_linkbutton)
    /**
     * The initializer does not run this setter, so init passes the starting 60 to the button
     * separately.
     */
    var countDownSec: Int = 60
        set(value) {
            field = value
            btnCountDown?.setCountDownSecs(field)
        }
    /**
     * This stays null until setSendVerifyAction is called, and until then taps on the button do
     * nothing.
     */
    private var sendVerifyCode: (() -> Unit)? = null

    init {
        inflate(context, R.layout.uc_common_input_code, this)

        setEditText(etVerifyCode)

        btnCountDown?.setCountDownSecs(countDownSec)
        btnCountDown?.setAction(object : CountDownButton.Action {
            // current is in milliseconds and the integer division truncates, so 45999 shows as
            // "45". The colour is requested on every tick, and setTextColor skips it when the
            // colour has not changed.
            override fun format(current: Long): CharSequence {
                setTextColor(R.color.uc_common_send_vcode_btn_disabled_font_color)
                return "${current / 1000}"
            }

            override fun onFinish() {
                // resendText is read once at construction, so it does not pick up later changes to
                // the send text.
                btnCountDown?.text = resendText
                setTextColor(R.color.uc_common_send_vcode_btn_font_color)
            }

        })

        btnCountDown?.setOnClickListener {
            sendVerifyCode?.invoke()
        }

        ivClose?.setOnClickListener {
            etVerifyCode?.setText("")
        }

        etVerifyCode?.hint = getResources().getString(R.string.sdk_uc_emailCode_inputbox)

        EditTextUtil.setAutoFill(etVerifyCode, View.IMPORTANT_FOR_AUTOFILL_NO)
    }


    private fun setTextColor(resId: Int) {
        val newTextColor = resources.getColor(resId)
        // The colour is only written when it differs from the button's current colour. When
        // btnCountDown is null, the safe call below does nothing.
        if (btnCountDown == null || btnCountDown!!.currentTextColor != newTextColor) {
            btnCountDown?.setTextColor(newTextColor)
        }
    }


    override fun onAfterTextChanged(s: Editable?) {
        super.onAfterTextChanged(s)

        // 输入框文字不为空时显示关闭按钮
        if (TextUtils.isEmpty(s?.toString()) || etVerifyCode?.hasFocus() == false) {
            ivClose?.visibility = View.GONE
        } else {
            ivClose?.visibility = View.VISIBLE
        }

        afterTextChanged?.onAfterTextChanged(s?.toString())

    }

    override fun onFocusChanged(v: View, hasFocus: Boolean) {
        super.onFocusChanged(v, hasFocus)

        // 输入框文字不为空时显示关闭按钮
        if (hasFocus && !TextUtils.isEmpty(etVerifyCode?.text?.toString())) {
            // Unlike the password view, gaining focus does not move the cursor here.
            ivClose?.visibility = View.VISIBLE
        } else {
            ivClose?.visibility = View.GONE
        }

        focusChangeListener?.onFocusChange(v, hasFocus)

    }

    override fun setBoxFrameResource(resId: Int) {
        ll_vcode_bar?.setBackgroundResource(resId)
    }

    fun start() {
        btnCountDown?.start()
    }

    fun stop() {
        btnCountDown?.stop()
    }

    fun setEnable(enable: Boolean) {
        // Only the send button is enabled or disabled; the code field stays editable.
        btnCountDown?.isEnabled = enable
    }

    fun setSendVerifyAction(action: (() -> Unit)?) {
        sendVerifyCode = action
    }

    fun setSendText(text: String?) {
        btnCountDown?.text = text
    }

    // The screens read and set these both as properties and through the calls; the properties'
    // JVM names keep the two forms apart.
    val verifyCode: String
        /**
         * A missing field yields an empty string rather than null.
         */
        @JvmName("verifyCodeValue") get() = etVerifyCode?.text?.toString() ?: ""
    var sendText: String?
        @JvmName("sendTextValue") get() = btnCountDown?.text?.toString()
        @JvmName("sendTextValue") set(value) = setSendText(value)

    fun getVerifyCode(): String = verifyCode
}
