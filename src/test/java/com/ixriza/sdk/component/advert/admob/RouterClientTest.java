package com.ixriza.sdk.component.advert.admob;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.core.CoreModuleService;
import com.ixriza.sdk.core.IModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router as IxriZaApplication starts it: module services by the init routes of the SDK config. */
@RunWith(RobolectricTestRunner.class)
public class RouterClientTest {
    @Test
    public void theCoreModuleIsFoundByItsRouteAndAnUnknownRouteGivesNothing() {
        Object core = RouterClient.getInstance().build("/omt_sdk_core/init").navigation();
        assertTrue(core instanceof CoreModuleService);
        assertNull(RouterHelper.navigateAs("/omt_sdk_none/init", IModuleService.class));
    }
}
