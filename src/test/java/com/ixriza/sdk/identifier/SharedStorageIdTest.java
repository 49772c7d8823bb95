/*
 * Writes an SD id to shared external storage through SdCardUtil and checks that a freshly reset
 * IxriZaIdentifierV2 reads it back with source sd. It also checks that a file whose modification
 * time has moved since the write is rejected. setUp grants the storage permission, mounts external
 * storage, keeps the pre-MediaStore file path, deletes any earlier file and resets the
 * identifiers, so each test starts with no stored id.
 */
package com.ixriza.sdk.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.component.util.SdCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SharedStorageIdTest {
    private Application app;
    private File file;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardUtil.init(app);
        // storage not yet moved to MediaStore: the files under Downloads
        SdCardUtil.getHasMigrated().set(false);
        // The file name is the MD5 of the package name, the same key the tests pass to save and
        // read.
        String name = EncryptUtil.md5(app.getPackageName());
        // the Downloads folder as SdCardUtil saw it when it was loaded
        Field root = SdCardUtil.class.getDeclaredField("ROOT");
        root.setAccessible(true);
        file = new File((File) root.get(null), "ae2232de6c7d4e03f45a595f2c720687/" + name);
        file.delete();
        // The reset comes after the file is deleted, so the next start finds neither a cached id
        // nor a file.
        IxriZaIdentifierV2Test.resetIdentifiers();
    }

    @Test
    public void anIdOnSharedStorageIsReadBackByAFreshProvider() throws Exception {
        SdCardUtil.saveToSdWithCheck("", EncryptUtil.md5(app.getPackageName()), "SD-1234", new SdCardUtil.DefaultEncryptor());
        // Polls up to 100 times at 50 ms, about five seconds, until the save has put content in
        // the file.
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(50);
        }
        // kept as "value#time", each byte negated
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("SD-1234"));

        IxriZaIdentifierV2 ids = IxriZaIdentifierV2Test.start();
        assertEquals("SD-1234", ids.getSdId());
        assertEquals("sd", ids.getSdidSource());
    }

    @Test
    public void aFileTouchedSinceItWasWrittenIsNotTrusted() throws Exception {
        SdCardUtil.saveToSdWithCheck("", EncryptUtil.md5(app.getPackageName()), "SD-1234", new SdCardUtil.DefaultEncryptor());
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(50);
        }
        // The pause makes sure the backdated time cannot coincide with the time taken at write.
        Thread.sleep(100);
        // Moving the modification time ten seconds back makes it disagree with the time the file
        // records, so the read returns null.
        file.setLastModified(file.lastModified() - 10_000);
        assertNull(SdCardUtil.readFromSdWithCheck("", EncryptUtil.md5(app.getPackageName()), new SdCardUtil.DefaultEncryptor()));
    }
}
