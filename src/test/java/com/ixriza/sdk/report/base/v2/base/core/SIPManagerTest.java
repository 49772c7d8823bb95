package com.ixriza.sdk.report.base.v2.base.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixriza.sdk.core.IxriZaCore;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SIPManagerTest {

    @Test
    public void theServersIpListIsStoredAndGivesTheIpForItsDomain() throws Exception {
        TimeSyncTest.startSdk();
        IxriZaCore.setGameActivity(Robolectric.buildActivity(Activity.class).get());
        SIPManager.init();

        long deadline = System.currentTimeMillis() + 10_000;
        while (SIPManager.INSTANCE.getFastestIP("127.0.0.1").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("127.0.0.1", SIPManager.INSTANCE.getFastestIP("127.0.0.1"));
        assertEquals("", SIPManager.INSTANCE.getFastestIP("elsewhere.example"));
    }
}
