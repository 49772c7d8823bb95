/*
 * A dialog fragment that starts a network diagnosis and shows its stages. The static show method
 * builds the dialog and shows it. initView sizes the container and wires the close and start
 * buttons. Pressing start passes the dialog to diagnoseViewModel.startDiagnose as its listener.
 * After that, onBegin, onProgress and onComplete update the views, and onCancel closes the dialog.
 */
package com.ixriza.sdk.netdiagnose.manual.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.setDebouncedOnClickCallback
import com.ixriza.sdk.netdiagnose.ali.R
import com.ixriza.sdk.user.base.util.ResourceUtilKt.getScreenHeight
import com.ixriza.sdk.user.base.util.ResourceUtilKt.getScreenWidth
import com.ixriza.sdk.user.base.util.ResourceUtilKt.isLandscape

class DiagnoseDialog : BaseDialog(), IDiagnoseListener {

    companion object {
        @JvmStatic
        fun show(cancelable: Boolean, activity: FragmentActivity) {
            val dialog = DiagnoseDialog()
            dialog.isCancelable = cancelable
            dialog.show(activity.supportFragmentManager, "DiagnoseDialog")
        }
    }

    /**
     * Landscape uses 42% of the longer screen side and portrait uses 90% of the shorter one. For a
     * 1080x2340 screen, portrait gives 0.9*1080 = 972, and landscape gives 0.42*2340 = 982.8,
     * which toInt truncates to 982.
     */
    private val dialogWidth: Int
        get() = (if (isLandscape(requireActivity())) {
            0.42f * Math.max(getScreenWidth(requireActivity()), getScreenHeight(requireActivity()))
        } else {
            0.9f * Math.min(getScreenWidth(requireActivity()), getScreenHeight(requireActivity()))
        }).toInt()

    override fun initView() {
        // The size is applied only when both the container and its layout params exist; otherwise
        // the layout's own size stays.
        container?.apply {
            layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = dialogWidth
            }
        }
        close?.setOnClickListener {
            dialog?.dismiss()
        }
        diagnoseBtn?.setOnClickListener {
            // The dialog itself is the listener, so the diagnosis reports back through the
            // callbacks below.
            diagnoseViewModel.startDiagnose(this)
        }
    }

    override fun onBegin() {
        // UI changes are posted to the view's queue rather than applied directly. If the view is
        // already gone, the update is skipped.
        view?.post {
            progressbar?.onBegin()
            close?.visibility = View.GONE
            title?.visibility = View.GONE
            status?.visibility = View.VISIBLE
            tips?.apply {
                text = resources.getString(R.string.sdk_diagnose_executing_content)
                setTextColor(Color.parseColor("#999999"))
            }
            // While the diagnosis runs, the same button acts as cancel. It opens a confirmation
            // dialog instead of stopping the run itself.
            diagnoseBtn?.apply {
                text = resources.getString(R.string.sdk_cancel_button)
                setDebouncedOnClickCallback {
                    ConfirmDialog.show(requireActivity())
                }
            }
        }
    }

    override fun onProgress(progress: Int) {
        view?.post {
            progressbar?.onProgress(progress)
        }
    }

    /**
     * Unlike the other callbacks, this one dismisses directly without posting to the view.
     */
    override fun onCancel() {
        dialog?.dismiss()
    }

    override fun onComplete() {
        view?.post {
            progressbar?.onComplete()
            // INVISIBLE keeps the tips' space in the layout, so the status and button do not
            // shift.
            tips?.visibility = View.INVISIBLE
            status?.text = resources.getString(R.string.sdk_diagnose_complete)
            diagnoseBtn?.apply {
                text = resources.getString(R.string.sdk_confirm_button)
                // After completion, the button only closes the dialog.
                setOnClickListener {
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_diagnose
    }

    // Views are looked up lazily, from the fragment while it has no view yet
    private val container: LinearLayout? by if (view == null) FindViewLazy<LinearLayout>(this, R.id.root_container) else FindViewLazy<LinearLayout>(view!!, R.id.root_container)

    /**
     * The fragment-or-view choice for each delegate is made once, when the property is
     * initialized.
     */
    private val close: ImageView? by if (view == null) FindViewLazy<ImageView>(this, R.id.closeIv) else FindViewLazy<ImageView>(view!!, R.id.closeIv)

    private val progressbar: DiagnoseProgressView? by if (view == null) FindViewLazy<DiagnoseProgressView>(this, R.id.progress) else FindViewLazy<DiagnoseProgressView>(view!!, R.id.progress)

    private val title: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.title) else FindViewLazy<TextView>(view!!, R.id.title)

    private val status: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.statusTv) else FindViewLazy<TextView>(view!!, R.id.statusTv)

    private val tips: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.tips) else FindViewLazy<TextView>(view!!, R.id.tips)

    private val diagnoseBtn: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.diagnoseBtn) else FindViewLazy<TextView>(view!!, R.id.diagnoseBtn)
}
