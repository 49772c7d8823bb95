/*
 * A phone-number input row: an area-code selector (code text plus flag icon), an EditText and an
 * optional drop-down of cached accounts that have a mobile number. The init block inflates the
 * layout and wires the clicks, and the views are found lazily afterwards. Text and focus hooks
 * from BaseInputView are overridden to show the clear icon only while the field is enabled,
 * focused and non-empty. Picking a cached account writes its mobile into the field and notifies
 * the selected listener. setCanEditable switches between an editable row and a read-only display
 * whose layout also changes under RTL.
 */
package com.ixriza.sdk.user.base.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.UserLoginCacheManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.EditTextUtil
import com.ixriza.sdk.user.ui.ItemClickListener

open class AreaMobileInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseInputView(context, attrs, defStyleAttr) {

    private var showExpand = false
    val etMobile by FindViewLazy<EditText>(this, R.id.etMobile)
    private val ivArrow: ImageView? by FindViewLazy<ImageView>(this, R.id.ivArrow)
    private val ivClose: ImageView? by FindViewLazy<ImageView>(this, R.id.ivClose)
    private val layoutArea: LinearLayout? by FindViewLazy<LinearLayout>(this, R.id.layoutArea)
    private val llRoot: View? by FindViewLazy<View>(this, R.id.llRoot)
    private val tv_area: TextView? by FindViewLazy<TextView>(this, R.id.tv_area)
    private val ivAreaIcon: ImageView? by FindViewLazy<ImageView>(this, R.id.ivAreaIcon)
    private val ivAreaArrow: ImageView? by FindViewLazy<ImageView>(this, R.id.ivAreaArrow)
    private val vDivider: TextView? by FindViewLazy<TextView>(this, R.id.vDivider)

    /**
     * Receives the UserListInfo picked from the popup, before its mobile is written into the
     * field.
     */
    private var listener: EmailInputView.EmailSelectedListener? = null
    private val emailCacheService by lazy {
        UserLoginCacheManager()
    }

    // Cached users that have a mobile number
    private val emailList: List<UserListInfo>
        get() {
            // Rebuilt on every read from the current cache, so the popup and the lookups always
            // see fresh data; toMutableList gives a separate list, so removeAll does not touch the
            // cache's own list.
            return emailCacheService.cachedUserList.orEmpty().toMutableList().apply {
                removeAll {
                    it.mobile.isNullOrEmpty()
                }
            }
        }

    /**
     * Created on first use: the arrow click, dismiss(), setShowPopupListMaxCount or the first
     * onSizeChanged, which in practice forces creation at first layout.
     */
    private val emailListPopupWindow by lazy {
        EmailListPopupWindow(context, this, emailList.toMutableList(), object : ItemClickListener<UserListInfo> {
            override fun onItemClicked(position: Int, data: UserListInfo) {
                listener?.onEmailSelected(data)
                etMobile.setText(data.mobile)
                etMobile.clearFocus()
                // clearFocus has just run, so this normally passes false and draws the unfocused
                // frame.
                changeBoxFrameResource(etMobile.hasFocus())
            }
        }) {
            // Block handed to the popup: it dismisses the popup and hides the arrow.
            dismiss()
            ivArrow?.setVisibility(GONE)
        }.apply {
            // The arrow was disabled when the popup opened and stays disabled until 100 ms after
            // dismissal; deselecting it lets the next tap open the popup again.
            setOnDismissListener {
                ivArrow?.isSelected = false
                changeBoxFrameResource(false)
                ivArrow?.postDelayed({
                    ivArrow?.isEnabled = true
                }, 100)
            }
            setMobile(true)
        }
    }
    private var countryClickListener: (() -> Unit)? = null
    var country: CountryMobileAreaCodeInfo? = null
        @JvmName("countryValue") get
        /**
         * A null value clears the area text and hands null to Glide for the icon.
         */
        @JvmName("countryValue") set(value) {
            field = value
            setAreaCode(value?.areaCode)
            setAreaIcon(value?.icon)
        }

    init {
        // Must run before any FindViewLazy view is touched, since those lookups search this view's
        // children.
        LayoutInflater.from(context).inflate(R.layout.uc_common_input_area_mobile_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MobileInputView)
        // The finally block recycles the TypedArray even if reading the hint throws.
        val mobileHint = try {
            typedArray.getString(R.styleable.MobileInputView_mobileHint).orEmpty()
        } finally {
            typedArray.recycle()
        }
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        etMobile.let {
            setEditText(it)
        }
        ivClose?.setOnClickListener {
            etMobile.setText("")
        }
        layoutArea?.let {
            it.setOnClickListener {
                hideSoftKeyword()
                countryClickListener?.invoke()
            }
        }

        if (mobileHint.isNotEmpty()) {
            etMobile.hint = mobileHint
        }

        // Visibility reflects the cache as it is at construction; toggleExpand can change it
        // later.
        if (emailList.isNotEmpty()) {
            ivArrow?.setVisibility(VISIBLE)
        } else {
            ivArrow?.setVisibility(GONE)
        }
        // The tap toggles on isSelected. The first tap sees false, opens the popup, disables the
        // arrow and flips it to true. The dismiss listener resets it to false, so the next tap
        // opens the popup again.
        ivArrow?.setOnClickListener { view ->
            if (!view.isSelected) {
                hideSoftKeyword()
                val location = IntArray(2)
                getLocationOnScreen(location)
                // Vertical offset of the drop-down below this view, read from a dimension
                // resource.
                val dimension = resources.getDimension(R.dimen.uc_login_dialog_account_popup_offset_y).toInt()
                // Reloads the current cached list, because the list given at lazy creation may be
                // stale.
                emailListPopupWindow.updateData(emailList)
                emailListPopupWindow.showAsDropDown(this, 0, dimension)
                changeBoxFrameResource(true)
                view.isEnabled = false
            }
            view.isSelected = !view.isSelected
        }

        if (mobileHint.isNotEmpty()) {
            etMobile.hint = mobileHint
        }
        importantForAutofill()
    }

    private fun hideSoftKeyword() {
        try {
            // Failures while closing the keyboard are ignored so the click handling goes on.
            AppUtil.closeInputMethod(etMobile)
        } catch (ex: Exception) {
        }
    }

    fun dismiss() {
        emailListPopupWindow.dismiss()
    }

    /**
     * Returns null for a null or empty mobile or an empty cache. With no encryptMobile, matching
     * is by mobile only. Otherwise both fields must match: mobile "123" with encryptMobile "x"
     * skips a cached user whose encryptMobile is "y".
     */
    fun findUserInfo(mobile: String?, encryptMobile: String?): UserListInfo? {
        if (mobile.isNullOrEmpty().not()) {
            if (emailList.isNotEmpty()) {
                return emailList.find {
                    if (encryptMobile.isNullOrEmpty()) {
                        TextUtils.equals(it.mobile, mobile)
                    } else {
                        TextUtils.equals(it.mobile, mobile) && TextUtils.equals(it.encryptMobile, encryptMobile)
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the first cached user with a mobile whose userid equals id; returns null for a null
     * or empty id.
     */
    fun findUserInfoById(id: String?): UserListInfo? {
        if (id.isNullOrEmpty().not()) {
            if (emailList.isNotEmpty()) {
                return emailList.find {
                    TextUtils.equals(it.userid, id)
                }
            }
        }
        return null
    }

    open fun importantForAutofill() {
        EditTextUtil.setAutoFill(etMobile, 2)
    }

    /**
     * The clear icon follows text and focus only while the field is enabled, but the
     * afterTextChanged callback fires in either state.
     */
    override fun onAfterTextChanged(input: Editable?) {
        super.onAfterTextChanged(input)
        if (etMobile.isEnabled) {
            if (!input?.toString().isNullOrEmpty() && etMobile.hasFocus()) {
                ivClose?.visibility = VISIBLE
            } else {
                ivClose?.visibility = GONE
            }
        }
        afterTextChanged?.onAfterTextChanged(input?.toString())
    }

    /**
     * When the field is disabled, neither the clear icon nor the external focus listener is
     * updated.
     */
    override fun onFocusChanged(focused: View, gainFocus: Boolean) {
        super.onFocusChanged(focused, gainFocus)
        if (etMobile.isEnabled) {
            ivClose?.visibility = if (gainFocus && !etMobile.text.isNullOrEmpty()) VISIBLE else GONE
            focusChangeListener?.onFocusChange(focused, gainFocus)
        }
    }

    /**
     * Keeps the drop-down as wide as this row.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        emailListPopupWindow.width = w
    }

    /**
     * Drops every external callback, so a reused view no longer reports to its previous owner.
     */
    fun reSet() {
        setSelectedListener(null)
        setEditTextAfterTextChanged(null)
        setNextFocusEditText(null)
        setImeActionDoneAndRelatedButton(null)
        setEditTextFocusChangeListener(null)
    }

    fun setAreaCode(code: String?) {
        tv_area?.text = code
    }

    fun setAreaIcon(icon: String?) {
        // Loads the icon through Glide into ivAreaIcon, when that view exists.
        ivAreaIcon?.let { Glide.with(context).load(icon).into(it) }
    }

    override fun setBoxFrameResource(@DrawableRes resId: Int) {
        llRoot?.setBackgroundResource(resId)
    }

    /**
     * Also toggles the area selector's clickable and enabled state, so the country picker cannot
     * be opened while read-only.
     */
    fun setCanEditable(editable: Boolean) {
        etMobile.isEnabled = editable
        layoutArea?.isClickable = editable
        layoutArea?.isEnabled = editable
        if (editable) {
            ivClose?.visibility = if (etMobile.text.toString().isEmpty()) GONE else VISIBLE
            ivAreaArrow?.visibility = VISIBLE
            vDivider?.visibility = VISIBLE
            ivAreaIcon?.visibility = VISIBLE
            // Removing before adding keeps the watcher registered only once, even when this is
            // called repeatedly with true.
            etMobile.removeTextChangedListener(textWatcher)
            etMobile.addTextChangedListener(textWatcher)
            etMobile.onFocusChangeListener = textFocusChangeListener
        } else {
            ivClose?.visibility = GONE
            ivAreaArrow?.visibility = GONE
            ivArrow?.visibility = GONE
            vDivider?.visibility = VISIBLE
            ivAreaIcon?.visibility = VISIBLE
            // The read-only branch empties the hint, detaches the text and focus hooks and changes
            // margins.
            etMobile.hint = ""
            etMobile.removeTextChangedListener(textWatcher)
            etMobile.onFocusChangeListener = null
            val mobileParams = etMobile.layoutParams as? LinearLayout.LayoutParams
            mobileParams?.leftMargin = resources.getDimension(R.dimen.uc_email_input_icon_start_margin).toInt()
            mobileParams?.rightMargin = 0
            // In RTL the number wraps its content and the area block takes the remaining width,
            // aligned right.
            if (IxriZaCore.isRTL()) {
                mobileParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                mobileParams?.weight = 0f
                val areaParams = layoutArea?.layoutParams as? LinearLayout.LayoutParams
                areaParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                areaParams?.weight = 1f
                layoutArea?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
        }
    }

    fun setCountryClickListener(countryClickListener: () -> Unit) {
        this.countryClickListener = countryClickListener
    }

    fun setEditTextGravity(gravity: Int) {
        etMobile.gravity = gravity
    }

    fun setMobile(mobile: String?) {
        etMobile.setText(mobile)
    }

    fun setSelectedListener(listener: EmailInputView.EmailSelectedListener?) {
        this.listener = listener
    }

    fun setShowPopupListMaxCount(maxCount: Float) {
        emailListPopupWindow.setShowMaxCount(maxCount)
    }

    /**
     * The arrow shows only when expand is true and at least one cached user has a mobile.
     */
    fun toggleExpand(expand: Boolean) {
        showExpand = expand
        ivArrow?.setVisibility(if ((emailList.isEmpty()).not() && expand) VISIBLE else GONE)
    }

    // The screens read and set these both as properties and through the calls; the properties'
    // JVM names keep the two forms apart.
    val areaCode: String @JvmName("areaCodeValue") get() = tv_area?.text?.toString().orEmpty()

    /**
     * Trimmed of surrounding whitespace; areaCode is returned as displayed, without trimming.
     */
    val mobile: String @JvmName("mobileValue") get() = etMobile.text?.toString().orEmpty().trim()

    var canEditable: Boolean
        @JvmName("canEditableValue") get() = etMobile.isEnabled
        /**
         * Writing the property goes through setCanEditable, so the two forms have the same visual
         * effects.
         */
        @JvmName("canEditableValue") set(value) = setCanEditable(value)

    fun getAreaCode(): String = areaCode

    fun getMobile(): String = mobile

    fun getCountry(): CountryMobileAreaCodeInfo? = country

    fun setCountry(info: CountryMobileAreaCodeInfo?) {
        country = info
    }
}
