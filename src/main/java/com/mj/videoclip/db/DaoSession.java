/*
 * Builds one DAO per favourite table over the shared database. Each DAO gets its own copy of the
 * master's config, so the identity scope chosen here applies to this session only. Each DAO is
 * registered under its entity class, so generic session calls on an entity reach the right DAO.
 */
package com.mj.videoclip.db;

import com.mj.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the media database, handing out the favourite DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final FavoriteVideoDao favoriteVideoDao;
    private final FavoriteMusicDao favoriteMusicDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone leaves the master's shared config untouched; get returns null, and this line
        // throws, if DaoMaster did not register the DAO class.
        DaoConfig favoriteVideoDaoConfig = daoConfigMap.get(FavoriteVideoDao.class).clone();
        favoriteVideoDaoConfig.initIdentityScope(type);
        favoriteVideoDao = new FavoriteVideoDao(favoriteVideoDaoConfig, this);
        registerDao(FavoriteVideo.class, favoriteVideoDao);

        DaoConfig favoriteMusicDaoConfig = daoConfigMap.get(FavoriteMusicDao.class).clone();
        favoriteMusicDaoConfig.initIdentityScope(type);
        favoriteMusicDao = new FavoriteMusicDao(favoriteMusicDaoConfig, this);
        registerDao(FavoriteMusic.class, favoriteMusicDao);
    }

    public FavoriteVideoDao getFavoriteVideoDao() {
        return favoriteVideoDao;
    }

    public FavoriteMusicDao getFavoriteMusicDao() {
        return favoriteMusicDao;
    }
}
