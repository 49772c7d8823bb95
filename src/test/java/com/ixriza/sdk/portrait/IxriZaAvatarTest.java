/*
 * Drives the avatar API under Robolectric the way the game does. Each test starts the game with
 * GameDriver, calls an IxriZaAvatar entry point and plays the camera app and the uCrop screen by
 * answering the intents the activity started for a result. It then compares the full sequence of
 * callback events, which Heard keeps as strings. Uploads report back from worker threads, so
 * awaitEnd pumps the main looper until a final event arrives. init sets the crop size and must run
 * before a capture whose picture size is checked.
 */
package com.ixriza.sdk.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixriza.sdk.media.FakeMediaStore;
import com.ixriza.sdk.portrait.callback.GetLatestAvatarInfoCallback;
import com.ixriza.sdk.portrait.callback.OnReportAvatarCallback;
import com.ixriza.sdk.portrait.callback.OnSubmitAvatarCallback;
import com.ixriza.sdk.portrait.entity.GetLatestAvatarInfoResp;
import com.ixriza.sdk.portrait.entity.SubmitAvatarResp;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.cocos2dx.lua.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The avatar jobs as the game starts them, on the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaAvatarTest {

    /** What the game hears, in order. */
    static final class Heard implements OnSubmitAvatarCallback {
        /**
         * Events in arrival order, such as "uploading" then "error -1"; tests read the list only
         * after awaitEnd or after calls that answer synchronously.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onUploading() {
            events.add("uploading");
        }

        @Override
        public void onSuccess(SubmitAvatarResp resp) {
            events.add("success " + resp.getAvatarUrl());
        }

        @Override
        public void onError(int errorCode) {
            events.add("error " + errorCode);
        }

        /**
         * A job has ended once the last event is anything but "uploading": an empty list or
         * ["uploading"] gives false, and ["uploading", "error -1"] gives true.
         */
        boolean ended() {
            return !events.isEmpty() && !events.get(events.size() - 1).equals("uploading");
        }
    }

    /** Runs the main looper until the callback has its end (the upload runs on the io threads). */
    static void awaitEnd(Heard heard) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, so roughly five seconds. If no end arrives,
        // the loop simply returns and the caller's assertEquals fails, showing the events heard so
        // far.
        for (int i = 0; i < 500 && !heard.ended(); i++) {
            // Runs whatever has been posted to the main looper, so a result handed there from the
            // io threads reaches Heard.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Reads the picture back through the content resolver, so any URI uCrop wrote to works.
     * decodeStream yields null for data that is not an image, which makes the caller's getWidth
     * throw.
     */
    private static Bitmap decode(Activity activity, Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void aPhotoTakenIsCroppedToInitsSizeAndUploaded() throws Exception {
        // The camera feature is declared before captureAvatar. Without it the capture ends at
        // once, as the first case of the last test shows.
        Activity activity = GameDriver.start().activity;
        FakeMediaStore.install();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Every cropped picture must come out 120 by 120, which the assertions below check; this
        // has to be set before the capture starts.
        IxriZaAvatar.init(120);
        Heard heard = new Heard();

        IxriZaAvatar.captureAvatar(activity, heard);
        ShadowActivity screen = shadowOf(activity);
        // getNextStartedActivityForResult takes the oldest intent not yet read, so the first one
        // is the camera request and the next one is the crop request.
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes a 400x200 photo where it was asked to
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Writes to the EXTRA_OUTPUT URI the capture put in the camera intent, as a camera app
        // would, so the capture finds a 400 by 200 red photo there.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sends the camera's OK result back to the activity; the idle that follows lets the
        // capture start the crop screen.
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent cropping = screen.getNextStartedActivityForResult().intent;
        // The crop result is read straight after create(), so uCrop has set its result intent by
        // the end of create in this environment.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).create().get();
        Intent cropped = shadowOf(crop).getResultIntent();
        Bitmap picture = decode(activity, UCrop.getOutput(cropped));
        // The 400 by 200 photo comes out 120 by 120: the size from init fixes both sides, whatever
        // the source's aspect.
        assertEquals(120, picture.getWidth());
        assertEquals(120, picture.getHeight());
        // Handing uCrop's result to the activity is what starts the upload, which first reports
        // "uploading" and then its end.
        screen.receiveResult(cropping, Activity.RESULT_OK, cropped);
        awaitEnd(heard);

        // the upload stops where every request of the shared HTTP client stops (see below)
        assertEquals(Arrays.asList("uploading", "error -1"), heard.events);
    }

    @Test
    public void aPictureFileUploadEndsInTheRequestError() throws Exception {
        Activity activity = GameDriver.start().activity;
        File file = new File(activity.getCacheDir(), "picture.png");
        // A 600 by 600 PNG in the cache directory; uploadAvatar gets its path directly, with no
        // camera or crop screen involved.
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Heard heard = new Heard();

        IxriZaAvatar.uploadAvatar(activity, file.getPath(), heard);
        awaitEnd(heard);

        // the request is built, then the shared HTTP client fails it at its start (HttpMetric
        // names its charset with a hidden string, "" here), so the game hears the request error
        assertEquals(Collections.singletonList("error " + IxriZaAvatar.ERROR_CODE_REQUEST_FAILED), heard.events);
    }

    @Test
    public void noPictureOrNoActivityFailsAtOnce() throws Exception {
        // The events are checked without awaitEnd or idling, so each of these failures must be
        // delivered on the calling thread before uploadAvatar returns.
        Activity activity = GameDriver.start().activity;
        Heard noPath = new Heard();
        Heard noActivity = new Heard();

        // An empty path fails just as a null activity does, each with one "error -1" and no
        // "uploading".
        IxriZaAvatar.uploadAvatar(activity, "", noPath);
        IxriZaAvatar.uploadAvatar(null, "/sdcard/a.png", noActivity);

        assertEquals(Collections.singletonList("error -1"), noPath.events);
        assertEquals(Collections.singletonList("error -1"), noActivity.events);
    }

    @Test
    public void theLatestInfoAndAReportGoToTheAvatarServer() throws Exception {
        GameDriver.start();
        List<String> heard = new ArrayList<>();

        // Both requests start back to back and may answer in either order, which is why the check
        // below compares sets.
        IxriZaAvatar.getLatestAvatarInfo(new GetLatestAvatarInfoCallback() {
            @Override
            public void onSuccess(GetLatestAvatarInfoResp resp) {
                heard.add("latest " + resp.getUploadTime());
            }

            @Override
            public void onError(int errorCode) {
                heard.add("latest error " + errorCode);
            }
        });
        IxriZaAvatar.reportAvatar("avatar/1.jpg", new OnReportAvatarCallback() {
            @Override
            public void onSuccess() {
                heard.add("reported");
            }

            @Override
            public void onError(int errorCode) {
                heard.add("report error " + errorCode);
            }
        });
        // Waits for two answers of any kind, up to 500 rounds of idling and a 10 ms sleep.
        for (int i = 0; i < 500 && heard.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // both stop where every request of the shared client stops (see above)
        assertEquals(new HashSet<>(Arrays.asList("latest error -1", "report error -1")), new HashSet<>(heard));
    }

    @Test
    public void anAvatarsUrlIsItsPathUnderThePictureHost() throws Exception {
        // GameDriver.start supplies the picture host that getAvatarUrl prefixes.
        GameDriver.start();

        // With or without a leading slash, the path is joined to the host with exactly one slash,
        // giving the same URL. An empty path gives an empty string rather than the bare host.
        assertEquals("http://127.0.0.1:18080/avatarPrefix/a/b.png", IxriZaAvatar.getAvatarUrl("/a/b.png"));
        assertEquals("http://127.0.0.1:18080/avatarPrefix/a/b.png", IxriZaAvatar.getAvatarUrl("a/b.png"));
        assertEquals("", IxriZaAvatar.getAvatarUrl(""));
    }

    @Test
    public void theCropSizeIsBetween30And2000() {
        // Both bounds are inclusive. These calls need no started game.
        IxriZaAvatar.init(30);
        IxriZaAvatar.init(2000);

        assertThrows(IllegalArgumentException.class, () -> IxriZaAvatar.init(29));
        assertThrows(IllegalArgumentException.class, () -> IxriZaAvatar.init(2001));
    }

    @Test
    public void noCameraACancelledPhotoOrAFailedCropEndTheCapture() throws Exception {
        // The three captures share one activity, so each later capture reads its own camera intent
        // from the same ShadowActivity queue.
        Activity activity = GameDriver.start().activity;
        FakeMediaStore.install();
        ShadowActivity screen = shadowOf(activity);
        Heard noCamera = new Heard();
        // The camera feature has not been declared yet, so this capture ends at once without
        // starting an activity.
        IxriZaAvatar.captureAvatar(activity, noCamera);

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Heard cancelled = new Heard();
        IxriZaAvatar.captureAvatar(activity, cancelled);
        // A cancelled camera result ends the capture with code 1008.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        Heard cropFailed = new Heard();
        IxriZaAvatar.captureAvatar(activity, cropFailed);
        Intent camera = screen.getNextStartedActivityForResult().intent;
        // the camera app answers OK but leaves no photo: the crop screen finds none
        activity.getContentResolver().delete(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null);
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent cropping = screen.getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).create().get();
        // uCrop's own result code and intent are passed back unchanged, so the capture sees
        // exactly what the crop screen set after finding no photo.
        screen.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Each of the three captures ends with exactly one error event and never reports
        // "uploading".
        assertEquals(Collections.singletonList("error " + IxriZaAvatar.ERROR_CODE_NOT_SUPPORT_CAMERA), noCamera.events);
        assertEquals(Collections.singletonList("error 1008"), cancelled.events);
        assertEquals(Collections.singletonList("error " + IxriZaAvatar.ERROR_CODE_CROP), cropFailed.events);
    }
}
