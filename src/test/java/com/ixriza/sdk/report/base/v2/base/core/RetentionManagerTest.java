/*
 * Checks ReportProvider.reportRetention against one report channel built as a dynamic Proxy over
 * IReportInstance. The proxy answers fetchAdStrategy before returning, with an item marking
 * day1active as 0 and every other requested day as 2, and logs each fetch and retention report
 * into calls. Two reportRetention calls in a row show that a due day is reported and then left out
 * of later fetches, while a day not yet due is requested again. ReportManager's channel list is
 * shared, so tearDown removes the proxy.
 */
package com.ixriza.sdk.report.base.v2.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.callback.report.OnAdvertisingStrategyListener;
import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.report.base.IReportInstance;
import com.ixriza.sdk.report.base.ReportManager;

import org.cocos2dx.lua.GameDriver;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Day-N retention: the config's enabled days are asked of the ad strategy once, and a due day is reported. */
@RunWith(RobolectricTestRunner.class)
public class RetentionManagerTest {
    /**
     * Entries in order: "fetch <plan> [<days>]" for each strategy request, and "<method> <first
     * argument>" for each retention report.
     */
    private final List<String> calls = new ArrayList<>();
    private IReportInstance channel;

    @After
    public void tearDown() {
        // remove finds the proxy through its equals, which the handler below answers by identity.
        ReportManager.getInstance().getReportInstanceList().remove(channel);
    }

    @Test
    public void aDueDayIsReportedOnceAndADayNotDueIsOnlyAskedAgainLater() throws Exception {
        GameDriver.start();
        // A report channel whose strategy says day 1 is due (0) and day 7 is not (2).
        channel = (IReportInstance) Proxy.newProxyInstance(IReportInstance.class.getClassLoader(),
                new Class<?>[]{IReportInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPlatformName":
                            return IxriZaDataPlatform.IXRIZA;
                        case "fetchAdStrategy":
                            // args[0] is the request map: "retention_type" holds an Object[] of
                            // day keys and "plan" holds the plan name. args[1] is the listener
                            // answered below.
                            Object[] asked = (Object[]) ((java.util.Map<?, ?>) args[0]).get("retention_type");
                            calls.add("fetch " + ((java.util.Map<?, ?>) args[0]).get("plan") + " " + Arrays.toString(asked));
                            JSONObject item = new JSONObject();
                            for (Object day : asked) {
                                // day1active gets 0 and every other requested day gets 2; for
                                // example, [day1active, day7active] gives
                                // {"day1active":0,"day7active":2}.
                                item.put((String) day, day.equals("day1active") ? 0 : 2);
                            }
                            ((OnAdvertisingStrategyListener) args[1]).onAdvertisingStrategy(true, true,
                                    new JSONObject().put("item", item));
                            return null;
                        case "reportRetention":
                        case "reportRoleGenderRetention":
                            calls.add(method.getName() + " " + args[0]);
                            return null;
                        case "equals":
                            // equals and hashCode go by identity, so the proxy can be found in and
                            // removed from the shared list.
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            // Every other call the manager makes on the channel gets null and is
                            // otherwise ignored.
                            return null;
                    }
                });
        ReportManager.getInstance().registerReportInstance(channel);

        ReportProvider.reportRetention();
        ReportProvider.reportRetention();

        // The first fetch uses plan ad_retention and requests both days; their order within the
        // array is not checked.
        assertTrue(calls.toString(), calls.get(0).startsWith("fetch ad_retention ["));
        assertTrue(calls.get(0).contains("day1active") && calls.get(0).contains("day7active"));
        // Day 1 being due produces these two reports, in this order, with "Day1Active" and 1 as
        // their first arguments.
        assertEquals(Arrays.asList("reportRetention Day1Active", "reportRoleGenderRetention 1"), calls.subList(1, 3));
        // Day 1 is flagged as done; day 7 (neither reported nor flagged) is asked about again.
        assertEquals("fetch ad_retention [day7active]", calls.get(3));
        // Exactly four entries: a second report of day 1, or a second fetch of it, would make the
        // list longer.
        assertEquals(calls.toString(), 4, calls.size());
    }
}
