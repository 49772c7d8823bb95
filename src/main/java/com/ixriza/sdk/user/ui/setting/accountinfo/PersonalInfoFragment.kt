/*
 * Shows the user's personal profile fields (birthday, discord, line, whatsapp, phone) as setting
 * rows and sends taps on them to other pages. setup wires the top bar, then the row clicks (which
 * also subscribes to the shared view model's personal info LiveData), and only then asks that view
 * model to load, so the observer is registered before the load is requested. Each value delivered
 * goes through showPersonalInfo, which either switches to the error layout or fills the rows and
 * caches the value in personalInfo. Pages opened from the rows receive that cached value as JSON
 * in their arguments.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import com.ixriza.sdk.component.advert.admob.PersonalInfoViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.setDebouncedOnClickListener
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.user.base.FAQServiceManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.ui.BaseUCFragment
import com.ixriza.sdk.user.ui.setting.widget.SettingItemWidget

class PersonalInfoFragment : BaseUCFragment() {

    // Views are looked up lazily, from the fragment or from its view once it exists
    val discordWidget: SettingItemWidget? by if (view == null) {
        FindViewLazy<SettingItemWidget>(this, R.id.discordAw)
    } else {
        FindViewLazy<SettingItemWidget>(view!!, R.id.discordAw)
    }
    val lineWidget: SettingItemWidget? by if (view == null) {
        FindViewLazy<SettingItemWidget>(this, R.id.lineAw)
    } else {
        FindViewLazy<SettingItemWidget>(view!!, R.id.lineAw)
    }
    val whatsappWidget: SettingItemWidget? by if (view == null) {
        FindViewLazy<SettingItemWidget>(this, R.id.whatsAw)
    } else {
        FindViewLazy<SettingItemWidget>(view!!, R.id.whatsAw)
    }
    val phoneWidget: SettingItemWidget? by if (view == null) {
        FindViewLazy<SettingItemWidget>(this, R.id.phoneAw)
    } else {
        FindViewLazy<SettingItemWidget>(view!!, R.id.phoneAw)
    }
    val birthdayWidget: SettingItemWidget? by if (view == null) {
        FindViewLazy<SettingItemWidget>(this, R.id.birthdayAw)
    } else {
        FindViewLazy<SettingItemWidget>(view!!, R.id.birthdayAw)
    }
    val accountErrLayout: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.accountErrLl)
    } else {
        FindViewLazy<View>(view!!, R.id.accountErrLl)
    }
    val accountContentLayout: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.accountContentLl)
    } else {
        FindViewLazy<View>(view!!, R.id.accountContentLl)
    }
    val accountRetryView: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.accountRetryTv)
    } else {
        FindViewLazy<View>(view!!, R.id.accountRetryTv)
    }

    /**
     * activityViewModels scopes the view model to the host activity, so its instance and LiveData
     * are shared with other fragments of that activity.
     */
    private val personalInfoViewModel: PersonalInfoViewModel by activityViewModels()
    /**
     * Holds the last non-null info passed to showPersonalInfo and stays null until then;
     * openFragmentWithPersonalInfo serializes whatever it holds.
     */
    var personalInfo: IxriZaPersonalInfo? = null
    override fun layoutId(): Int {
        return R.layout.uc_account_info_fragment
    }

    private fun updateVisibilityByConfig() {
        // The initial load passes false and the retry button passes true; what the flag changes is
        // decided inside the view model.
        personalInfoViewModel.loadPersonalInfo(requireActivity(), false)

        // Type 1 shows discord only, type 2 also shows line and whatsapp
        if (SDKConfigManager.getSDKConfig().ucConfig?.personalInfoType == 1) {
            lineWidget?.visibility = View.GONE
            discordWidget?.visibility = View.VISIBLE
            whatsappWidget?.visibility = View.GONE
            // The phone row is shown only when the SDK config reports this feature as supported,
            // and the birthday row is visible in both types.
            val registration = if (SDKConfigManager.isSupported(
                    StringFog.decrypt("", "")
                )
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            phoneWidget?.visibility = registration
            birthdayWidget?.visibility = View.VISIBLE
        } else if (SDKConfigManager.getSDKConfig().ucConfig?.personalInfoType == 2) {
            lineWidget?.visibility = View.VISIBLE
            discordWidget?.visibility = View.VISIBLE
            whatsappWidget?.visibility = View.VISIBLE
            val registration = if (SDKConfigManager.isSupported(
                    StringFog.decrypt("", "")
                )
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            phoneWidget?.visibility = registration
            birthdayWidget?.visibility = View.VISIBLE
        }

    }

    fun setupTopBar() {
        // The help icon is set only when the base class provides ivRight. The click handler sits
        // on the llRight container, so a tap anywhere in it opens the FAQ.
        ivRight?.let {
            showRightButton()
            it.setImageResource(R.drawable.uc_header_help_faq)
        }
        llRight?.setDebouncedOnClickListener {
            FAQServiceManager.showModifyBirthDay(activity)
            personalInfoViewModel.trackPerInfoSelect(StringFog.decrypt("", ""), true, null)
        }

        // The tracking call is made before finish() is called.
        llBack?.setOnClickListener {
            personalInfoViewModel.trackPerInfoSelect(StringFog.decrypt("", ""), true, null)
            finish()
        }
    }

    fun setupClickListeners() {
        // Observing with viewLifecycleOwner removes the observer when the fragment's view is
        // destroyed.
        personalInfoViewModel.personalInfoLiveData.observe(viewLifecycleOwner) {
            showPersonalInfo(it)
        }

        lineWidget?.setOnClickListener {
            openFragmentWithPersonalInfo(StringFog.decrypt("", ""))
            personalInfoViewModel.trackPerInfoSelect(StringFog.decrypt("", ""), true, null)
        }

        discordWidget?.setOnClickListener {
            openFragmentWithPersonalInfo(StringFog.decrypt("", ""))
            personalInfoViewModel.trackPerInfoSelect(StringFog.decrypt("", ""), true, null)
        }

        whatsappWidget?.setOnClickListener {
            openFragmentWithPersonalInfo(StringFog.decrypt("", ""))
            personalInfoViewModel.trackPerInfoSelect(StringFog.decrypt("", ""), true, null)
        }

        phoneWidget?.setOnClickListener {
            openPhoneBinding()
            personalInfoViewModel.trackPerInfoSelect(StringFog.decrypt("", ""), true, null)
        }

        birthdayWidget?.setOnClickListener {
            // A birthday that is already filled cannot be changed here: the row only shows a toast
            // and reports isModify false. An empty birthday opens the edit page and reports true.
            // The toast text is tracked in both cases.
            val isModify = if (!TextUtils.isEmpty(birthdayWidget?.content)) {
                showToast(R.string.sdk_uc_change_birthday_toast)
                false
            } else {
                openFragmentWithPersonalInfo(StringFog.decrypt("", ""))
                true
            }
            personalInfoViewModel.trackPerInfoSelect(
                StringFog.decrypt("", ""),
                isModify,
                getString(R.string.sdk_uc_change_birthday_toast)
            )
        }

        // The error layout is replaced only once the LiveData delivers a non-null info.
        accountRetryView?.setOnClickListener {
            personalInfoViewModel.loadPersonalInfo(requireActivity(), true)
        }
    }

    override fun setup() {
        setupTopBar()
        setupClickListeners()
        updateVisibilityByConfig()
    }

    /**
     * bundle defaults to a new Bundle. When a caller passes one, its entries are kept and the info
     * JSON is added under a fixed key, replacing any value already stored there.
     */
    fun openFragmentWithPersonalInfo(
        page: String, bundle: Bundle = Bundle()
    ) {
        bundle.putString(StringFog.decrypt("", ""), GsonUtil.toJsonStr(personalInfo))
        openFragment(page, bundle)
    }

    /**
     * Tries three targets in order: a non-empty phone in the cached info, then a non-empty mobile
     * in the account info, and otherwise a fallback page. The early returns make sure each tap
     * opens only one page.
     */
    fun openPhoneBinding() {
        val bundle = Bundle()
        // Every route receives this same extra entry along with the personal info JSON.
        bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        personalInfo?.let {
            if (it.phone?.isNotEmpty() == true) {
                openFragmentWithPersonalInfo(StringFog.decrypt("", ""), bundle)
                return
            }
        }
        // Reached only when personalInfo is null or its phone is null or empty.
        accountViewModel.accountInfo?.let {
            if (it.mobile?.isNotEmpty() == true) {
                openFragmentWithPersonalInfo(StringFog.decrypt("", ""), bundle)
                return
            }
        }
        openFragmentWithPersonalInfo(StringFog.decrypt("", ""), bundle)
    }

    fun showPersonalInfo(info: IxriZaPersonalInfo?) {
        // A null value switches to the error layout, which holds the retry view, and leaves
        // personalInfo and the rows untouched, so any earlier value stays cached.
        if (info == null) {
            accountErrLayout?.visibility = View.VISIBLE
            accountContentLayout?.visibility = View.GONE
            return
        }

        accountErrLayout?.visibility = View.GONE
        accountContentLayout?.visibility = View.VISIBLE

        personalInfo = info
        // Null fields become empty strings. An absent birthday therefore leaves the content empty,
        // which the birthday click handler treats as editable.
        birthdayWidget?.content = info.birthday ?: ""
        discordWidget?.content = info.discord ?: ""
        lineWidget?.content = info.line ?: ""
        whatsappWidget?.content = info.whatsapp ?: ""
        phoneWidget?.content = info.phone ?: ""
    }


}
