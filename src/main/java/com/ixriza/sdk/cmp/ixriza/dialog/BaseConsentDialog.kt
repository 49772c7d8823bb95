/*
 * Shows a consent dialog as a fragment laid over the game activity's content view. The companion
 * show method adds it, onCreateView inflates a shared frame, and onViewCreated puts the subclass
 * layout inside, sizes the dialog box from the screen's short edge, wires the close, confirm and
 * refuse views, and then calls doBusiness. Subclasses tune behaviour through the open with… hooks
 * and the click callbacks. The dialog removes itself when the default handlers run, and also on
 * any consent state the shared view model publishes.
 */
package com.ixriza.sdk.cmp.ixriza.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.ixriza.sdk.cmp.ixriza.R
import com.ixriza.sdk.cmp.ixriza.view.FontParseUtils
import com.ixriza.sdk.cmp.ixriza.viewmodel.ConsentViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ScreenUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.report.base.ReportManager
import kotlin.math.min
import kotlin.math.roundToInt

abstract class BaseConsentDialog : Fragment() {

    companion object {

        /**
         * The work runs on the UI thread, and only when the game activity is a FragmentActivity;
         * otherwise nothing is shown. commitAllowingStateLoss lets the add go through even after
         * the activity has saved its state.
         */
        fun show(dialog: BaseConsentDialog, bundle: Bundle? = Bundle()) {
            tryCatch {
                val gameActivity = IxriZaCore.getGameActivity()
                gameActivity?.runOnUiThread {
                    if (gameActivity is FragmentActivity) {
                        val transaction = gameActivity.supportFragmentManager.beginTransaction()
                        dialog.arguments = bundle
                        transaction.add(android.R.id.content, dialog).commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    private var rootView: View? = null
    /**
     * The delegate is chosen while the fragment is being constructed, when view is still null, so
     * the fragment-based lookup is the one used.
     */
    private val content: FrameLayout? by (if (view == null) FindViewLazy<FrameLayout>(this, R.id.contentFl) else FindViewLazy<FrameLayout>(view!!, R.id.contentFl))
    private val close: View? by (if (view == null) FindViewLazy<View>(this, R.id.closeIv) else FindViewLazy<View>(view!!, R.id.closeIv))
    val confirmTx: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.confirmTx) else FindViewLazy<TextView>(view!!, R.id.confirmTx))
    val refuseTx: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.refuseTx) else FindViewLazy<TextView>(view!!, R.id.refuseTx))
    private val dialogLl: ConstraintLayout? by (if (view == null) FindViewLazy<ConstraintLayout>(this, R.id.dialogLl) else FindViewLazy<ConstraintLayout>(view!!, R.id.dialogLl))
    val spacer: View? by (if (view == null) FindViewLazy<View>(this, R.id.spacer) else FindViewLazy<View>(view!!, R.id.spacer))
    val btLl: LinearLayout? by (if (view == null) FindViewLazy<LinearLayout>(this, R.id.btLl) else FindViewLazy<LinearLayout>(view!!, R.id.btLl))

    /**
     * Read once. Missing arguments or a missing key both give false.
     */
    val isForce: Boolean by lazy { arguments?.getBoolean("CMP_DIALOG_IS_FORCE", false) ?: false }
    val consentViewModel: ConsentViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Gives "1" for a normal dialog and "2" for a forced one.
     */
    val optTime: String by lazy { if (!isForce) "1" else "2" }
    /**
     * This is the smaller screen side, so a 1080x2400 screen gives 1080 in either orientation.
     */
    val shortEdge: Int by lazy { min(ScreenUtil.getScreenWidth(requireContext()), ScreenUtil.getScreenHeight(requireContext())) }
    /**
     * In portrait this is height divided by width. In landscape the width is the height divided by
     * this value.
     */
    open val dialogRatio: Float
        get() = if (ScreenUtil.isLandscape(requireContext())) 0.7692308f else 1.1522388f

    open val edgeRatio: Float
        get() = if (ScreenUtil.isLandscape(requireContext())) 0.8f else 0.8933333f

    /**
     * Parsed lazily, so a bad colour string only fails on the first draw, and that draw runs
     * inside tryCatch.
     */
    private val hyperlinkColor: Int by lazy { Color.parseColor(FontParseUtils.hyperlinkColor) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated root is cached, so a view recreated for the same instance reuses it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tryCatch {

            // With no parent, the root's layout_ attributes of the subclass layout are dropped,
            // and the content frame gives it its own default params.
            val inflate = LayoutInflater.from(context).inflate(layoutId(), null)
            if (inflate != null) {
                content?.addView(inflate)
            }
            if (withEnterAnimation()) {
                dialogLl?.let {
                    val pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
                    val pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
                    val animator = ObjectAnimator.ofPropertyValuesHolder(it, pvhX, pvhY)
                    animator.duration = 300L
                    animator.start()
                }
            }

            // In landscape with short edge 1080, the height is 0.8*1080=864 and the width is
            // 864/0.7692308≈1123. In portrait, the width is 0.8933333*1080≈965 and the height is
            // 965*1.1522388≈1112.
            dialogLl?.layoutParams?.let {
                if (ScreenUtil.isLandscape(requireContext())) {
                    val expectHeight = (edgeRatio * shortEdge).toInt()
                    it.width = (expectHeight / dialogRatio).toInt()
                    // With adjusted height, the dialog keeps its layout height and only the
                    // content frame wraps its children.
                    if (withAdjustHeight()) {
                        content?.layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    } else {
                        it.height = expectHeight
                    }
                } else {
                    it.width = (edgeRatio * this.shortEdge).roundToInt()
                    if (!withAdjustHeight()) {
                        it.height = (it.width * dialogRatio).roundToInt()
                    } else {
                        content?.layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    }
                }
            }

            close?.apply {
                if (IxriZaCore.isRTL()) {
                    rotation = 270f
                }
                // INVISIBLE keeps the button's space, so the layout does not shift when it is
                // hidden.
                visibility = if (withCloseBt()) View.VISIBLE else View.INVISIBLE
                setOnClickListenerWithAnimation(false,
                    R.animator.animation_icon_scale,
                    R.animator.animation_icon_scale_restore) {
                    onClose()
                }
            }
            confirmTx?.setOnClickListenerWithAnimation(false,
                R.animator.animation_button_scale,
                R.animator.animation_button_scale_restore) {
                onPositiveClick()
            }
            refuseTx?.setOnClickListenerWithAnimation(false,
                R.animator.animation_button_scale,
                R.animator.animation_button_scale_restore) {
                onNegativeClick()
            }
            // The root's own background acts as the mask; clearing it leaves the game visible
            // behind the dialog.
            if (!withMask()) {
                rootView?.setBackgroundColor(Color.TRANSPARENT)
            }
            doBusiness()
            val stateLiveData = consentViewModel.consentStateLiveData
            // LiveData replays its current value to a new observer, so a state set before this
            // point closes the dialog at once.
            stateLiveData.observe(viewLifecycleOwner) {
                finish()
            }
        }

    }

    abstract fun layoutId(): Int

    abstract fun doBusiness()

    open fun withMask(): Boolean {
        return true
    }

    open fun withCloseBt(): Boolean {
        return true
    }

    open fun withAdjustHeight(): Boolean {
        return false
    }

    open fun withEnterAnimation(): Boolean {
        return true
    }

    open fun onPositiveClick() {
        finish()
    }

    open fun onNegativeClick() {
        finish()
    }

    open fun onClose() {
        reportClose()
        finish()
    }

    /**
     * Failures are swallowed, for example parentFragmentManager throwing once the fragment is
     * detached.
     */
    private fun finish() {
        tryCatch {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(this).commit()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Called only from onClose, before finish. Subclasses override it to report the close.
     */
    open fun reportClose() {}
    fun openPolicy() {
        consentViewModel.openPolicy()
    }

    fun openTerms() {
        consentViewModel.openTerms()
    }

    fun generateClickSpan(clickEvent: (() -> Unit)? = null): ClickableSpan {
        return object : ClickableSpan() {
            /**
             * Debounce interval in milliseconds.
             */
            private val debounceInterval = 500L // 消抖时间间隔（毫秒）
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()
                // lastClickTime starts at 0, so the first click always passes. With a first click
                // at time t, a click at t+300 is ignored and one at t+600 runs.
                if (currentTime - lastClickTime > debounceInterval) {
                    lastClickTime = currentTime
                    clickEvent?.invoke()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                tryCatch {
                    ds.isUnderlineText = false
                    ds.color = hyperlinkColor
                    // The optional colour resource is looked up by name on each draw. An id of 0
                    // means it is absent, and then no background is set.
                    val bgId = resources.getIdentifier("clickSpanBg", "color", requireContext().packageName)
                    if (bgId > 0) {
                        ds.bgColor = resources.getColor(bgId)
                    }
                }
            }
        }
    }

    open fun reportStartupEvent(event: String, page: String? = null) {
        // Forced dialogs report nothing. Otherwise the map holds "page" only when a page is given,
        // and is empty when it is not.
        if (isForce) return
        ReportManager.getInstance().reportEvent(event, HashMap<String, String>(1, 1f).apply {
            page?.let {
                put("page", it)
            }
        })
    }
}
