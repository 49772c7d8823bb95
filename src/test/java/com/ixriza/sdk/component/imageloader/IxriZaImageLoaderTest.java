/*
 * Checks the image loader's synchronous download against a local stub server that serves one 3x2
 * PNG, which setUp builds in memory. Each test calls downloadWithSync on a single worker thread
 * and blocks on the future with a time limit. Type 2 gives a Bitmap, type 1 gives a Drawable, and
 * a path the server has no route for gives null. tearDown clears the loader's static instance and
 * Glide, so each test starts from fresh singletons.
 */
package com.ixriza.sdk.component.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubs.server.SdkServer;

/** IxriZaImageLoader loads images over HTTP through GlideLoader. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaImageLoaderTest {
    /**
     * Base URL of the stub server started in setUp; image paths are appended to it.
     */
    private static final String SERVER = "http://127.0.0.1:" + SdkServer.PORT;
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    private Application app;
    /**
     * One background thread, because the downloads are run off the main thread, as the push does.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a 3x2 picture: red, the last column blue
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 2; y++) {
                // Only column x == 2 is blue, so the pixel checks can tell x from y and catch a
                // transposed or mirrored decode.
                image.setRGB(x, y, x == 2 ? BLUE : RED);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Only /img/push.png is routed, so the second test can use /img/none.png as an image the
        // server does not have.
        SdkServer.start().route("/img/push.png", request -> new SdkServer.Response(200, "image/png", png.toByteArray()));
    }

    @After
    public void tearDown() throws Exception {
        worker.shutdownNow();
        // Clears the singleton so the next getInstance builds a new loader for that test's
        // Application.
        ReflectionHelpers.setStaticField(IxriZaImageLoader.class, "instance", null);
        Glide.tearDown();
    }

    /** As the push does: type 2 off the main thread gives the picture as a Bitmap. */
    @Test
    public void downloadWithSyncGivesBitmap() throws Exception {
        IxriZaImageLoader loader = IxriZaImageLoader.getInstance(app);
        // The 20 second limit turns a hung download into a failure instead of a stalled test run.
        Object result = worker.submit(() -> loader.downloadWithSync(2, app, SERVER + "/img/push.png")).get(20, TimeUnit.SECONDS);

        Bitmap bitmap = (Bitmap) result;
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // At x = 0 the pixel is red in both rows, and at x = 2 it is blue, as written in setUp.
        assertEquals(RED, bitmap.getPixel(0, 1));
        assertEquals(BLUE, bitmap.getPixel(2, 0));
    }

    /** Another type gives a Drawable; a missing image gives null (the push then keeps its icon). */
    @Test
    public void otherTypeGivesDrawableAndMissingImageGivesNull() throws Exception {
        IxriZaImageLoader loader = IxriZaImageLoader.getInstance(app);
        Object drawable = worker.submit(() -> loader.downloadWithSync(1, app, SERVER + "/img/push.png")).get(20, TimeUnit.SECONDS);
        Object missing = worker.submit(() -> loader.downloadWithSync(2, app, SERVER + "/img/none.png")).get(20, TimeUnit.SECONDS);

        assertTrue(drawable instanceof Drawable);
        // The intrinsic width of 3 shows the Drawable wraps the decoded 3x2 image without scaling
        // it.
        assertEquals(3, ((Drawable) drawable).getIntrinsicWidth());
        assertNull(missing);
    }
}
