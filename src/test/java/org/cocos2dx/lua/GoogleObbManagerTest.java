/*
 * Checks the game's expansion-file handling at start. A file of the expected size is validated and
 * becomes the assets path, a missing file starts the downloader service, and a file of another
 * size fails validation. obb() writes a file of a chosen length where the downloader helpers
 * expect the main expansion file for the installed versionCode. obbMessages keeps only the
 * arguments of SoraDObbDownloadCallBack calls, in the order they arrived.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** At its start the game checks its OBB expansion file and tells Lua through SoraDObbDownloadCallBack. */
@RunWith(RobolectricTestRunner.class)
public class GoogleObbManagerTest {
    /**
     * The file a test wrote. A background thread left from an earlier test can hand the next test the same
     * storage, so the file goes when its test ends.
     */
    private File written;

    @After
    public void removeTheFile() {
        if (written != null) {
            written.delete();
        }
    }

    private File obb(long size) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // The true argument picks the main expansion file, and generateSaveFileName places it
        // where the helpers save downloads.
        File file = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, version)));
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Only the size matters to these checks, so setLength sizes the file without writing
            // any data.
            out.setLength(size);
        }
        // The file is kept in the field so that removeTheFile deletes it after the test.
        return written = file;
    }

    private static List<String> obbMessages(List<Cocos2dxLuaJavaBridge.Call> calls) {
        List<String> messages = new ArrayList<>();
        for (Cocos2dxLuaJavaBridge.Call call : calls) {
            if (call.function.equals("SoraDObbDownloadCallBack")) {
                messages.add(call.argument);
            }
        }
        return messages;
    }

    @Test
    public void aDeliveredFileIsValidatedAndBecomesTheAssetsPath() throws Exception {
        // The file exists before start, so the start-time check finds it; 1024 bytes passes
        // validation here, while 1000 bytes in the last test fails.
        File file = obb(1024);
        GameDriver driver = GameDriver.start();

        assertEquals(List.of("{msgCode='validateObbStart'}", "{msgCode='validateObbSuccess'}"), obbMessages(driver.startCalls));
        assertEquals(file.getPath(), Cocos2dxHelper.getAssetsPath());
    }

    @Test
    public void aMissingFileStartsTheDownloadWhichTheLicenceServerRefuses() throws Exception {
        GameDriver driver = GameDriver.start();

        assertEquals(GoogleObbDownloaderService.class.getName(),
                shadowOf(driver.activity).getNextStartedService().getComponent().getClassName());
        // With no file present, the start reports a download error to Lua in place of any
        // validation messages.
        assertEquals(List.of("{msgCode='DownloadError', errorCode=15}"), obbMessages(driver.startCalls));
    }

    @Test
    public void aFileOfAnotherSizeFailsValidation() throws Exception {
        GameDriver.start();
        // The file is written after start, so the start-time check saw no file; validation is
        // therefore run directly, and its messages are read from the bridge rather than from
        // startCalls.
        obb(1000);

        AppActivity.getObbManager().validateXAPKZipFiles();
        GameDriver.settle();
        assertEquals(List.of("{msgCode='validateObbStart'}", "{msgCode='validateObbFail'}"),
                obbMessages(Cocos2dxLuaJavaBridge.takeCalls()));
    }
}
