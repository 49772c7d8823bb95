/*
 * Checks OaidHelper on a Robolectric device that gives no OAID. By the time getOaid returns, it
 * has answered the result callback with an empty string and sent exactly two log events through
 * the EventReporter, in a fixed order, and no business events.
 */
package com.ixriza.sdk.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Test
    public void deviceWithoutOaidAnswersEmptyAndLogsTheCode() {
        OaidHelper.init(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, so the last assertion checks the order in which
        // the two log codes were reported and not only that they were present; a repeated code
        // would overwrite its earlier entry.
        Map<String, Map<String, ?>> logs = new LinkedHashMap<>();
        List<String> biz = new ArrayList<>();
        OaidHelper.getOaid(results::add, new EventReporter() {
            @Override
            public void onReportLog(String code, Map<String, ?> params) {
                logs.put(code, params);
            }

            @Override
            public void onReportBiz(String code, Map<String, ?> params) {
                biz.add(code);
            }
        });
        // "not supported": "" (not null), no limited-device events
        assertEquals(List.of(""), results);
        assertTrue(biz.isEmpty());
        assertEquals("false", logs.get("oaidResult").get("isSupported"));
        // The code value is compared as the string the reporter received.
        assertEquals("1008612", logs.get("oaidCode").get("code"));
        assertEquals(List.of("oaidResult", "oaidCode"), new ArrayList<>(logs.keySet()));
    }
}
