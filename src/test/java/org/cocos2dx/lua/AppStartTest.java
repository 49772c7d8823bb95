/*
 * Starts the game activity once, then checks the application start, the activity lifecycle and a
 * few bridge calls as Lua sees them.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.entry.IxriZaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void gameActivityStartsAndAnswersATypedCall() throws Exception {
        GameDriver driver = GameDriver.start();
        // the application's start read the SDK config and handed the app token on
        assertTrue(RuntimeEnvironment.getApplication() instanceof IxriZaApplication);
        assertEquals("1000001", IxriZaCore.getGameAppId());
        // setup() takes the activity through create, start and resume.
        assertTrue(driver.activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        // A call without arguments prints only its return value.
        assertEquals("=> ar\n", driver.run("TargetConfigure.getChannel"));
        // a bridge call as Lua makes it reaches Lua back
        assertEquals("=> null\nlua UserSDKManager_ControlMuteVar(true)\n", driver.run("ChatSDKManager.setIsVolumeTurnOff true"));
        // The connection state is not returned; it comes back to Lua as a callback argument, false
        // here.
        assertEquals("=> null\nlua achievementModule_adnroid_callBackisConnect(false)\n", driver.run("AchievementModule.isConnect"));
    }
}
