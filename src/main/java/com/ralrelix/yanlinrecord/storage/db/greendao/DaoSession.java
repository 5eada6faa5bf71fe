/*
 * DaoMaster.newSession builds this from the master's config for each DAO. Each config is cloned
 * and given the requested identity scope, so the session gets its own entity cache without
 * changing the master's configs. One DAO per entity class is then made and registered, which lets
 * the session's generic entity calls find the right DAO.
 */
package com.ralrelix.yanlinrecord.storage.db.greendao;

import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table of the recorder's database.
 */
public class DaoSession extends AbstractDaoSession {

    private final ScreenRecordDao screenRecordDao;
    private final DownloadDao downloadDao;
    private final CollectionDao collectionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold all three DAO classes, as DaoMaster's constructor registers them. A
        // missing one would return null and fail on clone.
        DaoConfig screenRecordDaoConfig = daoConfigMap.get(ScreenRecordDao.class).clone();
        screenRecordDaoConfig.initIdentityScope(type);
        DaoConfig downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);
        DaoConfig collectionDaoConfig = daoConfigMap.get(CollectionDao.class).clone();
        collectionDaoConfig.initIdentityScope(type);

        // Each DAO gets this session, so it shares the session's database.
        screenRecordDao = new ScreenRecordDao(screenRecordDaoConfig, this);
        downloadDao = new DownloadDao(downloadDaoConfig, this);
        collectionDao = new CollectionDao(collectionDaoConfig, this);

        // Maps each entity class to its DAO, so an entity passed to the session's generic methods
        // is routed by its class.
        registerDao(ScreenRecord.class, screenRecordDao);
        registerDao(Download.class, downloadDao);
        registerDao(Collection.class, collectionDao);
    }

    public ScreenRecordDao getScreenRecordDao() {
        return screenRecordDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }
}
