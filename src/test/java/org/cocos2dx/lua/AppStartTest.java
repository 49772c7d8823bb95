package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void gameActivityStartsAndAnswersATypedCall() throws Exception {
        GameDriver driver = GameDriver.start();
        assertTrue(driver.activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        assertEquals("=> ar\n", driver.run("TargetConfigure.getChannel"));
    }
}
