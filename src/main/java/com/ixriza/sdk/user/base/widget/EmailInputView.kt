/*
 * An email input widget that inflates its own layout around an EditText and offers a dropdown of
 * cached accounts whose names pass email validation. The cached list is read again from
 * UserLoginCacheManager on every access to emailList, so lookups and the arrow's visibility follow
 * the cache at call time. The popup is built lazily and gets fresh data before each show. Choosing
 * an entry fills the field, notifies the EmailSelectedListener and clears focus. Focus and text
 * callbacks from BaseInputView decide whether the clear button shows.
 */
package com.ixriza.sdk.user.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.UserLoginCacheManager
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.EditTextUtil
import com.ixriza.sdk.user.ui.ItemClickListener

open class EmailInputView : BaseInputView {

    val etEmail: EditText by FindViewLazy(this, R.id.etEmail)
    private val ivArrow: ImageView? by FindViewLazy(this, R.id.ivArrow)
    private val ivClose: ImageView? by FindViewLazy(this, R.id.ivClose)
    private val llRoot: View? by FindViewLazy(this, R.id.llRoot)
    private val emailCacheService by lazy {
        UserLoginCacheManager()
    }
    private var showExpand = true

    /**
     * Recomputed on each read: a null cache gives an empty list, and entries whose name fails
     * StringUtil.isEmailValid are dropped, so a cache of one email entry and one non-email entry
     * yields one item.
     */
    private val emailList: List<UserListInfo>
        get() = emailCacheService.cachedUserList.orEmpty()
            .filter { StringUtil.isEmailValid(it.name) }
    private var listener: EmailSelectedListener? = null
    /**
     * Created on first use, with a snapshot of emailList taken at that moment; the trailing lambda
     * passed to the constructor dismisses the popup and hides the arrow.
     */
    private val emailListPopupWindow by lazy {
        EmailListPopupWindow(
            context,
            this,
            emailList.toMutableList(),
            object : ItemClickListener<UserListInfo> {
                override fun onItemClicked(
                    position: Int,
                    userInfo: UserListInfo
                ) {
                    // The listener is notified before the text is replaced, so it sees the field's
                    // previous contents.
                    listener?.onEmailSelected(userInfo)
                    etEmail.setText(userInfo.name)
                    etEmail.setSelection(userInfo.name.length)
                    etEmail.clearFocus()
                    // Focus was just cleared, so this normally refreshes the frame to its
                    // unfocused look.
                    changeBoxFrameResource(etEmail.hasFocus())
                }
            })
        { dismiss(); ivArrow?.visibility = GONE }
            .apply {
                // Resets the arrow and frame however the popup closes; the arrow is re-enabled
                // only after a 100 ms delay.
                setOnDismissListener {
                    ivArrow?.isSelected = false
                    changeBoxFrameResource(false)
                    ivArrow?.postDelayed({ ivArrow?.isEnabled = true }, 100)
                }
            }
    }

    interface EmailSelectedListener {
        fun onEmailSelected(userInfo: UserListInfo)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout must be inflated before the lazily found views are read below.
        View.inflate(context, R.layout.uc_common_input_email_view, this)
        val tArray = context.obtainStyledAttributes(attrs, R.styleable.EmailInputView)
        val hintText = try {
            tArray.getString(R.styleable.EmailInputView_textHint) ?: ""
        } finally {
            // Recycled in finally, so it is released even if reading the hint throws.
            tArray.recycle()
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        //设置editText
        setEditText(etEmail)
        ivClose?.setOnClickListener { etEmail.setText("") }

        // The arrow starts hidden when no cached email accounts exist.
        ivArrow?.visibility = if (emailList.isEmpty()) {
            GONE
        } else {
            VISIBLE
        }

        // Toggle flow: on the first tap isSelected is false, so the popup opens, the arrow is
        // disabled and isSelected turns true; the dismiss listener later sets it back to false and
        // re-enables the arrow.
        ivArrow?.setOnClickListener { v ->
            if (!v.isSelected) {
                hideSoftKeyword()
                // The dimension is truncated to whole pixels for the vertical offset.
                val offsetY = resources.getDimension(R.dimen.uc_login_dialog_account_popup_offset_y).toInt()
                emailListPopupWindow.updateData(emailList)
                emailListPopupWindow.showAsDropDown(this, 0, offsetY)
                changeBoxFrameResource(true)
                v.isEnabled = false
            }
            v.isSelected = !v.isSelected
        }

        if (!TextUtils.isEmpty(hintText)) {
            etEmail.hint = hintText
        }

        importantForAutofill()
    }

    /*
     * 隐藏软键盘
     */
    private fun hideSoftKeyword() {
        // Any exception from closing the input method is swallowed.
        try {
            AppUtil.closeInputMethod(etEmail)
        } catch (e: Exception) {
        }
    }


    /*
     * 功能描述：关闭窗口
     */
    fun dismiss() {
        emailListPopupWindow.dismiss()
    }


    /*
     * 描述 ：只匹配email
     * 匹配方式：名称 + 加密手机号
     */
    fun findUserInfo(mail: String?, pwd: String?): UserListInfo? {
        var userInfo: UserListInfo? = null
        if (!mail.isNullOrEmpty()) {
            val userListInfos = emailList
            if (userListInfos.isNotEmpty()) {
                for (info in userListInfos) {
                    if (!pwd.isNullOrEmpty()) {
                        if ((TextUtils.equals(info.name, mail)) && TextUtils.equals(info.encryptMobile, pwd)) {
                            userInfo = info
                            break
                        }
                    } else {
                        if (TextUtils.equals(info.name, mail)) {
                            userInfo = info
                            break
                        }
                    }
                }
            }
        }
        return userInfo
    }

    /*
      * 描述：根据userId返回userInfo
      */
    fun findUserInfoById(userId: String?): UserListInfo? {
        // Searches only the email-valid entries, so an id that belongs to a non-email cached
        // account returns null.
        var userInfo: UserListInfo? = null
        if (!userId.isNullOrEmpty()) {
            val userListInfos = emailList
            if (userListInfos.isNotEmpty()) {
                for (info in userListInfos) {
                    if (TextUtils.equals(info.userid, userId)) {
                        userInfo = info
                        break
                    }
                }
            }
        }
        return userInfo
    }

    /*
    * 选中最后一次登录用户数据
    */
    fun selectedLastLoginUserInfo(): UserListInfo? {
        if (emailList.isNotEmpty()) {
            // The first cached entry is taken; unlike setEmail, the cursor position is left as
            // setText puts it.
            var info = emailList.first()
            etEmail.setText(info.name)
            etEmail.clearFocus()
            return info
        }
        return null
    }

    fun setCanEditable(enable: Boolean) {
        etEmail.isEnabled = enable
        // Enabling removes the watcher before adding it, so repeated calls leave it registered
        // once. The clear button shows only when the field has text and focus.
        if (enable) {
            ivClose?.apply {
                var isVisible = false
                if (etEmail.text.toString().isNotEmpty()) {
                    isVisible = if (etEmail.hasFocus()) true else false
                }
                visibility = if (isVisible) VISIBLE else GONE
            }
            etEmail.removeTextChangedListener(textWatcher)
            etEmail.addTextChangedListener(textWatcher)
            etEmail.onFocusChangeListener = textFocusChangeListener
        } else {
            ivClose?.also {
                it.visibility = View.GONE
            }
            // Disabling clears the hint and hides the arrow; enabling again restores neither.
            etEmail.hint = ""
            etEmail.removeTextChangedListener(textWatcher)
            etEmail.onFocusChangeListener = null
            ivArrow?.visibility = View.GONE
        }
    }

    /**
     * Clears the selection listener and the callbacks set through the base class.
     */
    fun reSet() {
        setEmailSelectedListener(null)
        setEditTextAfterTextChanged(null)
        setNextFocusEditText(null)
        setImeActionDoneAndRelatedButton(null)
        setEditTextFocusChangeListener(null)
    }

    /*
        * 功能描述：设置ivArrow 是否显示展开功能
        * 参数意义：true 显示展开功能
        *         false 不显示展开功能
        */
    fun toggleExpand(showExpand: Boolean) {
        this.showExpand = showExpand
        // The arrow shows only when the list is non-empty and showExpand is true.
        ivArrow?.visibility = if (emailList.isEmpty() || !showExpand) GONE else VISIBLE
    }

    /*
    *设置弹窗最大显示条数
    */
    fun setShowPopupListMaxCount(showMaxCount: Float) {
        // Calling this forces the popup to be created.
        emailListPopupWindow.setShowMaxCount(showMaxCount)
    }


    override fun setBoxFrameResource(resId: Int) {
        llRoot?.setBackgroundResource(resId)
    }

    fun setEmailSelectedListener(listener: EmailSelectedListener?) {
        this.listener = listener
    }

    open fun setEmail(email: String?) {
        etEmail.setText(email)
        // Puts the cursor at the end; a null email gives position 0.
        etEmail.setSelection(email?.length ?: 0)
    }


    /**
     * JvmName renames the accessors so they do not clash with the explicit getEmail and setEmail
     * on the JVM.
     */
    var email: String?
        @JvmName("emailValue") get() = getEmail()
        @JvmName("emailValue") set(value) = setEmail(value)

    fun getEmail(): String {
        // Returns trimmed text, or an empty string when the text is null.
        return etEmail.text?.toString()?.trim() ?: ""
    }

    open fun importantForAutofill() {
        // Open so subclasses can change how autofill is configured on the field.
        EditTextUtil.setAutoFill(etEmail, 2)
    }

    override fun onFocusChanged(v: View, hasFocus: Boolean) {
        super.onFocusChanged(v, hasFocus)
        // The clear button shows only when focus is gained and the field has text; the external
        // focus listener is called after that.
        ivClose?.also {
            var isVisible = false
            if (hasFocus) {
                val string = etEmail.text?.toString()
                isVisible = if (!TextUtils.isEmpty(string)) true else false
            }
            it.visibility = if (isVisible) VISIBLE else GONE
        }
        focusChangeListener?.onFocusChange(v, hasFocus)
    }

    override fun onAfterTextChanged(editable: Editable?) {
        super.onAfterTextChanged(editable)
        ivClose?.also {
            // Same rule as on focus change: hidden when the text is empty or the field is not
            // focused. The callback then receives the untrimmed text.
            if (TextUtils.isEmpty(editable?.toString()) || !etEmail.hasFocus()) {
                it.visibility = GONE
            } else {
                it.visibility = VISIBLE
            }
        }
        afterTextChanged?.onAfterTextChanged(editable?.toString())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the dropdown as wide as this view; the first size change also creates the popup.
        emailListPopupWindow.width = w
    }
}
