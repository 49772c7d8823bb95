package com.ixriza.sdk.user.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.ixriza.sdk.user.base.util.RouteUtil

/**
 * Hosts an account screen opened through [RouteUtil.open] from a context that is no FragmentActivity:
 * opens the route named by the extra [RouteUtil.KEY_TAG] with the bundle [RouteUtil.KEY_EXTRA], and
 * finishes once the last screen has left the back stack.
 */
class UCProxyActivity : AppCompatActivity() {

    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (supportFragmentManager.backStackEntryCount == 0 && !isFinishing) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        if (savedInstanceState != null) {
            return
        }
        val route = intent.getStringExtra(RouteUtil.KEY_TAG)
        if (route == null) {
            finish()
            return
        }
        RouteUtil.open(this, route, intent.getBundleExtra(RouteUtil.KEY_EXTRA), false)
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroy()
    }
}
