/*
 * Builds an activity, clears the game channel and runs the core module's initModule through the
 * router with the SDK config, then reads what IxriZaCore holds. The three tests vary the device
 * locale and the cached language. Together they show the order in which the language is chosen:
 * the cached one first, then the device's if the game offers it, then the config's.
 */
package com.ixriza.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.core.config.SDKConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The core module's init, reached through the router by its route of the SDK config. */
@RunWith(RobolectricTestRunner.class)
public class CoreModuleServiceTest {
    private static Activity initCore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxriZaCore.setGameChannel(null); // a game that names no channel of its own
        // The router resolves the module by its path as an IModuleService; initModule then records
        // the activity, channel and language read by the tests.
        RouterHelper.navigateAs("/omt_sdk_core/init", IModuleService.class).initModule(activity, SDKConfigManager.getSDKConfig());
        return activity;
    }

    @Test
    public void initTakesTheConfigsChannelAndTheDevicesLanguage() {
        Activity activity = initCore();

        assertSame(activity, IxriZaCore.getGameActivity());
        assertEquals("GooglePlay", IxriZaCore.getGameChannel());
        assertEquals(IxriZaLanguage.ENGLISH, IxriZaCore.getGameLanguage());
    }

    @Test
    @Config(qualifiers = "de")
    public void aDeviceLanguageTheGameLacksFallsBackToTheConfigs() {
        initCore();

        // German is not one the game offers, so the config's language, Arabic, is used.
        assertEquals(IxriZaLanguage.ARABIC, IxriZaCore.getGameLanguage());
    }

    @Test
    @Config(qualifiers = "de")
    public void theCachedLanguageComesBeforeTheDevicesAndTheConfigs() {
        // A cached "fa" outranks both the German device locale and the config.
        IxriZaLanguage.setLanguageCodeToCache(org.robolectric.RuntimeEnvironment.getApplication(), "fa");
        initCore();

        assertEquals(IxriZaLanguage.FARSI, IxriZaCore.getGameLanguage());
    }
}
