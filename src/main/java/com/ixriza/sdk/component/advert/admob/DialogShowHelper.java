/*
 * Shows a given warning dialog fragment inside a given activity. Both arguments are null-checked
 * first, and then the dialog is shown through the activity's support fragment manager.
 */
package com.ixriza.sdk.component.advert.admob;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.user.base.StringFog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DialogShowHelper {

  /**
   * 展示一个弹框
   * @param warnDialog 弹框
   * @param fragmentActivity 容器
   */
  public static final void showDialog(@NotNull WarnDialogFragment warnDialog,
                                      @NotNull FragmentActivity fragmentActivity) {
    Intrinsics.checkNotNullParameter(warnDialog, StringFog.decrypt("", ""));
    Intrinsics.checkNotNullParameter(fragmentActivity, StringFog.decrypt("", ""));

    // DialogFragment.show commits a fragment transaction, so it must run before the activity saves
    // its state.
    warnDialog.show(fragmentActivity.getSupportFragmentManager(),
            StringFog.decrypt("", ""));
  }

}
