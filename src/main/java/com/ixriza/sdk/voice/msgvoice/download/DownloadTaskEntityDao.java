/*
 * Maps DownloadTaskEntity to the DOWNLOAD_TASK_ENTITY SQLite table for greenDAO, keyed by the task
 * id string. Property ordinals, the column order in createTable, bind indexes and cursor offsets
 * all follow one sequence: ordinal n is cursor offset n and bind index n + 1. bindValues writes an
 * entity into an insert or update statement, and the readEntity overloads turn a cursor row back
 * into an entity. A change to any column has to be made in all of these places together.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixriza.sdk.voice.msgvoice.DownloadTaskDaoSession;
import com.ixriza.sdk.voice.msgvoice.DownloadTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 功能描述：DownloadTaskEntity Dao
 */

public class DownloadTaskEntityDao extends AbstractDao<DownloadTaskEntity, String> {

    /**
     * Each column holds the entity field of the same name; createTable notes it.
     */
    public static final String TABLENAME = "DOWNLOAD_TASK_ENTITY";

    /**
     * Properties of entity DownloadTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary-key property; column IDEN holds the value of getTaskId, as
         * bindValues and readKey show.
         */
        public final static Property iden = new Property(0, String.class, "iden", true, "IDEN");
        public final static Property fileType = new Property(1, Integer.class, "fileType", false, "FILE_TYPE");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property thumbPath = new Property(3, String.class, "thumbPath", false, "THUMB_PATH");
        /**
         * CUR_LENGTH holds the bytes received, TOTAL_LENGTH the bytes expected, and DOWNLOAD_URL
         * the link the file is fetched from.
         */
        public final static Property fileSize = new Property(4, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property savePath = new Property(5, String.class, "savePath", false, "SAVE_PATH");
        public final static Property progress = new Property(6, Float.class, "progress", false, "PROGRESS");
        public final static Property curLength = new Property(7, Long.class, "curLength", false, "CUR_LENGTH");
        public final static Property totalLength = new Property(8, Long.class, "totalLength", false, "TOTAL_LENGTH");
        public final static Property downloadUrl = new Property(9, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        /**
         * Column ADDITION holds the entity's extra string, the JSON that DownloadTask.putExtra
         * writes.
         */
        public final static Property addition = new Property(10, String.class, "addition", false, "ADDITION");
    }

    public DownloadTaskEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadTaskEntityDao(DaoConfig config, DownloadTaskDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK_ENTITY\" (" +
                "\"IDEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"FILE_TYPE\" INTEGER," + // 1: fileType
                "\"TITLE\" TEXT," + // 2: title
                "\"THUMB_PATH\" TEXT," + // 3: thumbPath
                "\"FILE_SIZE\" TEXT," + // 4: fileSize
                "\"SAVE_PATH\" TEXT," + // 5: savePath
                "\"PROGRESS\" REAL," + // 6: progress
                "\"CUR_LENGTH\" INTEGER," + // 7: curLength
                "\"TOTAL_LENGTH\" INTEGER," + // 8: totalLength
                "\"DOWNLOAD_URL\" TEXT," + // 9: downloadUrl
                "\"ADDITION\" TEXT);"); // 10: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadTaskEntity entity) {
        // Bindings are cleared first, so a null field stays unbound and is stored as NULL instead
        // of keeping a value from the previous entity.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            // Bind indexes are 1-based, so the property with ordinal 0 binds at index 1.
            stmt.bindString(1, taskId);
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(2, fileType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(5, fileSize);
        }
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(6, savePath);
        }
 
        Float progress = entity.getProgress();
        if (progress != null) {
            // The float progress is widened to double for binding.
            stmt.bindDouble(7, progress);
        }
 
        Long curLength = entity.getCurLength();
        if (curLength != null) {
            stmt.bindLong(8, curLength);
        }
 
        Long totalLength = entity.getTotalLength();
        if (totalLength != null) {
            stmt.bindLong(9, totalLength);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(10, downloadUrl);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadTaskEntity entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for a raw
        // SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(2, fileType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(5, fileSize);
        }
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(6, savePath);
        }
 
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(7, progress);
        }
 
        Long curLength = entity.getCurLength();
        if (curLength != null) {
            stmt.bindLong(8, curLength);
        }
 
        Long totalLength = entity.getTotalLength();
        if (totalLength != null) {
            stmt.bindLong(9, totalLength);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(10, downloadUrl);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the row's first column, read at offset so that a query can place the entity's
        // columns further along the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadTaskEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and each SQL NULL becomes a Java null.
        DownloadTaskEntity entity = new DownloadTaskEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // fileType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // savePath
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // progress
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // curLength
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // totalLength
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadTaskEntity entity, int offset) {
        // Fills an existing entity in place, with the same column order and null handling as the
        // overload above.
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSavePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setCurLength(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTotalLength(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDownloadUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    public final String updateKeyAfterInsert(DownloadTaskEntity entity, long rowId) {
        // The key is the task id, not the SQLite rowId, so an insert leaves it unchanged.
        return entity.getTaskId();
    }
    
    @Override
    public String getKey(DownloadTaskEntity entity) {
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadTaskEntity entity) {
        // An entity without a task id has no key yet.
        return entity.getTaskId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows in place.
        return true;
    }
    
}
