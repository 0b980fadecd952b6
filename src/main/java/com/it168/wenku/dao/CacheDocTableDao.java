/*
 * Static helpers over the greenDAO table of cached documents, reached through the GreenDaoManager
 * singleton. insert deletes every row that has the new entity's docId before adding it, so rows
 * written through it stay one per docId. Lookups go by docId or by primary key, queryAll returns
 * all rows highest key first, and update writes an entity that already carries its key.
 */
package com.it168.wenku.dao;

import com.it168.wenku.core.db.GreenDaoManager;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.uitls.LogUtil;

import java.util.List;

/**
 * 文档缓存数据表 CRUD方法
 */
public class CacheDocTableDao {

    /**
     * 插入文档数据，先删除相同DocId的旧数据
     *
     * @param mCacheDocTable 文档数据
     */
    public static void insert(CacheDocTable mCacheDocTable) {
        LogUtil.e("CacheDocTableDao", mCacheDocTable.toString());
        // Delete then insert: inserting docId 7 while two rows hold docId 7 removes both, then
        // adds one row; with a null id greenDAO assigns a new autoincrement key.
        List<CacheDocTable> cacheDocTableList = selectListByDocId(mCacheDocTable.getDocId());
        if (cacheDocTableList.size() > 0) {
            for (CacheDocTable cacheDocTable : cacheDocTableList) {
                deleteByEntity(cacheDocTable);
            }
        }
        GreenDaoManager.getInstance().getmDaoSession().getCacheDocTableDao().insert(mCacheDocTable);
    }


    /**
     * 删除一条缓存文档数据
     */
    public static void deleteByEntity(CacheDocTable cacheDocTable) {
        GreenDaoManager.getInstance().getmDaoSession().getCacheDocTableDao()
                .delete(cacheDocTable);
    }


    /**
     * 根据DocId查询文档列表
     */
    public static List<CacheDocTable> selectListByDocId(long docId) {
        return GreenDaoManager.getInstance().getmDaoSession().getCacheDocTableDao().queryBuilder()
                .where(com.it168.wenku.gen.CacheDocTableDao.Properties.DocId.eq(docId)).list();
    }


    /**
     * 根据DocId查询文档，无结果时返回null
     */
    public static CacheDocTable selectByDocId(long docId) {
        // Returns the first row found or null when nothing matches; no order is given, so with
        // several rows for one docId the database decides which comes first.
        List<CacheDocTable> list = GreenDaoManager.getInstance().getmDaoSession()
                .getCacheDocTableDao().queryBuilder()
                .where(com.it168.wenku.gen.CacheDocTableDao.Properties.DocId.eq(docId)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 下载更新
     */
    public static void update(CacheDocTable mCacheDocTable) {
        // greenDAO matches the row by the entity's id, so the entity must already carry the key of
        // a stored row.
        GreenDaoManager.getInstance().getmDaoSession().getCacheDocTableDao().update
                (mCacheDocTable);
    }

    /**
     * 根据Id查询下载
     */
    public static List<CacheDocTable> selectById(long id) {
        // Filters on the primary key, so the list holds zero or one row.
        return GreenDaoManager.getInstance().getmDaoSession().getCacheDocTableDao().queryBuilder()
                .where(com.it168.wenku.gen.CacheDocTableDao.Properties.Id.eq(id)).list();
    }


    /**
     * 查询所有下载队列，按Id降序
     */
    public static List<CacheDocTable> queryAll() {
        // With autoincrement keys, descending Id puts the most recently inserted rows first.
        return GreenDaoManager.getInstance().getmDaoSession().getCacheDocTableDao().queryBuilder()
                .orderDesc(com.it168.wenku.gen.CacheDocTableDao.Properties.Id).list();
    }
}
