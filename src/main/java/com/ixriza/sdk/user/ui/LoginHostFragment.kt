/*
 * Builds a bare FrameLayout with a generated id and, the first time only, places a
 * LoginSwitchFragment in it that shares this fragment's arguments. The id is kept in the saved
 * state, so after recreation the child finds its container again.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Holds the account switch ([LoginSwitchFragment]) as its child, with its own arguments; the
 * switch finishes its host when it is left in landscape.
 */
class LoginHostFragment : Fragment() {

    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) {
            // The child fragment manager puts a restored switch back into the view with its old
            // container id, so that id must be reused.
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
            if (containerId == View.NO_ID) containerId = View.generateViewId()
        }
        return FrameLayout(inflater.context).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On restore the child manager brings back the switch by itself, and another replace would
        // build a second one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, LoginSwitchFragment().apply { arguments = this@LoginHostFragment.arguments })
                .commit()
        }
    }

    private companion object {
        const val KEY_CONTAINER_ID = "login_host_container_id"
    }
}
