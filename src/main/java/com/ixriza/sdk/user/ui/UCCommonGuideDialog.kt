/*
 * A full-screen guide dialog inflates whatever layout the caller passes to show() and reports
 * closing through an optional listener. show() sets cancelability, layout id and listener on a new
 * instance before showing it. The layout id survives recreation through the saved state, but the
 * listener does not. For the settings guide layout, the email and mobile rows are hidden when
 * LoginTypeMananger reports them as not integrated. setup() sets the title to three quarters of
 * the screen width and makes a tap on the root view close the dialog.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kotlin.properties.Delegates
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.util.getScreenWidth
import kotlin.jvm.JvmStatic

class UCCommonGuideDialog : BaseUCFullScreenDialogFragment() {

    interface GuidDismissListener {
        fun onDismiss()
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, cancelable: Boolean, layoutResId: Int, listener: GuidDismissListener? = null) {
            UCCommonGuideDialog().apply {
                isCancelable = cancelable
                this.layoutResId = layoutResId
                this.dismissListener = listener
            }.show(activity.supportFragmentManager, StringFog.decrypt("", ""))
        }
    }

    private var dismissListener: GuidDismissListener? = null

    /**
     * Reading this before show() or the state restore in onCreate has assigned it throws
     * IllegalStateException.
     */
    private var layoutResId: Int by Delegates.notNull()

    // Bind to the fragment while it has no view yet, otherwise to its view
    val tvTitle by (if (view == null) FindViewLazy<TextView>(this, R.id.tvTitle) else FindViewLazy<TextView>(view!!, R.id.tvTitle))

    private val emailView by (if (view == null) FindViewLazy<View>(this, R.id.rlEmail) else FindViewLazy<View>(view!!, R.id.rlEmail))

    private val mobileView by (if (view == null) FindViewLazy<View>(this, R.id.rlMobile) else FindViewLazy<View>(view!!, R.id.rlMobile))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.uc_dialogFragment_guide_theme)
        // Without this restore, onCreateView would read the unset delegate after recreation and
        // throw.
        savedInstanceState?.let { layoutResId = it.getInt("layoutResId") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("layoutResId", layoutResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row hiding below applies only to the settings guide layout.
        if (layoutResId == R.layout.uc_common_guide_setting_dialog) {
            if (!LoginTypeMananger.hasEmailIntegrated()) {
                // 配置里面没有邮箱的话，就需要隐藏掉
                emailView?.visibility = View.GONE
            }
            if (!LoginTypeMananger.hasMobileIntegrated()) {
                // 配置里面没有手机的话，就需要隐藏掉
                mobileView?.visibility = View.GONE
            }
        }
    }


    override fun setup() {
        tvTitle?.layoutParams?.apply {
            // Truncated to whole pixels, so a 1080 px wide screen gives 810.
            width = (requireActivity().getScreenWidth() * 0.75).toInt()
        }

        view?.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * The dialog is closed before the listener runs, so onDismiss sees it already closing.
     */
    private fun onCloseClicked(view: View) {
        closeDialog()
        dismissListener?.onDismiss()
    }
}
