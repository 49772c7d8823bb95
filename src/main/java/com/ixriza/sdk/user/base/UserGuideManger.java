/*
 * Shows two one-time guide dialogs, one for switching accounts and one for settings. Each is gated
 * by a flag from the server config and by a boolean in this class's shared preferences file.
 * showSwitchAccountGuide is the entry point. When its server flag is off it goes straight to the
 * settings guide; otherwise it shows its dialog and opens the settings guide when that dialog is
 * dismissed.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.user.ui.UCCommonGuideDialog;

public class UserGuideManger {

    private final String SP_NAME = StringFog.decrypt("", "");
    private final String NEED_SHOW_SWITCH_GUIDE = StringFog.decrypt("", "");
    private final String NEED_SHOW_SETTING_GUIDE = StringFog.decrypt("", "");
    private SharedPrefUtil sharedPrefUtil;

    public static final class SingletonHolder {
        private static final UserGuideManger INSTANCE = new UserGuideManger();
    }

    public static UserGuideManger getInstance() {
        return UserGuideManger.SingletonHolder.INSTANCE;
    }

    private UserGuideManger() {
        // The preferences are opened once, from IxriZaCore's application context, when getInstance
        // is first called.
        sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), SP_NAME);
    }

    public void showSwitchAccountGuide(final FragmentActivity activity) {
        String isGuide = ServerConfigManager.getInstance().getServerConfig().getIsGuide();

        // Any server value other than the one compared here, null included, counts as closed.
        boolean isCloseSwitchAccountGuide = !TextUtils.equals(StringFog.decrypt("", ""), isGuide);
        if (isCloseSwitchAccountGuide) {
            showSettingGuide(activity);
            return;
        }
        // Defaults to true, so the guide shows the first time and is then marked as shown.
        boolean needShow = sharedPrefUtil.getBoolean(NEED_SHOW_SWITCH_GUIDE, true);
        if (needShow) {

            UCCommonGuideDialog.show(activity, true, R.layout.uc_common_guide_dialog, new UCCommonGuideDialog.GuidDismissListener() {
                @Override
                public void onDismiss() {
                    showSettingGuide(activity);
                }
            });
            // Cleared right after show is called rather than on dismiss, so the guide does not
            // appear again even if the dismiss callback never runs.
            sharedPrefUtil.putBoolean(NEED_SHOW_SWITCH_GUIDE, false);
        }

    }

    public void showSettingGuide(FragmentActivity activity) {
        String isSettingGuide = ServerConfigManager.getInstance().getServerConfig().getIsSettingGuide();

        boolean isCloseSwitchAccountGuide = !TextUtils.equals(StringFog.decrypt("", ""), isSettingGuide);
        // When the settings flag is closed nothing is shown, and the chain started by
        // showSwitchAccountGuide ends here.
        if (isCloseSwitchAccountGuide) {
            return;
        }
        boolean needShow = sharedPrefUtil.getBoolean(NEED_SHOW_SETTING_GUIDE, true);
        if (needShow) {

            // The dismiss callback is empty because no guide follows this one.
            UCCommonGuideDialog.show(activity, true, R.layout.uc_common_guide_setting_dialog, new UCCommonGuideDialog.GuidDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            sharedPrefUtil.putBoolean(NEED_SHOW_SETTING_GUIDE, false);
        }
    }
}
