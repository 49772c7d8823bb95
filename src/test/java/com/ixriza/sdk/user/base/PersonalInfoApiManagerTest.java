/*
 * Sends a personal-info fetch for one user id, runs the main looper up to fifty times until the
 * Kotlin callback answers, and checks that there was exactly one answer and that it was false.
 */
package com.ixriza.sdk.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/** The personal info of a third-party account, as far as it runs: a fetch that cannot be sent answers false once. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoApiManagerTest {
    @Test
    public void aFetchThatCannotBeSentAnswersFalseOnce() throws Exception {
        GameDriver driver = GameDriver.start();
        List<Boolean> answers = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", "100001");
        PersonalInfoApiManager.asyncPersonalInfo(driver.activity, params, (ok, data) -> {
            answers.add(ok);
            return Unit.INSTANCE;
        });
        // The loop stops at the first answer. The size check still catches a second answer posted
        // within the same settle.
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            GameDriver.settle();
        }

        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }
}
