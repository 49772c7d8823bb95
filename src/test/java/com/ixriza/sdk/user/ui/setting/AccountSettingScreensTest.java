/*
 * Hosts the account settings and personal info fragments with a logged-in player, taps one control
 * on each, and checks the Line editor fragment is added over the screen, which stays held. Setup
 * and teardown are the same as in the other account screen tests.
 */
package com.ixriza.sdk.user.ui.setting;

import static org.junit.Assert.assertEquals;

import com.ixriza.sdk.user.ui.AccountScreens;
import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The settings and personal info screens hosted in the game's activity as RouteUtil.open hosts them. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingScreensTest {
    private AccountScreens s;

    @Before
    public void start() throws Exception {
        s = AccountScreens.start();
        AccountScreens.pause();
        AccountScreens.loginAs("100042", "1");
    }

    @After
    public void forget() {
        AccountScreens.forget();
    }

    @Test
    public void theSettingsOpenTheRoutedScreenForTheSecurityPasswordSwitch() {
        AccountSettingFragment screen = s.host(new AccountSettingFragment(), null);
        // The security password switch routes to the editor instead of changing in place.
        s.tap(screen, "switchSecurityPwd");
        assertEquals(List.of("AccountSettingFragment", "PersonalInfoModifyLineFragment"), s.screens());
    }

    @Test
    public void personalInfoOpensTheRoutedEditor() {
        PersonalInfoFragment screen = s.host(new PersonalInfoFragment(), null);
        // The birthday row opens the same editor fragment as the other personal info routes.
        s.tap(screen, "birthdayAw");
        assertEquals(List.of("PersonalInfoFragment", "PersonalInfoModifyLineFragment"), s.screens());
    }
}
