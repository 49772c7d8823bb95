package com.ixriza.sdk.launch.base;

import com.ixriza.sdk.core.widget.activity.BaseActivity;

/**
 * An SDK activity whose screens are fragments; when the process was recycled, CrashHandler pops
 * them before the game is started again.
 */
public abstract class BaseUIActivity extends BaseActivity {
}
