package com.ixriza.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The picker screen (PickerFragment) as MediaManager shows it; the avatar's pick runs it in UserSDKManagerAvatarTest. */
@RunWith(RobolectricTestRunner.class)
public class PickerFragmentTest {
    @Test
    public void aPickedVideoGoesToTheVideoCheckAndIsCompressed() throws Exception {
        Activity activity = GameDriver.start().activity;
        FakeMediaStore.install();
        // A 1 MB mp4 of 8000 ms, so the video checks let it through to compression.
        Uri video = MediaManagerTest.video(activity, 1024 * 1024, "video/mp4", "8000");
        MediaManagerTest.Heard heard = new MediaManagerTest.Heard();

        MediaManager.pickVideo(activity, heard);
        // Idling runs the picker start posted to the main looper, so the started intent can be
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        // the system's picker is asked for one video (no Google Play services here)
        ShadowActivity screen = shadowOf(activity);
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video));
        // Waits up to 500 rounds of 10 ms for both events, idling the main looper so posted
        // callbacks run.
        for (int i = 0; i < 500 && heard.events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Arrays.asList("compressing", "compressed video"), heard.events);
    }
}
