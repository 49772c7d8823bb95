/*
 * Base screen for editing one personal-info field: it reads the current info from fragment
 * arguments, inflates a subclass-supplied layout into a shared frame, and lets subclasses wire the
 * title, tip button and confirm button. Subclasses supply contentLayout and initContentView, which
 * setup calls in that order after inflation. Save results arrive through the activity-scoped
 * PersonalInfoViewModel, so fragments of the same activity share it; each result is passed to
 * onInfoUpdate, and success closes the screen after a toast. updateViewWhenInput gives subclasses
 * a shared length limit for text fields.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import com.ixriza.sdk.component.advert.admob.PersonalInfoViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

/**
 * 修改个人信息页面的基类
 *
 */
@SuppressLint("SetTextI18n")
abstract class PersonalInfoModifyBaseFragment : BaseUCFragment() {
    val personalInfoViewModel: PersonalInfoViewModel by activityViewModels()

    var ixriZaPersonalInfo: IxriZaPersonalInfo? = null
    override fun layoutId() = R.layout.uc_account_info_modify_fragment


    // 视图存在时直接从视图中查找，否则延迟到视图创建后查找
    private val modifyIconIv: ImageView? by if (view == null) FindViewLazy<ImageView>(this, R.id.modifyIconIv) else FindViewLazy<ImageView>(view!!, R.id.modifyIconIv)
    private val tvContentTitle: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.tvContentTitle) else FindViewLazy<TextView>(view!!, R.id.tvContentTitle)
    /**
     * Public so subclasses can reach the content frame and confirm button directly.
     */
    val modifyLayoutFl: FrameLayout? by if (view == null) FindViewLazy<FrameLayout>(this, R.id.modifyLayoutFl) else FindViewLazy<FrameLayout>(view!!, R.id.modifyLayoutFl)
    private val accountTipButtonTv: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.accountTipButtonTv) else FindViewLazy<TextView>(view!!, R.id.accountTipButtonTv)
    val modifyConfirmSb: SendButton? by if (view == null) FindViewLazy<SendButton>(this, R.id.modifyConfirmSb) else FindViewLazy<SendButton>(view!!, R.id.modifyConfirmSb)

    fun setNavigationTitle(@DrawableRes iconId: Int, @StringRes titleId: Int) {
        tryCatch {
            if (iconId > 0) {
                modifyIconIv?.setImageResource(iconId)
            }
            // Runs even when iconId is 0, so passing 0 hides the icon, while a titleId of 0 leaves
            // the current title text unchanged.
            modifyIconIv?.visibility = if (iconId > 0) View.VISIBLE else View.GONE

            if (titleId > 0) {
                tvContentTitle?.text = getStringById(titleId)
            }
        }
    }

    /**
     * setup hides this button before calling initContentView, so it only shows if a subclass calls
     * this method, typically from initContentView.
     */
    fun setTipClickEvent(@StringRes resId: Int, block: (() -> Unit)?) {
        accountTipButtonTv?.let {
            it.visibility = View.VISIBLE
            if (resId > 0) {
                it.text = getStringById(resId)
            }
            it.setOnClickListener {
                block?.invoke()
            }
        }
    }

    /**
     * A non-positive resId keeps the button's existing text; a null block still installs a
     * listener that does nothing.
     */
    fun setConfirmClickEvent(@StringRes resId: Int = R.string.sdk_confirm_button, block: (() -> Unit)?) {
        modifyConfirmSb?.let {
            if (resId > 0) {
                it.text = getStringById(resId)
            }
            it.setOnClickListener {
                block?.invoke()
            }
        }
    }

    /**
     * Drops whatever setup inflated, so any views found from the old layout no longer belong to
     * the screen.
     */
    fun replaceContentView(layoutId: Int) {
        modifyLayoutFl?.let {
            it.removeAllViews()
            it.addView(LayoutInflater.from(requireContext()).inflate(layoutId, null))
        }
    }

    /**
     * Called before the screen is finished when the back area is tapped.
     */
    open fun onBack() {}

    /**
     * Called for every result, success or failure, before the success toast and close.
     */
    open fun onInfoUpdate(isOk:Boolean,ixriZaPersonalInfo: IxriZaPersonalInfo?, msg: String?) {}

    abstract fun contentLayout(): Int

    abstract fun initContentView()


    override fun setup() {
        tryCatch {
            modifyLayoutFl?.let {
                // Missing arguments give an empty JSON string; what GsonUtil returns for it is
                // left to that utility.
                val json = arguments?.getString(StringFog.decrypt("", "")) ?: ""
                ixriZaPersonalInfo = GsonUtil.fromJsonStr<IxriZaPersonalInfo>(json, IxriZaPersonalInfo::class.java)
                // Inflated with a null parent, so the layout's root layout params are not applied
                // by the frame.
                it.addView(LayoutInflater.from(requireContext()).inflate(contentLayout(), null))

                accountTipButtonTv?.visibility = View.GONE
                initContentView()
            }

            // Tapping outside the inputs hides the soft keyboard.
            mRootView?.setOnClickListener { closeInput() }
            llBack?.setOnClickListener {
                onBack()
                finish()
            }

            personalInfoViewModel.resultLiveData.observe(viewLifecycleOwner) {
                val isOk = it.first
                val ixriZaPersonalInfo = it.second
                // When the error is not a ServerError the code half is null, so a plain exception
                // with message "timeout" gives "null timeout".
                val msg = (it.third as? SdkHttpResultObserver.ServerError)?.rtnCode.toString() + " " + (it.third as Throwable?)?.message

                onInfoUpdate(isOk,ixriZaPersonalInfo, msg)
                if (isOk) {
                    showToast(R.string.sdk_uc_save_success)

                    // The one-second delay lets the success toast be seen before it is cancelled
                    // and the screen slides out.
                    postDelayed(1000L, {
                        ToastUtil.cancelToast()
                        finish(R.anim.uc_close_out_to_right)
                    })
                }
            }

        }
    }

    /**
     * With maxSize 10, typing to 12 characters shows the tip, cuts the text to 10 and puts the
     * cursor at the end; exactly 10 leaves the tip as it was, and 9 hides it.
     */
    fun updateViewWhenInput(inputEt: EditText?, tipsTv: TextView?, maxSize: Int) {
        val inputText = inputEt?.text.toString()
        if (inputText.length > maxSize) {
            showErrTips(tipsTv, maxSize)
            inputEt?.setText(inputText.substring(0, maxSize))
            inputEt?.setSelection(maxSize)
        } else if (inputText.length < maxSize) {
            hideErrTips(tipsTv)
        }
    }

    private fun showErrTips(tipsTv: TextView?, maxSize: Int) {
        tipsTv?.run {
            visibility = View.VISIBLE
            text = StringUtil.documentReplace(getStringById(R.string.sdk_uc_input_word_limit), maxSize)
        }
    }

    private fun hideErrTips(tipsTv: TextView?) {
        tipsTv?.run {
            // INVISIBLE keeps the tip's space in the layout, so hiding it does not shift the views
            // around it.
            visibility = View.INVISIBLE
        }
    }

}
