package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.report.base.IReportInstance;
import com.ixriza.sdk.report.base.ReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IxriZaReportTest {

    /** A report channel as the report module sees one: each call it gets, as "method args". */
    private static IReportInstance channel(IxriZaDataPlatform platform, List<String> calls) {
        return (IReportInstance) Proxy.newProxyInstance(IReportInstance.class.getClassLoader(),
                new Class<?>[]{IReportInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "getPlatformName":
                            return platform;
                        default:
                            calls.add(method.getName() + " " + (args == null ? "" : Arrays.deepToString(args)));
                            return null;
                    }
                });
    }

    private final List<String> ixriza = new ArrayList<>();
    private final List<String> ixriza2 = new ArrayList<>();
    private final List<String> firebase = new ArrayList<>();
    private final List<String> firebase2 = new ArrayList<>();
    private int stage;

    @Before
    public void setUp() {
        stage = IxriZaCore.STAGE.get();
        ReportManager.getInstance().getReportInstanceList().clear();
        ReportManager.getInstance().registerReportInstance(channel(IxriZaDataPlatform.IXRIZA, ixriza),
                channel(IxriZaDataPlatform.FIREBASE, firebase), channel(IxriZaDataPlatform.IXRIZA, ixriza2),
                channel(IxriZaDataPlatform.FIREBASE, firebase2));
    }

    @After
    public void tearDown() {
        IxriZaCore.STAGE.set(stage);
        ReportManager.getInstance().getReportInstanceList().clear();
    }

    @Test
    public void eventsErrorsAndClientEventsReachEveryReportChannel() {
        IxriZaCore.STAGE.set(IxriZaCore.STAGE_BASE_FINISHED);
        IxriZaReport.logEvent("1110001", Collections.singletonMap("k", "v"));
        IxriZaReport.logError("lua", "stack");
        IxriZaReport.logClient("click", Collections.singletonMap("n", 1));

        List<String> expected = Arrays.asList("reportEvent [1110001, {k=v}]", "reportError [lua, stack]",
                "reportClientEvent [click, {n=1}]");
        assertEquals(expected, ixriza);
        assertEquals(expected, firebase);
    }

    @Test
    public void beforeBasicInitOnlyTheUncheckedReportGoesAndItSendsAMapForNull() {
        IxriZaCore.STAGE.set(IxriZaCore.STAGE_INIT);
        assertThrows(IllegalStateException.class, () -> IxriZaReport.logEvent("1", null));
        IxriZaReport.reportEventUnchecked("1000001", null);
        Map<String, Object> uac = new HashMap<>();
        uac.put("n", 2);
        IxriZaReport.reportUAC("1000005", uac);

        assertEquals(Arrays.asList("reportEvent [1000001, {}]", "reportEvent [1000005, {n=2}]"), ixriza);
    }

    @Test
    public void aCustomEventGoesToEveryIxriZaChannelButOnlyTheFirstChannelOfAnotherPlatform() {
        IxriZaCore.STAGE.set(IxriZaCore.STAGE_THIRD_PARTY_FINISHED);
        IxriZaReport.reportCustom("buy", Collections.singletonMap("id", "7"), Arrays.asList("IxriZa", "Firebase"));
        IxriZaReport.reportCustom("none", Collections.singletonMap("id", "8"), Collections.emptyList());

        assertEquals(1, ixriza.size());
        assertEquals(1, ixriza2.size());
        assertEquals(1, firebase.size());
        assertEquals(0, firebase2.size());
        assertEquals("reportCustomEvent [buy, Bundle[{id=7}]]", firebase.get(0));
    }

    @Test
    public void aLevelUpAlsoWritesTwoSdkRecordsAndAnEmptyLevelNothing() {
        IxriZaCore.STAGE.set(IxriZaCore.STAGE_THIRD_PARTY_FINISHED);
        IxriZaReport.reportLevelUp("");
        IxriZaReport.reportLevelUp("12");

        assertEquals(3, firebase.size());
        assertEquals("reportLevelUp [12]", firebase.get(0));
        assertTrue(firebase.get(1).startsWith("reportSdkReport [{") && firebase.get(1).contains("citylvl=12")
                && firebase.get(1).contains("eventname=LevelUp") && !firebase.get(1).contains("LevelUp12") && firebase.get(1).contains("tablename=l_sdk_reportevent"));
        assertEquals("reportSdkReport [l_sdk_reportevent, LevelUp12]", firebase.get(2));
    }
}
