/*
 * Tests IxriZaDaemonUtil's signing, packet encryption, callback delivery and emulator checks under
 * Robolectric. Signing is checked against its definition, the MD5 of the form line with the app
 * key appended, and httpSign must write that same value under "sign". The emulator test predicts
 * the cpu rule from the host's /proc/cpuinfo, the same file the check reads, so its expected
 * values follow the machine running the tests.
 */
package com.ixriza.sdk.component.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixriza.sdk.component.util.EncryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class IxriZaDaemonUtilTest {
    /** The app key of the SDK config (assets/onemt-sdk-config.json), which the app's start hands the daemon. */
    private static final String APP_KEY = "ixriza-local-app-key";

    @Test
    public void signsWithTheAppKeyAndPacketsRoundTrip() {
        assertEquals(APP_KEY, IxriZaDaemonUtil.getOriginAppKey());
        // A sample form line; adding even one character to it must change the signature.
        String line = "app_id=7&params=%7B%7D&sign_type=MD5&ts=1";
        // The expected value is md5 of
        // "app_id=7&params=%7B%7D&sign_type=MD5&ts=1ixriza-local-app-key", which is the line
        // followed directly by the key.
        assertEquals(EncryptUtil.md5(line + APP_KEY), IxriZaDaemonUtil.signWithAppKey(line));
        assertNotEquals(IxriZaDaemonUtil.signWithAppKey(line), IxriZaDaemonUtil.signWithAppKey(line + "1"));

        Map<String, Object> form = new HashMap<>();
        IxriZaDaemonUtil.httpSign(RuntimeEnvironment.getApplication(), line, true, form);
        assertEquals(IxriZaDaemonUtil.signWithAppKey(line), form.get("sign"));

        // The non-ASCII é checks that the round trip keeps UTF-8 text, and the ciphertext must not
        // show the plain field name.
        String json = "{\"user\":\"éa\",\"n\":1}";
        String packet = IxriZaDaemonUtil.encryptPacketForUC(json);
        assertFalse(packet.contains("user"));
        assertEquals(json, IxriZaDaemonUtil.decryptPacketForUC(packet));
        // a packet that is not ours decrypts to "" rather than throwing
        assertEquals("", IxriZaDaemonUtil.decryptPacketForUC("bm90IGEgcGFja2V0IGF0IGFsbCEhISEhISEhISE="));
    }

    @Test
    public void oneTimeCallbackHearsOneRunAndRegisteredOnesHearEach() {
        List<String> once = new ArrayList<>();
        List<String> always = new ArrayList<>();
        // The one-time callback hears exactly one result: a number, a space, then a JSON object
        // with a single digit for each of emulator, debugger and root.
        IxriZaDaemonUtil.execDaemonOneTime((danger, result) -> once.add(danger + " " + result));
        assertEquals(1, once.size());
        assertTrue(once.get(0), once.get(0).matches("\\d+ \\{\"emulator\":\\d,\"debugger\":\\d,\"root\":\\d}"));

        // a callback registered later hears the cached result at once, then each run
        IxriZaDaemonUtil.registerCallback((danger, result) -> always.add(danger + " " + result));
        assertEquals(once, always);
        // A new run reaches the registered callback again but not the one-time one, so the counts
        // become 1 and 2.
        IxriZaDaemonUtil.execDaemon();
        assertEquals(1, once.size());
        assertEquals(2, always.size());
    }

    @Test
    public void emulatorCheckReadsRobolectricsProperties() throws Exception {
        // Robolectric's build: no qemu kernel, model/device "robolectric", abi "unknown"
        assertFalse(IxriZaDaemonUtil.isEmulator(1 | 2 | 4));
        assertFalse(IxriZaDaemonUtil.isEmulator(0));
        // rules outside 1..7 ask rule 7, the three property checks
        assertEquals(0, EnvironmentInspector.checkEmulator(9));
        // the cpu check reads this machine's /proc/cpuinfo
        String cpu = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo"))).toLowerCase();
        // The expected result of rule 8 is taken from the same file and vendor words that the
        // check reads.
        boolean x86 = cpu.contains("intel") || cpu.contains("amd") || cpu.contains("placeholder");
        assertEquals(x86, IxriZaDaemonUtil.isEmulator(8));
        // 15 adds rule 8 to rules 1 to 7; the property rules are false here, so the result equals
        // the cpu check alone.
        assertEquals(x86, IxriZaDaemonUtil.isEmulator(15));

        // getFeatures(true) carries the cpu info as Base64 of gzip, which is decoded and unzipped
        // here and compared with the file as UTF-8 text.
        Map<String, Object> features = IxriZaDaemonUtil.getFeatures(true);
        assertEquals("robolectric", features.get("roproductmodel"));
        assertEquals("", features.get("rokernelqemu"));
        byte[] zipped = Base64.decode((String) features.get("cpuinfoviashell"), Base64.NO_WRAP);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            assertEquals(new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")), StandardCharsets.UTF_8),
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
