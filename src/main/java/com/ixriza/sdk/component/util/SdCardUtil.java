/*
 * Stores small string values as files in a fixed folder under the shared Downloads directory. It
 * uses either direct File I/O or, on Android 10 and later once migration is marked done, rows in
 * MediaStore.Downloads. init stores the Context, sets SD_DIR and runs migrate, which reads the
 * persisted hasMigrated flag and, if still needed, copies the old hidden root tree into the new
 * Downloads folder on a ThreadPool thread. Every public read, save and delete then branches on the
 * SDK level and hasMigrated, so init must run before any of them or sContext and SD_DIR stay null.
 * Bytes pass through an optional Encryptor in place, and the "WithCheck" variants append "#" plus
 * a timestamp and accept a stored value only when that timestamp lies near the file's modification
 * time.
 */
package com.ixriza.sdk.component.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.core.util.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdCardUtil {
    /**
     * Set only by init; used for the ContentResolver and the permission check, so every MediaStore
     * or permission branch needs init to have run first.
     */
    private static Context sContext;
    private static final String OLD_DIR = ".ae2232de6c7d4e03f45a595f2c720687";
    private static final String NEW_DIR = "ae2232de6c7d4e03f45a595f2c720687";
    /**
     * Migration source: a dot-prefixed folder at the external storage root. migrateFile maps each
     * path under it to its new place by replacing OLD_DIR in the absolute path.
     */
    private static final File OLD_ROOT = new File(Environment.getExternalStorageDirectory(), OLD_DIR);
    /**
     * Set by init to NEW_DIR plus a trailing separator. Paths built as SD_DIR + separator + dir
     * therefore hold a doubled separator, which java.io.File collapses when it normalizes the
     * path.
     */
    private static String SD_DIR;
    /**
     * Chunk size for both read paths, and the starting capacity of the byte array that
     * readFromSDOld grows.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * Tolerance used by checkModificationTime, in the same unit as the two timestamps being
     * compared.
     */
    private static final long DIFF = 3000L;
    /**
     * Public Downloads directory; every non-MediaStore path in this class is built beneath it.
     */
    private static final File ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    private static final String SPLIT_SYM = "#";
    private static final String KEY = "hasMigrated";
    
    /**
     * Shared between the caller's thread and the migration task; every public method reads it to
     * pick MediaStore (true, on Q and later) or File I/O (false, or below Q).
     */
    private static AtomicBoolean hasMigrated = new AtomicBoolean(false);
    
    public static File getOldRoot() {
        return OLD_ROOT;
    }
    
    /**
     * Returns the live flag object rather than a copy of its value, so a caller can both read and
     * change the state that all branches depend on.
     */
    public static AtomicBoolean getHasMigrated() {
        return hasMigrated;
    }
    
    /**
     * Runs the same recursive copy as the background migration; the result is true only when every
     * file under oldRoot was copied.
     */
    public static boolean migrateOldFiles(File oldRoot) {
        return migrateFile(oldRoot);
    }
    
    // Content is stored as "value#timestamp"; the value is returned only if the timestamp matches modifyTime.
    private static String checkModificationTime(String content, long modifyTime) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // A value that itself contains "#" splits into more than two parts and yields null.
        // Example: "abc#1000" with modifyTime 2500 gives |1000-2500| = 1500 < 3000 and returns
        // "abc"; with modifyTime 5000 the gap is 4000 and the result is null.
        String[] result = content.split(SPLIT_SYM);
        if (result != null && result.length == 2) {
            String value = result[0];
            long time;
            try {
                time = Long.parseLong(result[1]);
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
                // An unparsable timestamp becomes 0, so the value passes only if modifyTime itself
                // is within DIFF of zero.
                time = 0;
            }
            LogUtil.d("checkModificationTime:" + (Math.abs(time - modifyTime) < DIFF));
            if (Math.abs(time - modifyTime) < DIFF) {
                return value;
            }
        }
        return null;
    }
    
    /**
     * Always reads the File path under ROOT, whatever the SDK level or migration flag;
     * saveToSdWithCheck uses it to test the existing value before overwriting.
     */
    public static String readFromOldSd(String dir, String fileName, Encryptor encryptor, boolean withCheck) {
        return readFromSDOld(dir, fileName, encryptor, withCheck);
    }
    
    /**
     * An empty dir or fileName does nothing. On the MediaStore branch every Downloads row whose
     * bucket and display name match exactly is deleted, not just one; any failure is only logged.
     */
    public static void deleteFromSd(String dir, String fileName) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dir)) {
            return;
        }
        try {
            // Same switch as the other public methods: MediaStore only on Q and later after
            // migration, otherwise the File under ROOT/SD_DIR/dir.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
                sContext.getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        MediaStore.Downloads.BUCKET_DISPLAY_NAME + " = ? AND " + MediaStore.Downloads.DISPLAY_NAME + " = ?",
                        new String[]{dir, fileName});
            } else {
                File file = new File(ROOT, SD_DIR + File.separator + dir + File.separator + fileName);
                boolean delete = file.delete();
                LogUtil.d("delete:" + delete);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

    }

    /**
     * Runs the MediaStore write on the calling thread with no SDK check of its own, so callers
     * must already be on Q or later.
     */
    public static void saveToSdViaQ(String dir, String fileName, String value, Encryptor encryptor, boolean withCheck) {
        saveToSdForQ(dir, fileName, value, encryptor, withCheck);
    }
    
    /**
     * Returns an empty set when the folder does not exist, and null only when an exception
     * escapes. Rows with the same display name collapse into one entry because of the Set.
     */
    public static Set<String> getAllFileNamesFromSd(String dir) {
        Set<String> fileNames = new HashSet<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
                Cursor cursor = null;
                try {
                    ContentResolver resolver = sContext.getContentResolver();
                    cursor = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Downloads.BUCKET_DISPLAY_NAME + " = ?",
                            new String[]{dir}, MediaStore.Downloads.DATE_MODIFIED + " desc");
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                                fileNames.add(fileName);
                            }
                        } catch (Exception e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                    }
                } finally {
                    FileUtil.closeQuietly(cursor);
                }
            } else {
                // dir2 is the folder saveToSd writes into, so the names listed match the fileName
                // values passed to it.
                File dir2 = new File(ROOT, SD_DIR + File.separator + dir);
                if (dir2.isDirectory()) {
                    File[] files = dir2.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            fileNames.add(file.getName());
                        }
                    }
                }
            }
            return fileNames;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Must be called before anything else here. The migration decision is made synchronously, but
     * the copy itself may finish later on the pool.
     */
    public static void init(Context context) {
        sContext = context;
        SD_DIR = NEW_DIR + File.separator;
        migrate();
    }
    
    /**
     * The persisted flag is loaded first. Below Q a copy is always attempted; on Q and later only
     * when OLD_ROOT still sits on legacy storage. If no copy is possible or it is already done,
     * the flag is set to true at once, so Q devices switch to MediaStore for all later calls.
     */
    private static void migrate() {
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(sContext, "sdcardutil");
        hasMigrated.set(sharedPrefUtil.getBoolean(KEY, false));
        LogUtil.e("migrateToAndroidQ");
        LogUtil.e("start migrate");
        boolean canMigrate = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // isExternalStorageLegacy(File) can throw for a path that is not on a known
                // volume; that case is treated as "cannot migrate".
                canMigrate = Environment.isExternalStorageLegacy(OLD_ROOT);
            } catch (Exception e) {
                LogUtil.e("isExternalStorageLegacy fail:" + Log.getStackTraceString(e));
            }
        } else {
            canMigrate = true;
        }
        LogUtil.e("canMigrate:" + canMigrate + "," + hasMigrated.get());
        if (canMigrate && !hasMigrated.get()) {
            // The copy runs off the caller's thread. Until it succeeds, hasMigrated stays false,
            // so reads and writes keep using the File path.
            ThreadPool.executor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Target root that matches the replacement string migrateFile applies, so
                        // copied subfolders land below an existing parent.
                        File newDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + File.separator + NEW_DIR);
                        if (!newDir.exists()) {
                            boolean mkdir = newDir.mkdirs();
                            LogUtil.e("make new dir:" + mkdir);
                        }
                        boolean migrateSuccess = migrateFile(OLD_ROOT);
                        if (migrateSuccess) {
                            LogUtil.e("migrate old complete");
                            // The flag is persisted only after a full success, so a failed or
                            // partial copy is retried on the next init.
                            sharedPrefUtil.putBoolean(KEY, true);
                            getHasMigrated().set(true);
                        }
                    } catch (Exception e) {
                        LogUtil.e("migrate old failed");
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                }
            });
        } else {
            sharedPrefUtil.putBoolean(KEY, true);
            hasMigrated.set(true);
            LogUtil.e("migrate complete" + ": isExternalStorageLegacy false");
        }
    }

    /**
     * Walks the tree depth first and computes each target by string replacement. Example:
     * /storage/emulated/0/<OLD_DIR>/a/b becomes /storage/emulated/0/Download/<NEW_DIR>/a/b. A root
     * that cannot be listed (listFiles null) counts as success; the first failed copy or any
     * exception returns false and stops the walk.
     */
    private static boolean migrateFile(File root) {
        try {
            File[] list = root.listFiles();
            if (list != null) {
                for (File file : list) {
                    LogUtil.e("migrating from:" + file.getAbsolutePath());
                    if (file.isDirectory()) {
                        File newDir = new File(file.getAbsolutePath().replace(OLD_DIR, Environment.DIRECTORY_DOWNLOADS + File.separator + NEW_DIR));
                        if (!newDir.exists()) {
                            newDir.mkdirs();
                        }
                        // A failure deep in a subfolder propagates up, so one bad file makes the
                        // whole migration report false.
                        if (!migrateFile(file)) {
                            return false;
                        }
                    } else {
                        // Takes the same class lock as the save paths, so a copy never interleaves
                        // with a write to the same file.
                        synchronized (SdCardUtil.class) {
                            String newPath = file.getAbsolutePath().replace(OLD_DIR, Environment.DIRECTORY_DOWNLOADS + File.separator + NEW_DIR);
                            LogUtil.e("newPath:" + newPath);
                            File newFile = new File(newPath);
                            if (!newFile.exists()) {
                                if (newFile.createNewFile()) {
                                    // The old file's modification time is given to the new file
                                    // before copying, because the check variants compare stored
                                    // timestamps with the file time.
                                    boolean b = newFile.setLastModified(file.lastModified());
                                    if (!b) {
                                        LogUtil.e("set last modified fail:" + newFile.getAbsolutePath());
                                    }
                                }
                            }
                            // FileUtil.copy's result alone decides success for this file; false
                            // aborts the remaining entries.
                            if (!FileUtil.copy(file, newFile)) {
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return false;

    }
    
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void migrateFileForQ(File root) throws Exception {
        try {
            File[] list = root.listFiles();
            if (list != null) {
                for (File file : list) {
                    LogUtil.e("migrating from:" + file.getAbsolutePath());
                    if (file.isDirectory()) {
                        migrateFileForQ(file);
                    } else {
                        ContentResolver resolver = sContext.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());
                        // Example: a parent of /storage/emulated/0/.x/a becomes ".x/a", giving
                        // RELATIVE_PATH "Download/.x/a/".
                        String path = file.getParentFile() == null ? "" : file.getParentFile().getAbsolutePath().replace(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, "");
                        values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + path + File.separator);
                        LogUtil.e("migrating to:" + values.getAsString(MediaStore.Downloads.RELATIVE_PATH));
                        Uri insertUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                        if (insertUri != null) {
                            // The stream copy runs under the class lock shared with the writers.
                            synchronized (SdCardUtil.class) {
                                InputStream is = null;
                                OutputStream os = null;
                                try {
                                    byte[] buffer = new byte[4096];
                                    is = new FileInputStream(file);
                                    os = resolver.openOutputStream(insertUri);
                                    int length;
                                    while ((length = is.read(buffer)) != -1) {
                                        os.write(buffer, 0, length);
                                    }
                                } finally {
                                    FileUtil.closeQuietly(is);
                                    FileUtil.closeQuietly(os);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Cursor queryWithPathAndName(ContentResolver resolver, String dir, String fileName) {
        Cursor cursor;
        if (TextUtils.isEmpty(dir)) {
            cursor = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Downloads.DISPLAY_NAME + " LIKE ?",
                    new String[]{"%" + fileName + "%"}, MediaStore.Downloads.DATE_MODIFIED + " desc");
        } else {
            cursor = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Downloads.BUCKET_DISPLAY_NAME + " LIKE ? AND " + MediaStore.Downloads.DISPLAY_NAME + " LIKE ?",
                    new String[]{"%" + dir + "%", "%" + fileName + "%"}, MediaStore.Downloads.DATE_MODIFIED + " desc");
        }
        return cursor;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static String readFromSDForQ(String dir, String fileName, Encryptor encryptor, boolean withCheck) {
        LogUtil.d("readFromSDForQ:" + fileName);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String resultStr = null;
        Cursor cursor = null;
        try {
            ContentResolver resolver = sContext.getContentResolver();
            cursor = queryWithPathAndName(resolver, dir, fileName);
            long modifyTime = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID));
                    LogUtil.e("id:" + id);
                    // modifyTime is taken from the row being examined, so after the break it
                    // belongs to the row actually read. MediaStore reports DATE_MODIFIED in
                    // seconds.
                    modifyTime = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
                    LogUtil.e("readFromSDForQ: " + modifyTime);
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                    // Rows larger than 1 MiB are passed over and the next, older match is tried.
                    if (size <= 1024 * 1024) {
                        Uri opUri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id);
                        InputStream is = resolver.openInputStream(opUri);
                        try {
                            byte[] buf = new byte[BUFFER_SIZE];
                            int len;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            while ((len = is.read(buf)) != -1) {
                                if (encryptor != null) {
                                    // Each chunk is decrypted at offsets 0..len on its own, so the
                                    // Encryptor must work byte by byte; chunk boundaries depend on
                                    // how many bytes each read returns.
                                    encryptor.decrypt(buf, 0, len);
                                }
                                bos.write(buf, 0, len);
                            }
                            resultStr = new String(bos.toByteArray(), "utf-8");
                        } finally {
                            FileUtil.closeQuietly(is);
                        }
                        break;
                    }
                }
            }
            if (withCheck) {
                return checkModificationTime(resultStr, modifyTime);
            }
            return resultStr;
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        } finally {
            FileUtil.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Reads the whole file through a FileChannel into an array that grows as needed. Example: a
     * 1500-byte file is read as 1024 then 476 bytes, the array grows to max(2048, 1500) = 2048,
     * and 1500 bytes are decoded. A missing file returns null. An I/O error leaves resultStr null,
     * which the check also turns into null.
     */
    private static String readFromSDOld(String dir, String fileName, Encryptor encryptor, boolean withCheck) {
        String resultStr = null;
        Closeable in = null;
        FileChannel channel = null;
        try {
            LogUtil.d("readFromSDOld");
            File file = new File(ROOT, SD_DIR + File.separator + dir + File.separator + fileName);
            if (file.exists()) {
                try {
                    in = new FileInputStream(file);
                    channel = ((FileInputStream) in).getChannel();
                    ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                    byte[] arr = new byte[BUFFER_SIZE];
                    int len = channel.read(buffer);
                    int readlen = 0;
                    while (len > 0) {
                        // flip switches the buffer from filling to draining, so get copies exactly
                        // the len bytes just read.
                        buffer.flip();
                        if (readlen + len > arr.length) {
                            arr = Arrays.copyOf(arr, Math.max(arr.length * 2, readlen + len));
                        }
                        buffer.get(arr, readlen, len);
                        readlen += len;
                        buffer.flip();
                        len = channel.read(buffer);
                    }
                    if (encryptor != null) {
                        encryptor.decrypt(arr, 0, readlen);
                    }
                    resultStr = new String(arr, 0, readlen, "utf-8");
                } catch (FileNotFoundException e) {
                    LogUtil.e(Log.getStackTraceString(e));
                } catch (IOException e) {
                    LogUtil.e(Log.getStackTraceString(e));
                } finally {
                    FileUtil.closeQuietly(in);
                    FileUtil.closeQuietly(channel);
                }
                if (withCheck) {
                    // File.lastModified is in milliseconds, matching the millisecond timestamp
                    // that saveToSdWithCheck writes on this path.
                    return checkModificationTime(resultStr, file.lastModified());
                }
                return resultStr;
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Plain read without the timestamp check; the branch matches the one the writers use.
     */
    public static String readFromSd(String dir, String fileName, Encryptor encryptor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
            return readFromSDForQ(dir, fileName, encryptor, false);
        } else {
            return readFromSDOld(dir, fileName, encryptor, false);
        }
    }

    /**
     * Returns the value only when its embedded timestamp agrees with the file's modification time
     * within DIFF.
     */
    public static String readFromSdWithCheck(String dir, String fileName, Encryptor encryptor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
            return readFromSDForQ(dir, fileName, encryptor, true);
        } else {
            return readFromSDOld(dir, fileName, encryptor, true);
        }
    }

    /**
     * An empty value is ignored. On the MediaStore branch the whole write goes to the pool. On the
     * File branch the permission and mount checks, the folder and the empty file are handled on
     * the caller's thread, and only the content write runs on the pool. The write truncates the
     * file (append false) and encrypts a fresh byte copy of value.
     */
    public static void saveToSd(final String path, final String fileName, final String value, final Encryptor encryptor) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                ThreadPool.executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveToSdViaQ(path, fileName, value, encryptor, false);
                        } catch (Exception e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                    }
                });
            }
        } else {
            // Without storage permission the File branch writes nothing and says nothing.
            if (!PermissionUtil.hasSdCardPermission(sContext)) {
                return;
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File dir = new File(ROOT, SD_DIR + File.separator + path);
                if (!dir.exists()) {
                    boolean mkdirs = dir.mkdirs();
                    LogUtil.d("dir:" + mkdirs);
                    LogUtil.d("dir:" + dir.getAbsolutePath());
                }
                final File file = new File(dir, fileName);
                LogUtil.d("file:" + file.getAbsolutePath());
                if (!file.exists()) {
                    try {
                        boolean newFile = file.createNewFile();
                        LogUtil.d("file:" + newFile);
                    } catch (IOException e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                }
                ThreadPool.executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // If the file could not be created, the task writes nothing.
                        if (file.exists()) {
                            synchronized (SdCardUtil.class) {
                                // The time is captured before writing and applied in finally, so
                                // the file gets this time even when the write failed.
                                long time = System.currentTimeMillis();
                                Closeable fos = null;
                                FileChannel channel = null;
                                try {
                                    fos = new FileOutputStream(file, false);
                                    channel = ((FileOutputStream) fos).getChannel();
                                    byte[] buf = value.getBytes("utf-8");
                                    if (encryptor != null) {
                                        encryptor.encrypt(buf, 0, buf.length);
                                    }
                                    ByteBuffer buffer = ByteBuffer.wrap(buf);
                                    // After put and flip, position is 0 and limit is buf.length,
                                    // so the loop below writes every byte; channel.write may write
                                    // fewer than remaining, which is why it loops.
                                    buffer.put(buf);
                                    buffer.flip();
                                    while (buffer.hasRemaining()) {
                                        channel.write(buffer);
                                    }
                                } catch (FileNotFoundException e) {
                                    LogUtil.e(Log.getStackTraceString(e));
                                } catch (IOException e) {
                                    LogUtil.e(Log.getStackTraceString(e));
                                } finally {
                                    boolean b = file.setLastModified(time);
                                    if (!b) {
                                        LogUtil.e("set last modified fail:" + file.getAbsolutePath());
                                    }
                                    FileUtil.closeQuietly(fos);
                                    FileUtil.closeQuietly(channel);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void saveToSdForQ(String dir, String fileName, String value, Encryptor encryptor, boolean withCheck) {
        LogUtil.d("saveToSdForQ:" + fileName);
        ContentResolver resolver = sContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.BUCKET_DISPLAY_NAME, dir);
        values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + SD_DIR + dir);
        Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        Cursor cursor = queryWithPathAndName(resolver, dir, fileName);
        Uri opUri = null;
        String oldFileName = "";
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID));
                    opUri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id);
                    String storedName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(storedName)) {
                        // Because matching is by substring, the stored name can differ from the
                        // requested one; reusing it keeps the row's name unchanged in the update.
                        fileName = storedName;
                    }
                    oldFileName = fileName;
                    values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                    resolver.update(opUri, values, null, null);
                    break;
                }
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            } finally {
                FileUtil.closeQuietly(cursor);
            }

        }
        // A null insert result means nothing is written.
        if (opUri == null) {
            opUri = resolver.insert(uri, values);
        }
        if (opUri != null) {
            if (withCheck) {
                // When the row was just inserted, oldFileName is still "", so readFromSDForQ
                // returns "" and the write goes ahead.
                String content = readFromSDForQ(dir, oldFileName, encryptor, true);
                if (!TextUtils.isEmpty(content)) {
                    return;
                }
            }
            OutputStream os = null;
            synchronized (SdCardUtil.class) {
                // Seconds, matching the seconds-based DATE_MODIFIED that readFromSDForQ compares
                // against.
                long time = System.currentTimeMillis() / 1000;
                if (withCheck) {
                    value = value + SPLIT_SYM + time;
                }
                try {
                    os = resolver.openOutputStream(opUri);
                    byte[] buf = value.getBytes("utf-8");
                    if (encryptor != null) {
                        encryptor.encrypt(buf, 0, buf.length);
                    }
                    os.write(buf, 0, buf.length);
                } catch (FileNotFoundException e) {
                    LogUtil.e(Log.getStackTraceString(e));
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                } finally {
                    FileUtil.closeQuietly(os);
                }
            }
        }
    }
    
    /**
     * Write-once form: an existing value that passes the timestamp check is kept, and otherwise
     * value plus "#" and a timestamp is written. On the File branch the same millisecond time goes
     * into the content and setLastModified. Example: written at T, the content is "v#T" and the
     * file time is T, so a later check sees a gap of 0 < DIFF.
     */
    public static void saveToSdWithCheck(final String path, final String fileName, final String value, final Encryptor encryptor) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                ThreadPool.executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveToSdViaQ(path, fileName, value, encryptor, true);
                        } catch (Exception e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }
                    }
                });
            }
        } else {
            if (!PermissionUtil.hasSdCardPermission(sContext)) {
                return;
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File dir = new File(ROOT, SD_DIR + File.separator + path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                final File file = new File(dir, fileName);
                if (!file.exists()) {
                    try {
                        boolean newFile = file.createNewFile();
                        if (!newFile) {
                            LogUtil.e("create new file fail:" + file.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                }
                ThreadPool.executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A freshly created empty file reads as "" and passes, so the first write
                        // proceeds.
                        if (file.exists()) {
                            // The read happens before the lock is taken, so two tasks for the same
                            // file can both see no valid value and both write.
                            String content = readFromOldSd(path, fileName, encryptor, true);
                            if (!TextUtils.isEmpty(content)) {
                                return;
                            }
                            synchronized (SdCardUtil.class) {
                                long time = System.currentTimeMillis();
                                String newValue = value + SPLIT_SYM + time;
                                Closeable fos = null;
                                FileChannel channel = null;
                                try {
                                    fos = new FileOutputStream(file, false);
                                    channel = ((FileOutputStream) fos).getChannel();
                                    byte[] buf = newValue.getBytes("utf-8");
                                    if (encryptor != null) {
                                        encryptor.encrypt(buf, 0, buf.length);
                                    }
                                    ByteBuffer buffer = ByteBuffer.wrap(buf);
                                    buffer.put(buf);
                                    buffer.flip();
                                    while (buffer.hasRemaining()) {
                                        channel.write(buffer);
                                    }
                                } catch (FileNotFoundException e) {
                                    LogUtil.e(Log.getStackTraceString(e));
                                } catch (IOException e) {
                                    LogUtil.e(Log.getStackTraceString(e));
                                } finally {
                                    boolean b = file.setLastModified(time);
                                    if (!b) {
                                        LogUtil.e("set last modified fail:" + file.getAbsolutePath());
                                    }
                                    FileUtil.closeQuietly(fos);
                                    FileUtil.closeQuietly(channel);
                                }
                            }
                        }
                    }
                });
            }

        }
    }
    
    /**
     * Does nothing on Q and later; below Q it is the same as saveToSdWithCheck.
     */
    public static void saveToSdWithCheckBeforeAndroid10(final String path, final String fileName, final String value, final Encryptor encryptor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveToSdWithCheck(path, fileName, value, encryptor);
        }
    }
    
    /**
     * Deletes by name alone. On the MediaStore branch every Downloads row with exactly this
     * display name goes, in any folder. On the File branch only the file directly under
     * ROOT/SD_DIR is removed; failures are only logged.
     */
    public static void deleteFromSd(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && hasMigrated.get()) {
                sContext.getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        MediaStore.Downloads.DISPLAY_NAME + " = ?",
                        new String[]{fileName});
            } else {
                File file = new File(ROOT, SD_DIR + File.separator + fileName);
                boolean delete = file.delete();
                if (!delete) {
                    LogUtil.e("delete fail:" + file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }


    }

    /**
     * Transforms bytes in place over a range. Every call in this class passes start 0 and the byte
     * count just read or encoded.
     */
    public interface Encryptor {
        void encrypt(byte[] buf, int start, int len);

        void decrypt(byte[] buf, int start, int len);
    }

    /**
     * Encryption and decryption are the same operation, byte negation, which undoes itself when
     * applied twice. Example: 0x41 (65) becomes 0xBF (-65), and 0xBF becomes 0x41 again; 0x00 and
     * 0x80 map to themselves.
     */
    public static final class DefaultEncryptor implements Encryptor {

        @Override
        public void encrypt(byte[] buf, int start, int len) {
            if (buf != null) {
                for (int i = start; i < len; ++i) {
                    // (~b) + 1 is the two's-complement negation of b, cast back to a byte.
                    buf[i] = (byte) ((~buf[i]) + 1);
                }
            }
        }

        @Override
        public void decrypt(byte[] buf, int start, int len) {
            if (buf != null) {
                for (int i = start; i < len; ++i) {
                    // Same negation as encrypt, so data written with DefaultEncryptor reads back
                    // unchanged only if the same class is used on both sides.
                    buf[i] = (byte) ((~buf[i]) + 1);
                }
            }
        }
    }

}
