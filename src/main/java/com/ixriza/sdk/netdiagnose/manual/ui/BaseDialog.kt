/*
 * Base for the diagnose dialogs. Subclasses supply a layout id and may override initView. This
 * class applies the no-title theme, inflates the layout and switches the window to immersive
 * fullscreen before initView runs. All subclasses share one DiagnoseViewModel scoped to the
 * hosting activity.
 */
package com.ixriza.sdk.netdiagnose.manual.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.ixriza.sdk.netdiagnose.ali.R
import com.ixriza.sdk.netdiagnose.manual.viewmodel.DiagnoseViewModel

abstract class BaseDialog : DialogFragment() {

    /**
     * Scoped to the activity, so every BaseDialog shown from that activity gets the same instance;
     * for example, ConfirmDialog's cancel reaches the diagnose started elsewhere.
     */
    val diagnoseViewModel: DiagnoseViewModel by viewModels(ownerProducer = { requireActivity() })

    abstract fun getLayoutId(): Int

    private fun setupFullScreenUI() {
        try {
            // Hides the status and navigation bars. IMMERSIVE_STICKY lets them reappear briefly on
            // a swipe and hide again.
            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialogFragment_theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By onViewCreated the dialog window exists, so the flags can apply. initView runs
        // afterwards so subclasses see the inflated views.
        setupFullScreenUI()
        initView()
    }

    open fun initView() {}
}
