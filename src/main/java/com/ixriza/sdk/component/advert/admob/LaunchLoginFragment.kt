/*
 * Shows a dialog-style launch login screen whose first login type comes from the fragment
 * arguments, else the account's last login type, else the first integrated type. A third-party
 * type gets a single tappable button that calls loginWithThird, while a passport type reveals the
 * input area and loads a sub-fragment into subContainer. The other integrated types go into a
 * horizontal list below. A list tap either starts a third-party login or switches to a passport
 * sub-fragment and rebuilds the list. Any account change closes the screen, and the autofill and
 * dimension hooks save, restore and size the dialog.
 */
package com.ixriza.sdk.component.advert.admob

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.keyboardmonitor.KeyboardMonitor
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.LoginTypeInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getDefaultImportantForAutofill
import com.ixriza.sdk.user.base.util.getScreenWidth
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openSubFragment
import com.ixriza.sdk.user.base.util.setImportantForAutofillNo
import com.ixriza.sdk.user.base.widget.ThirdPartyRecyclerView
import com.ixriza.sdk.user.ui.BaseLoginFragment
import com.ixriza.sdk.user.ui.ItemClickListener

/**
 * Open so subclasses can override the base login hooks; every view below is nullable and resolved
 * lazily by id.
 */
@AnalyticsPVName(pvName = "launchloginview")
open class LaunchLoginFragment : BaseLoginFragment() {

    /**
     * Each lookup goes through FindViewLazy and may yield null, so every use is written with ?.
     * and does nothing when the view is absent.
     */
    private val rootLayout: View? by if (view == null) FindViewLazy<View>(this, R.id.llRoot) else FindViewLazy<View>(view!!, R.id.llRoot)
    private val iconImage: ImageView? by if (view == null) FindViewLazy<ImageView>(this, R.id.ivIcon) else FindViewLazy<ImageView>(view!!, R.id.ivIcon)
    private val logoImage: ImageView? by if (view == null) FindViewLazy<ImageView>(this, R.id.ivLogo) else FindViewLazy<ImageView>(view!!, R.id.ivLogo)
    private val inputAreaLayout: View? by if (view == null) FindViewLazy<View>(this, R.id.llInputArea) else FindViewLazy<View>(view!!, R.id.llInputArea)
    private val thirdLoginLayout: View? by if (view == null) FindViewLazy<View>(this, R.id.llThirdLogin) else FindViewLazy<View>(view!!, R.id.llThirdLogin)
    private val thirdLoginText: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.tvThirdLogin) else FindViewLazy<TextView>(view!!, R.id.tvThirdLogin)
    private val thirdLabelText: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.tvThirdLabel) else FindViewLazy<TextView>(view!!, R.id.tvThirdLabel)
    private val thirdRecyclerView: ThirdPartyRecyclerView? by if (view == null) FindViewLazy<ThirdPartyRecyclerView>(this, R.id.rvThird) else FindViewLazy<ThirdPartyRecyclerView>(view!!, R.id.rvThird)

    /**
     * Snapshot taken when the fragment is created; setup falls back to index 0, so this list must
     * be non-empty by then.
     */
    var loginTypes = LoginTypeMananger.getIntegratedLoginTypeInfoList()

    override fun layoutId(): Int {
        return R.layout.uc_login_dialog_fragment
    }

    override fun setup() {
        // The keyboard monitor is attached to the activity before the base setup runs.
        KeyboardMonitor.injectMonitor(requireActivity())
        super.setup()
        reportViewModel.reportPageView()

        hideHeader()

        // A null or empty argument falls back to the account's last login type; an unknown name
        // then falls back to loginTypes[0].
        var loginType = arguments?.getString(StringFog.decrypt("", ""))
        if (loginType.isNullOrEmpty()) {
            loginType = AccountManager.getInstance().lastLoginType
        }

        // 通过loginType 获取对应的loginTypeInfo
        // 如果loginTypeInfo 为null，代表这个接口没有支持的loginType，我们显示第一个支持的loginType 即可。
        // 点第三方不显示EditText，显示对应的第三方登录。 然后第三方列表显示下面的第三方有哪些就可以。

        val loginTypeInfo = LoginTypeMananger.getIntegratedLoginTypeByName(loginType!!) ?: loginTypes[0]
        // Third-party branch: the button takes the type's launch background, icon, text colour and
        // label, and a tap starts that platform's login. The list margin uses the dialog-specific
        // dimension.
        if (loginTypeInfo.isThirdParty()) {
            thirdLoginLayout?.isVisible = true
            thirdLoginLayout?.setBackgroundResource(loginTypeInfo.launchNormalBackground)
            iconImage?.setImageResource(loginTypeInfo.launchUnBindIconRes)
            thirdLoginText?.setTextColor(resources.getColorStateList(loginTypeInfo.launchNormalTextColor))
            thirdLoginText?.setText(loginTypeInfo.loginTextRes)
            thirdLoginLayout?.setOnClickListener {
                loginWithThird(loginTypeInfo.platform)
            }
            applyThirdListBottomMargin(R.dimen.uc_login_dialog_third_list_bottom_margin)
        } else {
            // Passport branch: the input area is shown, and one of two sub-fragments, chosen by
            // platform, is loaded into subContainer.
            inputAreaLayout?.isVisible = true
            if (loginTypeInfo.platform == StringFog.decrypt("", "")) {
                openSubFragment(
                    StringFog.decrypt("", ""),
                    R.id.subContainer
                )
            } else {
                openSubFragment(
                    StringFog.decrypt("", ""),
                    R.id.subContainer
                )
            }
        }

        // Only the China version swaps the logo; otherwise the layout's default logo stays.
        if (IxriZaCore.getChinaVersion()) {
            logoImage?.setImageResource(R.drawable.uc_login_dialog_logo_cn)
        }

        // Types are excluded by order, not identity; e.g. orders 1, 2, 3 with order 2 shown leave
        // 1 and 3, and any other type sharing order 2 is dropped too.
        setupThirdLoginList(loginTypes.filter { it.order != loginTypeInfo.order })
    }

    /**
     * 横屏时修改第三方列表的底部边距
     */
    private fun applyThirdListBottomMargin(@DimenRes bottomMarginDims: Int) {
        // Portrait keeps the layout's margin; if the layout params are not MarginLayoutParams the
        // safe cast yields null and nothing changes.
        if (isLandscape()) {
            (thirdRecyclerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                resources.getDimension(bottomMarginDims).toInt()
        }
    }

    /**
     * Results are not handled here; the screen closes through onAccountInfoChanged instead.
     */
    override fun loginOperationResult(code: Int) {

    }

    /**
     * Back press only writes a debug log; no navigation happens in this override.
     */
    override fun handleBackPressed() {
        LogUtil.d(StringFog.decrypt("", ""))
    }

    /**
     * Saves the activity's current autofill setting before excluding the whole hierarchy, so this
     * must run before resetActivityImportantForAutofill restores it.
     */
    override fun disableActivityImportantForAutofill() {
        activityImportantForAutofill = activity?.getDefaultImportantForAutofill()
        activity?.setImportantForAutofillNo(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
    }

    /**
     * Any account change, including a null one, closes the screen.
     */
    override fun onAccountInfoChanged(accountInfo: AccountInfo?)  {
        finish()
    }

    private fun setupThirdLoginList(list: List<LoginTypeInfo>) {
        // The label and list are only ever made visible here, never hidden, so a later rebuild
        // with an empty list leaves them showing.
        if (list.isNotEmpty()) {
            thirdLabelText?.isVisible = true
            thirdRecyclerView?.isVisible = true
        }
        thirdRecyclerView?.apply {
            // Reverse layout follows isRtl, so items flow from the right edge in right-to-left
            // locales.
            layoutManager = LinearLayoutManager(this@LaunchLoginFragment.context, RecyclerView.HORIZONTAL, this@LaunchLoginFragment.isRtl)
            setMaxShowCount(5)
            // Each call installs a new adapter, so a rebuild from the click handler replaces the
            // previous list entirely.
            adapter = ThirdPartyLoginAdapter(
                requireContext(),
                accountInfo,
                list,
                true,
                1,
                true,
                object : ItemClickListener<LoginTypeInfo> {
                    override fun onItemClicked(position: Int, loginTypeInfo: LoginTypeInfo) {
                        // Passport items swap the third-party button for the input area, then
                        // rebuild the list without the chosen type, open its sub-fragment and
                        // apply the non-dialog margin. A platform matching neither case only
                        // toggles visibility.
                        if (loginTypeInfo.isPassport()) {
                            thirdLoginLayout?.isVisible = false
                            inputAreaLayout?.isVisible = true
                            when (loginTypeInfo.platform) {
                                StringFog.decrypt("", "") ->{
                                    setupThirdLoginList(loginTypes.filter {
                                        // The name lookup runs once per element; if it returns
                                        // null, the comparison with null keeps every element.
                                        it.order != LoginTypeMananger.getIntegratedLoginTypeByName(
                                            StringFog.decrypt("", ""))?.order
                                    })
                                    this@LaunchLoginFragment.openSubFragment(StringFog.decrypt("", ""),R.id.subContainer)
                                    applyThirdListBottomMargin(R.dimen.uc_login_third_list_bottom_margin)
                                }
                                StringFog.decrypt("", "") -> {
                                    setupThirdLoginList(loginTypes.filter {
                                        it.order != LoginTypeMananger.getIntegratedLoginTypeByName(
                                            StringFog.decrypt("", ""))?.order
                                    })
                                    this@LaunchLoginFragment.openSubFragment(StringFog.decrypt("", ""),R.id.subContainer)
                                    applyThirdListBottomMargin(R.dimen.uc_login_third_list_bottom_margin)
                                }
                            }
                        } else {
                            // Any non-passport item starts that platform's login directly.
                            loginWithThird(loginTypeInfo.platform)
                        }
                    }
                }
            )
        }
    }

    override fun resetActivityImportantForAutofill() {
        activity?.setImportantForAutofillNo(activityImportantForAutofill)
    }

    override fun resetDimension() {
        // Height wraps content. Width is 51% of screen width in landscape and 91% in portrait;
        // e.g. 1080 px portrait gives 982.8, truncated to 982.
        rootLayout?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        rootLayout?.layoutParams?.width = (requireActivity().getScreenWidth() * if (isLandscape()) 0.51 else 0.91).toInt()

        rootLayout?.apply {
            background = this@LaunchLoginFragment.resources.getDrawable(R.drawable.uc_login_dialog_bg)
        }

        // The mask colour fills the area around the sized dialog.
        setRootBackgroundColor(R.color.uc_dialog_mask)
    }


}
