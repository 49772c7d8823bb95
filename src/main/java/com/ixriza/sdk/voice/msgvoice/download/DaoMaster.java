/*
 * Opens the greenDAO database that stores download tasks, at schema version 1 with one registered
 * table. Static helpers create or drop the task table. The constructors wrap a SQLite database and
 * register the task DAO, and each session gets the registered DAO configs. OpenHelper creates the
 * table when the database file is new. DevOpenHelper instead drops the table and creates it again
 * whenever the version changes.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixriza.sdk.voice.msgvoice.DownloadTaskDaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry of the download database: creates the task table and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The master and the open helper both receive this value, so raising it makes onUpgrade run on
     * databases that already exist.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails if the table exists; OpenHelper passes false
        // because onCreate runs only for a new database.
        DownloadTaskEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadTaskEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering builds the config that both newSession overloads hand to each session.
        registerDaoClass(DownloadTaskEntityDao.class);
    }

    @Override
    public DownloadTaskDaoSession newSession() {
        // Session scope: a row loaded twice in one session gives the same entity object.
        return new DownloadTaskDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DownloadTaskDaoSession newSession(IdentityScopeType type) {
        return new DownloadTaskDaoSession(db, type, daoConfigMap);
    }

    /** Creates the table on the first open. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** For a schema change: drops the table and creates it again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every stored task row is lost, whatever oldVersion was.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
