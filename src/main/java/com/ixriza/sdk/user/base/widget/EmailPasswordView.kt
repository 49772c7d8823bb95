/*
 * Password input built on BaseInputView. It inflates its layout, registers the field with the base
 * through setEditText, starts the text masked, and switches masking from the checkbox. The
 * overridden text and focus hooks show the clear button only while the field has both text and
 * focus, then pass the event on to the afterTextChanged and focusChangeListener listeners. Copy
 * and paste are disabled, and autofill is turned off unless a subclass overrides
 * importantForAutofill. The properties at the end wrap the setter methods.
 */
package com.ixriza.sdk.user.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ViewUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.util.EditTextUtil

/**
 * @Description: 邮箱登录密码view
 */
open class EmailPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseInputView(context, attrs, defStyleAttr) {

    val etPwd by FindViewLazy<EditText>(this, R.id.etPwd)
    private val cbToggle by FindViewLazy<CheckBox>(this, R.id.cbToggle)
    private val ivClose by FindViewLazy<ImageView>(this, R.id.ivClose)
    private val llRoot by FindViewLazy<View>(this, R.id.llRoot)

    init {
        inflate(context, R.layout.uc_common_input_pwd, this)
        var pwdHint = ""
        // The TypedArray is recycled in finally, so it is released even if reading throws. A
        // missing attribute leaves pwdHint empty, and the check below then keeps the layout's
        // hint.
        context.obtainStyledAttributes(attrs, R.styleable.EmailPasswordView).apply {
            try {
                pwdHint = getString(R.styleable.EmailPasswordView_pwdHint) ?: ""
            } finally {
                recycle()
            }
        }

        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        setEditText(etPwd)
        // Masking is applied here directly, so the field starts hidden before the checkbox
        // listener has ever fired.
        etPwd?.transformationMethod = PasswordTransformationMethod.getInstance()
        cbToggle?.setOnCheckedChangeListener { _, isChecked -> setVisiblePassword(isChecked) }

        ivClose?.visibility = GONE
        ivClose?.setOnClickListener {
            etPwd?.setText("")
        }

        if (!TextUtils.isEmpty(pwdHint)) {
            etPwd?.hint = pwdHint
        }

        ViewUtil.disableCopyAndPaste(etPwd)

        // This runs from init, so an override executes before the subclass's own property
        // initializers have run.
        importantForAutofill()
    }

    open fun importantForAutofill() {
        EditTextUtil.setAutoFill(etPwd, View.IMPORTANT_FOR_AUTOFILL_NO)
    }

    override fun onAfterTextChanged(s: Editable?) {
        super.onAfterTextChanged(s)

        // 输入框文字不为空时显示关闭按钮
        if (TextUtils.isEmpty(s?.toString()) || etPwd?.hasFocus() == false) {
            ivClose?.visibility = GONE
        } else {
            ivClose?.visibility = VISIBLE
        }

        afterTextChanged?.onAfterTextChanged(s?.toString())

    }

    override fun onFocusChanged(v: View, hasFocus: Boolean) {
        super.onFocusChanged(v, hasFocus)

        // 输入框文字不为空时显示关闭按钮
        if (hasFocus && !TextUtils.isEmpty(etPwd?.text?.toString())) {
            // On gaining focus, the cursor moves to the end of the existing text.
            etPwd?.text?.let {
                etPwd?.setSelection(it.toString().length)
            }
            ivClose?.visibility = VISIBLE
        } else {
            ivClose?.visibility = GONE
        }

        focusChangeListener?.onFocusChange(v, hasFocus)

    }

    override fun setBoxFrameResource(resId: Int) {
        llRoot?.setBackgroundResource(resId)
    }

    fun setDefaultVisible(visible: Boolean) {
        // The flag is inverted because a checked box means masked. For example,
        // setDefaultVisible(true) unchecks the box, so setVisiblePassword(false) shows plain text.
        // The explicit call covers the case where isChecked did not change and the listener
        // therefore does not fire.
        cbToggle.isChecked = !visible
        setVisiblePassword(cbToggle.isChecked)
    }

    fun setTextHint(hint: String?) {
        etPwd?.hint = hint
    }

    fun setPassword(pwd: String?) {
        etPwd?.setText(pwd)
        // This refreshes the frame for the current focus state after text is set from code.
        changeBoxFrameResource(etPwd?.hasFocus())
    }

    fun setEditTextKeyListener(l: OnKeyListener?) {
        etPwd?.setOnKeyListener(l)
    }

    fun setEditTextRequestFocus(): Boolean? {
        return etPwd?.requestFocus()
    }

    fun setToggleVisible(visible: Boolean) {
        cbToggle?.visibility = if (visible) VISIBLE else GONE
    }

    // a checked toggle masks the password
    private fun setVisiblePassword(isHidden: Boolean) {
        if (isHidden) {
            etPwd?.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            etPwd?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        etPwd?.text?.let {
            etPwd?.setSelection(it.toString().length)
        }
    }

    // The screens read and set these both as properties and through the calls; the properties'
    // JVM names keep the two forms apart.
    var password: String?
        @JvmName("passwordValue") get() = etPwd?.text?.toString()
        @JvmName("passwordValue") set(value) = setPassword(value)
    var defaultVisible: Boolean
        /**
         * This reads the inverse of the checkbox, matching how setDefaultVisible writes it.
         */
        @JvmName("defaultVisibleValue") get() = !cbToggle.isChecked
        @JvmName("defaultVisibleValue") set(value) = setDefaultVisible(value)
    var toggleVisible: Boolean
        @JvmName("toggleVisibleValue") get() = cbToggle?.visibility == VISIBLE
        @JvmName("toggleVisibleValue") set(value) = setToggleVisible(value)
    var textHint: String?
        @JvmName("textHintValue") get() = etPwd?.hint?.toString()
        @JvmName("textHintValue") set(value) = setTextHint(value)
    /**
     * The backing field only records what was set through this property. A direct
     * setEditTextKeyListener call does not update it.
     */
    var editTextKeyListener: OnKeyListener? = null
        @JvmName("editTextKeyListenerValue") get
        @JvmName("editTextKeyListenerValue") set(value) {
            field = value
            setEditTextKeyListener(value)
        }

    fun getPassword(): String? = password
}
