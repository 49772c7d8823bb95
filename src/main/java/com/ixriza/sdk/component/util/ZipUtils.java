/*
 * Two byte-level helpers. gzipCompress turns text into gzip bytes in memory. UnZipFolder extracts
 * a zip archive entry by entry into a directory and rejects any entry whose resolved path leaves
 * that directory.
 */
package com.ixriza.sdk.component.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /** The gzip of the UTF-8 bytes; null for null text or when compression fails. */
    public static byte[] gzipCompress(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try block writes the gzip trailer, so out is
        // read only after that block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** Unpacks the zip file into outDir (created when missing); false when it fails or an entry would land outside outDir. */
    public static boolean UnZipFolder(String zipPath, String outDir) {
        java.io.File root = new java.io.File(outDir);
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipPath))) {
            // The trailing separator keeps a sibling such as /data/outx from passing the prefix
            // check for /data/out.
            String rootPath = root.getCanonicalPath() + java.io.File.separator;
            byte[] buffer = new byte[8192];
            for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                java.io.File target = new java.io.File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    // Entries written before the rejected one stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates the parent folders for entries that come before their directory entry,
                // or for archives that have no directory entries.
                target.getParentFile().mkdirs();
                try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
