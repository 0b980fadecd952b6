/*
 * Static helpers over the greenDAO table of cached document images, each fetching the DAO through
 * the GreenDaoManager singleton on every call. Rows are written with insert-or-replace, removed
 * one at a time or as a batch in a single transaction, and read back per document in ascending
 * index order.
 */
package com.it168.wenku.dao;

import com.it168.wenku.core.db.GreenDaoManager;
import com.it168.wenku.entity.CacheDocImageTable;
import com.it168.wenku.uitls.LogUtil;

import java.util.List;

/**
 * 文档图片数据表 CRUD方法
 */
public class CacheDocImageTableDao {

    /**
     * 插入或替换文档图片数据
     *
     * @param mCacheDocImageTable 文档图片数据
     */
    public static void insert(CacheDocImageTable mCacheDocImageTable) {
        // Logs the whole entity at error level before each write; toString is called on the
        // argument, so a null argument fails here.
        LogUtil.e("CacheDocImageTableDao", mCacheDocImageTable.toString());
        GreenDaoManager.getInstance().getmDaoSession().getCacheDocImageTableDao().insertOrReplace
                (mCacheDocImageTable);
    }

    /**
     * 删除一条文档图片数据
     *
     * @param mCacheDocImageTable 文档图片数据
     */
    public static void deleteAll(CacheDocImageTable mCacheDocImageTable) {
        // Despite its name, this removes only the one row matching the entity's key.
        GreenDaoManager.getInstance().getmDaoSession().getCacheDocImageTableDao().delete
                (mCacheDocImageTable);
    }


    /**
     * 删除一批
     */
    public static void deleteList(List<CacheDocImageTable> cacheDocImageTables) {
        // deleteInTx runs every delete of the list inside one transaction.
        GreenDaoManager.getInstance().getmDaoSession().getCacheDocImageTableDao().deleteInTx
                (cacheDocImageTables);
    }

    /**
     * 根据DocId查询文档图，按Index升序
     */
    public static List<CacheDocImageTable> selectByDocId(long docId) {
        // Sorted in the query by the Index column, so callers get the images in stored sequence;
        // an unknown docId gives an empty list.
        return GreenDaoManager.getInstance().getmDaoSession().getCacheDocImageTableDao()
                .queryBuilder()
                .where(com.it168.wenku.gen.CacheDocImageTableDao.Properties.DocId.eq(docId))
                .orderAsc(com.it168.wenku.gen.CacheDocImageTableDao.Properties.Index).list();
    }
}
