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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(view.id, LoginSwitchFragment().apply { arguments = this@LoginHostFragment.arguments })
                .commit()
        }
    }
}
