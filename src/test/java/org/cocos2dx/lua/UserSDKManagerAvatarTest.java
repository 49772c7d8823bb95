package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixriza.sdk.media.FakeMediaStore;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The avatar calls as Lua makes them, with the camera, the picker and the crop played as the device does. */
@RunWith(RobolectricTestRunner.class)
public class UserSDKManagerAvatarTest {
    private static final String UPLOADING = "userSDKManager_popSelectAvatarMenuUploding({\"uploading\":true})";
    /** An upload error: Lua's success function with isSuccess false. */
    private static final String FAILED_UPLOAD = "userSDKManager_popSelectAvatarMenuSuccess({\"isSuccess\":false})";

    /** The calls that reach Lua until count of them have, or five seconds pass (the upload runs on the io threads). */
    private static List<String> luaHears(int count) throws InterruptedException {
        List<String> heard = new ArrayList<>();
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Cocos2dxLuaJavaBridge.Call c : Cocos2dxLuaJavaBridge.takeCalls()) {
                heard.add(c.toString());
            }
            Thread.sleep(10);
        }
        return heard;
    }

    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        return photo;
    }

    /** Runs the crop screen on what the last call started and hands its result back; the picture it gave. */
    private static Bitmap crop(Activity activity) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        Intent cropping = screen.getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).create().get();
        Intent cropped = shadowOf(crop).getResultIntent();
        screen.receiveResult(cropping, Activity.RESULT_OK, cropped);
        try (InputStream in = activity.getContentResolver().openInputStream(UCrop.getOutput(cropped))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void aPhotoTakenIsCroppedToTheBridgesSizeAndItsUploadEndsInLuasSuccessFunction() throws Exception {
        GameDriver driver = GameDriver.start();
        FakeMediaStore.install();
        shadowOf(driver.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);

        assertEquals("=> null\n", driver.run("UserSDKManager.captureAvatar"));
        ShadowActivity screen = shadowOf(driver.activity);
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = driver.activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo(500, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap picture = crop(driver.activity);

        // the bridge's init set the crop to 300
        assertEquals(300, picture.getWidth());
        assertEquals(300, picture.getHeight());
        // the upload stops where every request of the shared HTTP client stops (HttpMetric's
        // charset is a hidden string, "" here)
        assertEquals(List.of(UPLOADING, FAILED_UPLOAD), luaHears(2));
    }

    @Test
    public void aPickedPictureIsCroppedAndUploadedTheSameWay() throws Exception {
        GameDriver driver = GameDriver.start();
        FakeMediaStore.install();
        Uri picked = driver.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = driver.activity.getContentResolver().openOutputStream(picked)) {
            photo(300, 600).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals("=> null\n", driver.run("UserSDKManager.pickAvatar"));
        // the picker screen asks the system's picker for one picture (no Google Play services here)
        ShadowActivity screen = shadowOf(driver.activity);
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap picture = crop(driver.activity);

        assertEquals(300, picture.getWidth());
        assertEquals(List.of(UPLOADING, FAILED_UPLOAD), luaHears(2));
    }

    @Test
    public void errorsOtherThanAMissingPermissionGoToLuasSuccessFunction() throws Exception {
        GameDriver driver = GameDriver.start();
        FakeMediaStore.install();

        // no camera (1007), then a cancelled photo (1008); only 1000 and 1001 (permissions, asked
        // below Android Q alone) would go to userSDKManager_popSelectAvatarMenuFailed
        assertEquals("=> null\nlua " + FAILED_UPLOAD + "\n", driver.run("UserSDKManager.captureAvatar"));
        shadowOf(driver.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        driver.run("UserSDKManager.captureAvatar");
        ShadowActivity screen = shadowOf(driver.activity);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals(List.of(FAILED_UPLOAD), luaHears(1));
    }

    @Test
    public void theUrlIsAnsweredAtOnceAndTheServerCallsStopBeforeLua() throws Exception {
        GameDriver driver = GameDriver.start();

        assertEquals("=> http://127.0.0.1:18080/avatarPrefix/avatar/7.jpg\n", driver.run("UserSDKManager.getAvatarURL avatar/7.jpg"));
        // both requests fail at the shared client's start (see above) and their errors reach no Lua function
        assertEquals("=> null\n", driver.run("UserSDKManager.getAvatarLastTime"));
        assertEquals("=> null\n", driver.run("UserSDKManager.reportAvatar avatar/7.jpg"));
        // the two download calls are empty in the bridge
        assertEquals("=> null\n", driver.run("UserSDKManager.downloadAvatar http://127.0.0.1:18080/avatarPrefix/avatar/7.jpg"));
        assertEquals("=> null\n", driver.run("UserSDKManager.downloadBigAvatar http://127.0.0.1:18080/avatarPrefix/avatar/7.jpg"));
    }
}
