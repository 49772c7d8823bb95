package com.ixriza.sdk.core;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Ban detection before a login: without a security module the device counts as not banned, at once. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaSecurityTest {
    @Test
    public void withoutASecurityModuleTheDeviceIsNotBanned() throws Exception {
        GameDriver driver = GameDriver.start();
        List<Boolean> answers = new ArrayList<>();
        IxriZaSecurity.fetchBanDetectionResult(driver.activity, banned -> {
            answers.add(banned);
            return Unit.INSTANCE;
        });

        assertEquals(List.of(false), answers);
    }
}
