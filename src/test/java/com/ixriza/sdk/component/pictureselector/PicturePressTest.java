/*
 * Checks the picture compression helpers against real PNG files that a seeded noise generator
 * writes into the app's cache folder, so each run produces the same bytes and sizes. One test
 * scales a 2000x1000 picture into an 800 by 800 box under a 200 KB cap. One passes a list through
 * synchPress and expects a small file back by its own path while a larger one is replaced. One
 * checks that a text file, a zero size and a missing path are refused.
 */
package com.ixriza.sdk.component.pictureselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** Pictures compressed before the web pages upload them (the caller: the multi-image upload). */
@RunWith(RobolectricTestRunner.class)
public class PicturePressTest {
    /**
     * Robolectric's application; its cache folder receives every picture and file the tests write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A PNG of noise, which compresses badly: large files for small sizes (a camera's file). */
    private File picture(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Fixed seed 7 gives the same noise and so the same PNG size on every run, which keeps the
        // 50 KB premise in the second test stable.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // nextInt(0xffffff) gives each pixel an independent colour, so PNG's compression
                // finds little to remove and the file stays large for its size.
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = new File(context.getCacheDir(), name);
        // ImageIO encodes the PNG on the JVM side, apart from Android's Bitmap, so the input is a
        // real file on disk.
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void aPictureIsCompressedToFitTheSizeAndTheTarget() throws Exception {
        File big = picture("big.png", 2000, 1000);

        // The picture must fit an 800 by 800 box, and the last argument is a 200 KB target, as the
        // size check below shows. The 2:1 picture is scaled by its longer side: 2000 to 800 is a
        // factor of 0.4, so 1000 becomes 400.
        byte[] bytes = PicturePress.synchPressImage(context, big.getPath(), 800, 800, 200);

        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(800, result.getWidth());
        assertEquals(400, result.getHeight());
        assertTrue(bytes.length <= 200 * 1024);
    }

    @Test
    public void aPictureOfAtMost50KbIsKeptAsItIs() throws Exception {
        File small = picture("small.png", 100, 100);
        File big = picture("big.png", 600, 400);
        // Guards the premise that the 100x100 file is at most 50 KB; its raw RGB is 30,000 bytes.
        assertTrue(small.length() <= 50 * 1024);

        // Results keep the input order: index 0 for the small file, 1 for the big one.
        List<String> pressed = PicturePress.synchPress(context, Arrays.asList(small.getPath(), big.getPath()));

        // A file of at most 50 KB comes back as its own absolute path.
        assertEquals(small.getAbsolutePath(), pressed.get(0));
        assertNotEquals(big.getAbsolutePath(), pressed.get(1));
        // The big file's replacement is a different file and must be smaller than the 600x400
        // original.
        assertTrue(new File(pressed.get(1)).length() < big.length());
    }

    @Test
    public void onlyPicturesAndPositiveSizesAreTaken() throws Exception {
        File notes = new File(context.getCacheDir(), "notes.txt");
        assertTrue(notes.createNewFile());
        // Named .JPG although its bytes are PNG; the checks below still accept it as a picture.
        File photo = picture("photo.JPG", 10, 10);

        // A file that is not a picture gives null rather than bytes.
        assertNull(PicturePress.synchPressImage(context, notes.getPath(), 800, 800, 100));
        // A width of zero gives null even for a valid picture.
        assertNull(PicturePress.synchPressImage(context, photo.getPath(), 0, 800, 100));
        assertTrue(PicturePress.isNormalDatas(context, Collections.singletonList(photo.getPath()), 800, 800, 100));
        // One missing path makes the whole list fail.
        assertFalse(PicturePress.isNormalDatas(context, Arrays.asList(photo.getPath(), "/sdcard/none.png"), 800, 800, 100));
        assertFalse(PicturePress.isNormalDatas(context, Collections.singletonList(notes.getPath()), 800, 800, 100));
    }
}
