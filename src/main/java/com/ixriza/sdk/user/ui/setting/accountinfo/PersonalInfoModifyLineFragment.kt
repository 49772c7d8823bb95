/*
 * Lets the user edit the line value of their personal info inside the modify screen supplied by
 * the base fragment. initContentView sets the title and confirm action, then bindLineText seeds
 * the input with the current value and wires the clear, focus, text-change, emoji-filter and
 * keyboard-done handlers. The confirm button is enabled only while the text is non-empty and
 * differs from the seeded value. Submission goes through the view model, and onInfoUpdate reports
 * the result with the typed text.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.launch.base.onTextChanged
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.keyboardmonitor.registerAutoScroll
import com.ixriza.sdk.user.base.keyboardmonitor.unRegisterAutoScroll
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo

open class PersonalInfoModifyLineFragment : PersonalInfoModifyBaseFragment() {

    // Views are looked up lazily, from the fragment's view once it exists
    private val clearIcon: ImageView? by if (view == null) {
        FindViewLazy<ImageView>(this, R.id.ivClose)
    } else {
        FindViewLazy<ImageView>(view!!, R.id.ivClose)
    }
    protected val inputEdit: EditText? by if (view == null) {
        FindViewLazy<EditText>(this, R.id.accountInfoEt)
    } else {
        FindViewLazy<EditText>(view!!, R.id.accountInfoEt)
    }
    private val errorTip: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.accountInfoErrTipTv)
    } else {
        FindViewLazy<TextView>(view!!, R.id.accountInfoErrTipTv)
    }

    override fun initContentView() {
        this.setNavigationTitle(R.mipmap.line, R.string.sdk_uc_line)
        // The text is read at click time, falling back to an empty string when the view is
        // missing, and only that one value is submitted.
        this.setConfirmClickEvent {
            val personalInfoViewModel = personalInfoViewModel
            val activity = this.requireActivity()
            val lineStr = inputEdit?.text?.toString() ?: ""
            personalInfoViewModel.submitSingleField(activity, lineStr)
        }
        // 22 is the limit passed to updateViewWhenInput on every edit; a missing profile or line
        // seeds an empty field.
        this.bindLineText(ixriZaPersonalInfo?.line ?: "", 22)
    }


    fun bindLineText(line: String, inputLimit: Int) {
        val fragment = this
        // The helper only empties the input, which fires the text-change handler, so confirm is
        // disabled and this icon is hidden.
        clearIcon?.setOnClickListener { v ->
            PersonalInfoModifyLineFragment.handleClearClick(fragment, v)
        }
        inputEdit?.apply {
            setText(line)
            val modifyConfirmSb = modifyConfirmSb
            // Right after setText the text equals line, so confirm always starts disabled; for
            // example, seeded "abc" stays disabled until edited to something non-empty other than
            // "abc".
            modifyConfirmSb?.isEnabled = !TextUtils.isEmpty(this.text.toString()) && this.text.toString() != line
            this.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                PersonalInfoModifyLineFragment.handleFocusChange(fragment, this, v, hasFocus)
            }
            // Each edit refreshes the error tip against the limit, re-applies the confirm rule and
            // shows the clear icon only while text exists.
            onTextChanged {
                this@PersonalInfoModifyLineFragment.updateViewWhenInput(this, findErrorTip(this@PersonalInfoModifyLineFragment), inputLimit)
                val modifyConfirmSb = modifyConfirmSb
                modifyConfirmSb?.isEnabled = !TextUtils.isEmpty(text.toString()) && this@apply.text.toString() != line
                clearIcon?.visibility = if (TextUtils.isEmpty(text.toString())) View.GONE else View.VISIBLE
            }
            // This is installed after setText, so the seeded value is not filtered. Assigning the
            // array replaces any filters already on the view.
            this.filters = arrayOf<InputFilter>(EmojiInputFilter())
            this.setOnEditorActionListener { v, actionId, event ->
                PersonalInfoModifyLineFragment.handleEditorAction(fragment, v, actionId, event)
            }
            errorTip?.run {
                // The registration is paired with unRegisterAutoScroll in onDestroyView, so both
                // calls must stay in place.
                registerAutoScroll(this@apply, this@apply.parent as View, this)
            }

        }
    }

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_line_discord_view
    }

    override fun onBack() {
        this.personalInfoViewModel.trackEvent(StringFog.decrypt(""), StringFog.decrypt(""))
    }

    override fun onDestroyView() {
        inputEdit?.let { unRegisterAutoScroll(it) }
        super.onDestroyView()
    }

    override fun onInfoUpdate(success: Boolean, info: IxriZaPersonalInfo?, errorMsg: String?) {
        val viewModel = this.personalInfoViewModel
        val firstStr = StringFog.decrypt("")
        val secondStr = StringFog.decrypt("")
        val inputStr = inputEdit?.getText()?.toString() ?: ""
        viewModel.trackEvent(firstStr, secondStr, "", inputStr, success, errorMsg ?: "")
    }

    companion object {
        @JvmStatic
        private fun handleFocusChange(
            fragment: PersonalInfoModifyLineFragment,
            editText: EditText,
            v: View,
            hasFocus: Boolean
        ) {
            // Gaining focus shows the orange underline and shows the clear icon only when there is
            // text; losing focus hides the icon and turns the underline grey.
            if (hasFocus) {
                val visibility: Int =
                    if (!TextUtils.isEmpty(editText.getText().toString())) View.VISIBLE else View.GONE
                fragment.clearIcon?.visibility = visibility
                (editText.parent as View?)?.setBackgroundResource(R.drawable.uc_common_input_underline_orange)
            } else {
                fragment.clearIcon?.visibility = View.GONE
                (editText.parent as View?)?.setBackgroundResource(R.drawable.uc_common_input_underline_grey)
            }
        }

        @JvmStatic
        private fun handleEditorAction(
            fragment: PersonalInfoModifyLineFragment,
            v: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                val modifyConfirmSb = fragment.modifyConfirmSb
                if (modifyConfirmSb?.isEnabled == true) {
                    fragment.modifyConfirmSb?.performClick()
                }
            }
            // Returning false leaves the action unconsumed, so default IME handling still runs
            // after the optional confirm click.
            return false
        }

        @JvmStatic
        private fun findErrorTip(fragment: PersonalInfoModifyLineFragment): TextView? {
            return fragment.errorTip
        }

        @JvmStatic
        private fun handleClearClick(
            fragment: PersonalInfoModifyLineFragment,
            v: View
        ) {
            fragment.inputEdit?.setText("")
        }
    }

}
