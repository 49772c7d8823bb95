/*
 * Hands MediaManager picked media through onMediaResult, request code 51 for a video and 68 for
 * pictures, and records each callback in Heard. Videos are written into FakeMediaStore with
 * metadata registered on ShadowMediaMetadataRetriever, so MediaManager's checks of type, duration
 * and size, and the transcoder settings it picks, can be asserted. The video size limit lives on
 * the MediaParamsManager singleton, so tests change it and tearDown puts it back to 10.
 */
package com.ixriza.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixriza.sdk.component.advert.admob.VideoTranscoder;
import com.ixriza.sdk.media.callback.OnPictureSelectCallback;
import com.ixriza.sdk.media.callback.OnVideoCompressCallback;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picked media as the picker hands it to MediaManager: a video under request code 51, several
 * pictures under 68 (PickerFragmentTest runs the picker itself).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    private static final long MB = 1024 * 1024;

    /**
     * One class implements both callbacks so a single list records video and picture events in the
     * order they arrive.
     */
    static final class Heard implements OnVideoCompressCallback, OnPictureSelectCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onVideoCompressBefore() {
            events.add("compressing");
        }

        @Override
        public void onVideoCompressSuccess(Uri uri) {
            events.add("compressed " + uri.getPathSegments().get(1));
        }

        @Override
        public void OnCropSuccess(Uri uri) {
            events.add("picture " + uri);
        }

        @Override
        public void onMultiSelected(List<String> pathList) {
            events.add("pictures " + pathList);
        }

        @Override
        public void onError(int errorCode) {
            events.add("error " + errorCode);
        }
    }

    @After
    public void tearDown() {
        // Restores the shared size limit so a test's setting cannot leak into the next one.
        MediaParamsManager.getInstance().setVideoSize(10);
    }

    /** A video of size bytes in the media store, as the device describes it. */
    static Uri video(Activity activity, long size, String mime, String millis) throws Exception {
        // Needs FakeMediaStore.install() first, otherwise the media authority has no provider.
        Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            byte[] block = new byte[(int) MB];
            // Writes in 1 MB blocks with the last one cut short, so 5 MB is five full blocks and a
            // size of 0 writes nothing.
            for (long written = 0; written < size; written += block.length) {
                out.write(block, 0, (int) Math.min(block.length, size - written));
            }
        }
        // Metadata is keyed on the DataSource built from the same activity and URI, so a retriever
        // reading that URI sees these values; only millis and mime vary between tests.
        DataSource source = DataSource.toDataSource(activity, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, 9, millis);
        ShadowMediaMetadataRetriever.addMetadata(source, 12, mime);
        ShadowMediaMetadataRetriever.addMetadata(source, 18, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, 19, "1080");
        ShadowMediaMetadataRetriever.addMetadata(source, 20, "4000000");
        return uri;
    }

    /**
     * pickVideo comes first so MediaManager holds heard as the pending callback when the result is
     * delivered.
     */
    private static List<String> pickVideo(Activity activity, Uri video) throws InterruptedException {
        Heard heard = new Heard();
        MediaManager.pickVideo(activity, heard);
        MediaManager.onMediaResult(activity, 51, Activity.RESULT_OK, new Intent().setData(video));
        // Waits up to 500 rounds of 10 ms while nothing is heard or compressing is still the last
        // event, idling the main looper each round so posted callbacks run.
        for (int i = 0; i < 500 && (heard.events.isEmpty() || heard.events.get(heard.events.size() - 1).equals("compressing")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard.events;
    }

    @Test
    public void aPickedVideoOverTheSizeIsCompressedAtHalfSizeAndAScaledBitRate() throws Exception {
        Activity activity = GameDriver.start().activity;
        FakeMediaStore.install();
        MediaParamsManager.getInstance().setVideoSize(2);

        List<String> heard = pickVideo(activity, video(activity, 5 * MB, "video/mp4", "8000"));

        // Exactly two events, so no error came before the compressed result.
        assertEquals(Arrays.asList("compressing", "compressed video"), heard);
        // 5 MB over a 2 MB size: the bit rate scaled by (2 - 1) / 5
        assertArrayEquals(new int[]{960, 540, 800000}, VideoTranscoder.lastSettings);
    }

    @Test
    public void aVideoMustBeMp4AtMostTheTimeAndTenTimesTheSize() throws Exception {
        Activity activity = GameDriver.start().activity;
        FakeMediaStore.install();
        // With a 1 MB limit: 3gpp gives 1006; 11000 ms and 900 ms both give 1004, so the duration
        // has a lower and an upper bound; 11 MB gives 1003, while 10 MB, exactly ten times the
        // limit, is compressed.
        MediaParamsManager.getInstance().setVideoSize(1);

        assertEquals(Collections.singletonList("error 1006"), pickVideo(activity, video(activity, MB, "video/3gpp", "8000")));
        assertEquals(Collections.singletonList("error 1004"), pickVideo(activity, video(activity, MB, "video/mp4", "11000")));
        assertEquals(Collections.singletonList("error 1004"), pickVideo(activity, video(activity, MB, "video/mp4", "900")));
        assertEquals(Collections.singletonList("error 1003"), pickVideo(activity, video(activity, 11 * MB, "video/mp4", "10999")));
        assertEquals(Arrays.asList("compressing", "compressed video"), pickVideo(activity, video(activity, 10 * MB, "video/mp4", "10999")));
    }

    @Test
    public void severalPicturesGoToTheCallbackAndNoneIsACancel() throws Exception {
        Activity activity = GameDriver.start().activity;
        Heard picked = new Heard();
        Heard none = new Heard();

        // the picker (the system's, no Google Play services here) hands back four: the first three are kept
        MediaManager.pickImages(3, activity, picked);
        // Idling runs the picker start that pickImages posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity screen = shadowOf(activity);
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Four URIs, one more than the limit of 3 passed to pickImages, so the fourth must be
        // dropped.
        ClipData chosen = ClipData.newRawUri("", Uri.parse("content://a/1"));
        for (String more : Arrays.asList("content://a/2", "content://a/3", "content://a/4")) {
            chosen.addItem(new ClipData.Item(Uri.parse(more)));
        }
        Intent result = new Intent();
        result.setClipData(chosen);
        // The result goes through the activity, so the picker's own forwarding to MediaManager is
        // covered.
        screen.receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // an empty list handed to MediaManager is a cancel
        MediaManager.pickImages(3, activity, none);
        // Code 68 delivered directly with an empty INTENT_EXTRA_MULTI_CHOOSE list.
        MediaManager.onMediaResult(activity, 68, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("INTENT_EXTRA_MULTI_CHOOSE", new ArrayList<>()));

        assertEquals(Collections.singletonList("pictures [content://a/1, content://a/2, content://a/3]"), picked.events);
        assertEquals(Collections.singletonList("error 1008"), none.events);

        // a picker closed without a choice hands back no intent at all: a cancel too
        Heard closed = new Heard();
        MediaManager.pickImages(3, activity, closed);
        MediaManager.onMediaResult(activity, 68, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("error 1008"), closed.events);
    }
}
