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
     * Column names differ from entity field names; createTable notes which field each column
     * holds.
     */
    public static final String TABLENAME = "DOWNLOAD_TASK_ENTITY";

    /**
     * Properties of entity DownloadTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index minus one, and the
         * cursor offset. Only IDEN is the primary key.
         */
        public final static Property iden = new Property(0, String.class, "iden", true, "IDEN");
        public final static Property fileType = new Property(1, Integer.class, "fileType", false, "FILE_TYPE");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property thumbPath = new Property(3, String.class, "thumbPath", false, "THUMB_PATH");
        /**
         * FILE_SIZE is TEXT and holds url. CUR_LENGTH holds the current bytes, TOTAL_LENGTH the
         * total bytes, and DOWNLOAD_URL the md5 used for downloading.
         */
        public final static Property fileSize = new Property(4, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property savePath = new Property(5, String.class, "savePath", false, "SAVE_PATH");
        public final static Property progress = new Property(6, Float.class, "progress", false, "PROGRESS");
        public final static Property curLength = new Property(7, Long.class, "curLength", false, "CUR_LENGTH");
        public final static Property totalLength = new Property(8, Long.class, "totalLength", false, "TOTAL_LENGTH");
        public final static Property downloadUrl = new Property(9, String.class, "downloadUrl", false, "DOWNLOAD_URL");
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
        // IF NOT EXISTS lets repeated creation on an existing database succeed without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK_ENTITY\" (" +
                "\"IDEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"FILE_TYPE\" INTEGER," + // 1: status
                "\"TITLE\" TEXT," + // 2: fileName
                "\"THUMB_PATH\" TEXT," + // 3: filePath
                "\"FILE_SIZE\" TEXT," + // 4: url
                "\"SAVE_PATH\" TEXT," + // 5: fileId
                "\"PROGRESS\" REAL," + // 6: progress
                "\"CUR_LENGTH\" INTEGER," + // 7: fileSize
                "\"TOTAL_LENGTH\" INTEGER," + // 8: createTime
                "\"DOWNLOAD_URL\" TEXT," + // 9: md5
                "\"ADDITION\" TEXT);"); // 10: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadTaskEntity entity) {
        // Clearing first makes null fields bind as NULL instead of keeping a value from an earlier
        // use of the statement.
        stmt.clearBindings();

        String taskId = entity.getTaskId();
        if (taskId != null) {
            // Bind indexes are 1-based: the column at ordinal n binds at n + 1.
            stmt.bindString(1, taskId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(6, fileId);
        }
 
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(7, progress);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(8, fileSize);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(10, md5);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    /**
     * Same binding for plain SQLiteStatement; keep both methods in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadTaskEntity entity) {
        stmt.clearBindings();
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(6, fileId);
        }
 
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(7, progress);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(8, fileSize);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(10, md5);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset allows reading from a cursor whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadTaskEntity readEntity(Cursor cursor, int offset) {
        // NULL columns give null wrappers; fromEntity turns null progress and lengths into 0.
        DownloadTaskEntity entity = new DownloadTaskEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileId
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // progress
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // fileSize
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // md5
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadTaskEntity entity, int offset) {
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setFileSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMd5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    public final String updateKeyAfterInsert(DownloadTaskEntity entity, long rowId) {
        // The key is the text taskId, so rowId is not used.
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
        // An entity without a taskId is treated as not yet stored.
        return entity.getTaskId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
