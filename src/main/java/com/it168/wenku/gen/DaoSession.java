/*
 * Builds one database session that owns a DAO for each of three entity tables. The constructor
 * takes the shared per-DAO configs and makes a session-local copy of each. It attaches an identity
 * scope of the requested type to each copy, then creates the DAOs on those copies and registers
 * them by entity class. The getters hand out those same DAO instances, and clear() drops only the
 * entity instances cached in the scopes, not stored rows.
 */
package com.it168.wenku.gen;

import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.entity.CollectionTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheDocImageTableDaoConfig;
    private final DaoConfig cacheDocTableDaoConfig;
    private final DaoConfig collectionTableDaoConfig;

    private final CacheDocImageTableDao cacheDocImageTableDao;
    private final CacheDocTableDao cacheDocTableDao;
    private final CollectionTableDao collectionTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions that share
        // daoConfigMap. A missing entry makes get return null, and the clone then throws a
        // NullPointerException.
        cacheDocImageTableDaoConfig = daoConfigMap.get(CacheDocImageTableDao.class).clone();
        cacheDocImageTableDaoConfig.initIdentityScope(type);

        cacheDocTableDaoConfig = daoConfigMap.get(CacheDocTableDao.class).clone();
        cacheDocTableDaoConfig.initIdentityScope(type);

        collectionTableDaoConfig = daoConfigMap.get(CollectionTableDao.class).clone();
        collectionTableDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all three configs have their scopes, since each DAO is
        // built on its config.
        cacheDocImageTableDao = new CacheDocImageTableDao(cacheDocImageTableDaoConfig, this);
        cacheDocTableDao = new CacheDocTableDao(cacheDocTableDaoConfig, this);
        collectionTableDao = new CollectionTableDao(collectionTableDaoConfig, this);

        registerDao(CacheDocImageTable.class, cacheDocImageTableDao);
        registerDao(CacheDocTable.class, cacheDocTableDao);
        registerDao(CollectionTable.class, collectionTableDao);
    }
    
    public void clear() {
        cacheDocImageTableDaoConfig.clearIdentityScope();
        cacheDocTableDaoConfig.clearIdentityScope();
        collectionTableDaoConfig.clearIdentityScope();
    }

    public CacheDocImageTableDao getCacheDocImageTableDao() {
        return cacheDocImageTableDao;
    }

    public CacheDocTableDao getCacheDocTableDao() {
        return cacheDocTableDao;
    }

    public CollectionTableDao getCollectionTableDao() {
        return collectionTableDao;
    }

}
