/*
 * Builds the greenDAO session for download task records. The constructor clones the shared config
 * for DownloadTaskEntityDao and gives the clone an identity scope of the requested type. It then
 * creates the DAO on that clone and registers it for DownloadTaskEntity, so the base session can
 * route entity calls to it.
 */
package com.ixriza.sdk.voice.msgvoice;

import com.ixriza.sdk.voice.msgvoice.download.DownloadTaskEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadTaskDaoSession extends AbstractDaoSession {
    public final DaoConfig daoConfig;
    public final DownloadTaskEntityDao downloadTaskEntityDao;

    public DownloadTaskDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning lets initIdentityScope set a scope on this session's own copy rather than on the
        // config held in the map.
        daoConfig = (daoConfigMap.get(DownloadTaskEntityDao.class)).clone();
        daoConfig.initIdentityScope(type);
        downloadTaskEntityDao = new DownloadTaskEntityDao(daoConfig, this);
        registerDao(DownloadTaskEntity.class, downloadTaskEntityDao);
    }

    public void clear() {
        daoConfig.clearIdentityScope();
    }

    public DownloadTaskEntityDao getDownloadTaskEntityDao() {
        return downloadTaskEntityDao;
    }
}
