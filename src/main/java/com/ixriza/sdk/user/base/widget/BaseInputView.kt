package com.ixriza.sdk.user.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.keyboardmonitor.registerAutoScroll
import com.ixriza.sdk.user.base.keyboardmonitor.resetByDetach
import com.ixriza.sdk.user.base.keyboardmonitor.unRegisterAutoScroll
import java.lang.ref.WeakReference

abstract class BaseInputView : LinearLayout {
    var afterTextChanged: EditTextAfterTextChanged? = null
    var focusChangeListener: EditTextFocusChangeListener? = null
    private var imeActionListener: EditTextImeActionListener? = null
    private var actionButton: SendButton? = null
    private var innerEditText: EditText? = null
    var nextFocusView: View? = null
    private lateinit var scrollView: WeakReference<View>
    private lateinit var lastVisibleViewOpenedKeyboard: WeakReference<View>
    var isErrorFormatted: Boolean = false

    // The screens read and set these both as properties and through the calls; the properties'
    // JVM names keep the two forms apart.
    val editText: EditText?
        @JvmName("editTextValue") get() = innerEditText
    var editTextAfterTextChanged: EditTextAfterTextChanged?
        @JvmName("editTextAfterTextChangedValue") get() = afterTextChanged
        @JvmName("editTextAfterTextChangedValue") set(value) = setEditTextAfterTextChanged(value)
    var editTextFocusChangeListener: EditTextFocusChangeListener?
        @JvmName("editTextFocusChangeListenerValue") get() = focusChangeListener
        @JvmName("editTextFocusChangeListenerValue") set(value) = setEditTextFocusChangeListener(value)
    var imeActionDone: EditTextImeActionListener?
        @JvmName("imeActionDoneValue") get() = imeActionListener
        @JvmName("imeActionDoneValue") set(value) = setImeActionDone(value)
    var imeActionDoneAndRelatedButton: SendButton?
        @JvmName("imeActionDoneAndRelatedButtonValue") get() = actionButton
        @JvmName("imeActionDoneAndRelatedButtonValue") set(value) = setImeActionDoneAndRelatedButton(value)
    var nextFocusEditText: EditText?
        @JvmName("nextFocusEditTextValue") get() = nextFocusView as? EditText
        @JvmName("nextFocusEditTextValue") set(value) = setNextFocusEditText(value)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            this@BaseInputView.onAfterTextChanged(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            this@BaseInputView.onBeforeTextChanged(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            this@BaseInputView.onTextChanged(s, start, before, count)
        }
    }

    val textFocusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        this@BaseInputView.onFocusChanged(v, hasFocus)
    }

    private fun updateAutoScroll() {
        if (scrollView.get() != null && lastVisibleViewOpenedKeyboard.get() != null) {
            innerEditText?.let { targetEdt -> unRegisterAutoScroll(targetEdt) }
            innerEditText?.let { targetEdt ->
                registerAutoScroll(targetEdt, scrollView.get()!!, lastVisibleViewOpenedKeyboard.get()!!)
            }
        }
    }

    /**
     *   change box frame resource, if input is in focus display as selected style , otherwise display normally.
     */
    fun changeBoxFrameResource(hasFocus: Boolean?) {
        if (hasFocus == true) {
            setBoxFrameResource(R.drawable.uc_common_input_underline_orange)
        } else {
            setBoxFrameResource(R.drawable.uc_common_input_underline_grey)
        }
    }

    /**
     * setup view box frame resource.
     */
    open fun setBoxFrameResource(resId: Int) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!::scrollView.isInitialized && !::lastVisibleViewOpenedKeyboard.isInitialized) {
            scrollView = WeakReference(parent as View)
            lastVisibleViewOpenedKeyboard = WeakReference(innerEditText)
        }

        updateAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        innerEditText?.let {
            resetByDetach(it)?.let { targetEdt -> unRegisterAutoScroll(targetEdt) }
        }
    }

    /**
     * when edit text ime action is Done, push click func
     */
    open fun onEditorActionDone(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        imeActionListener?.onEditorAction()
        if (actionButton?.isEnabled == true) {
            actionButton?.performClick()
        }

        return false
    }

    /**
     * when edit text ime action is Search, notify the listener and consume the action
     */
    open fun onEditorActionSearch(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        imeActionListener?.onEditorAction()
        return true
    }

    /**
     *  called when edittext change focus state.
     */
    open fun onFocusChanged(v: View, hasFocus: Boolean) {
        changeBoxFrameResource(hasFocus)
    }

    /**
     * call before text changed
     */
    open fun onBeforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * call when text change , before after text changed.
     */
    open fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * clears the format error state and restores the frame for the current focus state.
     */
    open fun onAfterTextChanged(s: Editable?) {
        isErrorFormatted = false
        changeBoxFrameResource(innerEditText?.hasFocus())
    }

    fun setAutoScrollConfig(sv: View = parent as View, lastVisibleView: View? = innerEditText) {
        scrollView = WeakReference(sv)
        lastVisibleViewOpenedKeyboard = WeakReference(lastVisibleView)
        updateAutoScroll()
    }

    /**
     * set the after-text-changed listener.
     */
    fun setEditTextAfterTextChanged(listener: EditTextAfterTextChanged?) {
        afterTextChanged = listener
    }

    /**
     * set the focus change listener.
     */
    fun setEditTextFocusChangeListener(listener: EditTextFocusChangeListener?) {
        focusChangeListener = listener
    }

    /**
     * set Ime Action is done , and when click , will simulate button's performClick, this method will call listener outside of the class.
     */
    fun setImeActionDone(editTextImeActionListener: EditTextImeActionListener? = null) {
        innerEditText?.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        this.imeActionListener = editTextImeActionListener
    }

    /**
     * set Ime Action is done, and when click button's performClick
     */
    fun setImeActionDoneAndRelatedButton(button: SendButton?) {
        innerEditText?.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        this.actionButton = button
    }

    /**
     * set Ime Action is next , and when click, will request focus to the next focus view set by setNextFocusEditText method.
     */
    fun setImeActionNext() {
        innerEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    /**
     * set Ime Action is none , and when click, nothing will happen.
     */
    fun setImeActionNone() {
        innerEditText?.imeOptions = EditorInfo.IME_ACTION_NONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    /**
     * set Ime Action is search, and when click editText key, will callback editorAction listener.
     */
    fun setImeActionSearch(editTextImeActionListener: EditTextImeActionListener? = null) {
        innerEditText?.imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        this.imeActionListener = editTextImeActionListener
    }

    fun getEditText(): EditText? {
        return innerEditText
    }

    fun setEditText(editText: EditText?) {
        innerEditText = editText
        innerEditText?.addTextChangedListener(textWatcher)
        innerEditText?.onFocusChangeListener = textFocusChangeListener
        innerEditText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> return onEditorActionSearch(v, actionId, event)
                    EditorInfo.IME_ACTION_DONE -> return onEditorActionDone(v, actionId, event)
                    EditorInfo.IME_ACTION_NEXT -> {
                        return if (nextFocusView != null) {
                            nextFocusView?.requestFocus()
                            true
                        } else {
                            false
                        }
                    }
                }
                return false
            }
        })
    }

    fun setNextFocusEditText(nextFocusView: EditText?) {
        this.nextFocusView = nextFocusView
    }

    /**
     * open input method and set format error resource.
     */
    fun setTextRuleError(showKeyboard: Boolean = false) {
        isErrorFormatted = true
        innerEditText?.postDelayed({
            if (isErrorFormatted) {
                setBoxFrameResource(R.drawable.uc_common_input_underline_red)
                if (showKeyboard) {
                    innerEditText?.requestFocus()
                    AppUtil.openInputMethod(innerEditText)
                }
            }
        }, 80)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        innerEditText?.visibility = visibility
    }

    interface EditTextAfterTextChanged {
        fun onAfterTextChanged(changeText: String?)
    }

    interface EditTextFocusChangeListener {
        fun onFocusChange(view: View, hasFocus: Boolean)
    }

    interface EditTextImeActionListener {
        fun onEditorAction()
    }
}
