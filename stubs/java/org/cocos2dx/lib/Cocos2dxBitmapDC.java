// Stand-in for the cocos2d-x engine's native side of text rendering (its BitmapDC): loads the
// engine's library (stubs/jni/cocos2dxengine.c, libcocos2dlua.so) as the engine's activity does,
// and reads back what Cocos2dxBitmap handed it: the last label (size, paddings, pixels, meta info)
// and the last measured text size.
package org.cocos2dx.lib;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class Cocos2dxBitmapDC {
    private static final String LIBRARY = "cocos2dlua";
    private static boolean loaded;

    /** The text area's size; the bitmap is (left + width + right) x (top + height + bottom). */
    public final int width, height, left, top, right, bottom;
    /** The bitmap's pixels as Bitmap.copyPixelsToBuffer gives them (ARGB_8888, 4 bytes a pixel). */
    public final byte[] pixels;
    public final String metaInfo;

    Cocos2dxBitmapDC(int width, int height, int left, int top, int right, int bottom, byte[] pixels, String metaInfo) {
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.pixels = pixels;
        this.metaInfo = metaInfo;
    }

    /**
     * Loads the engine's library. A JVM lets one class loader hold a library, and each Robolectric
     * sandbox is a class loader of its own, so a second sandbox loads a copy of the file.
     */
    public static synchronized void loadNativeLibrary() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY);
        } catch (UnsatisfiedLinkError inAnotherLoader) {
            try {
                File copy = File.createTempFile(LIBRARY, ".so");
                copy.deleteOnExit();
                Files.copy(findLibrary().toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.load(copy.getAbsolutePath());
            } catch (IOException e) {
                throw new UnsatisfiedLinkError(e.toString());
            }
        }
        loaded = true;
    }

    private static File findLibrary() throws IOException {
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File file = new File(dir, System.mapLibraryName(LIBRARY));
            if (file.isFile()) {
                return file;
            }
        }
        throw new IOException("no " + System.mapLibraryName(LIBRARY) + " on java.library.path");
    }

    /** The last label handed to the engine since the last take, or null. */
    public static Cocos2dxBitmapDC takeBitmapDC() {
        loadNativeLibrary();
        return nativeTakeBitmapDC();
    }

    /** The last text size {width, height} handed to the engine since the last take, or null. */
    public static int[] takeTextSize() {
        loadNativeLibrary();
        return nativeTakeTextSize();
    }

    /** The label as a bitmap, paddings included. */
    public Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(left + width + right, top + height + bottom, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
        return bitmap;
    }

    public void savePng(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static native Cocos2dxBitmapDC nativeTakeBitmapDC();

    private static native int[] nativeTakeTextSize();
}
