/*
 * Static helpers over the greenDAO favourites table, reached through the GreenDaoManager
 * singleton. insert counts rows with both the same corpusId and the same docId, adds the entity
 * only when that count is zero, and returns whether it did. The other methods delete, update,
 * query by primary key or load every row.
 */
package com.it168.wenku.dao;

import com.it168.wenku.core.db.GreenDaoManager;
import com.it168.wenku.entity.CollectionTable;
import com.it168.wenku.uitls.LogUtil;

import java.util.List;

/**
 * 收藏数据表CRUD方法
 */
public class CollectionTableDao {

    /**
     * 插入收藏，已存在相同CorpusId和DocId时不插入
     *
     * @param mCollectionTable 收藏条件
     * @return 是否插入
     */
    public static Boolean insert(CollectionTable mCollectionTable) {
        LogUtil.e("CollectionTableDao", mCollectionTable.toString());
        // Both conditions must match. The entity's document constructor stores corpusId 0 and its
        // corpus constructor stores docId 0, so document 12 saved as (0, 12) is found again only
        // by another (0, 12).
        long count = GreenDaoManager.getInstance().getmDaoSession().getCollectionTableDao().queryBuilder()
                .where(com.it168.wenku.gen.CollectionTableDao.Properties.CorpusId.eq(mCollectionTable.getCorpusId()), com.it168.wenku.gen.CollectionTableDao.Properties.DocId.eq(mCollectionTable.getDocId()))
                .buildCount().count();
        LogUtil.e("CollectionTableDao", "corpusCount =" + count + "  documentCount=");
        if (count > 0) {
            return false;
        }
        GreenDaoManager.getInstance().getmDaoSession().getCollectionTableDao().insert(mCollectionTable);
        return true;
    }


    /**
     * 删除一条收藏数据
     */
    public static void deleteByEntity(CollectionTable mCollectionTable) {
        // Removes the row whose key matches the entity's id.
        GreenDaoManager.getInstance().getmDaoSession().getCollectionTableDao()
                .delete(mCollectionTable);
    }

    /**
     * 更新
     */
    public static void update(CollectionTable mCollectionTable) {
        GreenDaoManager.getInstance().getmDaoSession().getCollectionTableDao().update
                (mCollectionTable);
    }

    /**
     * 根据Id查询收藏
     */
    public static List<CollectionTable> selectById(long id) {
        return GreenDaoManager.getInstance().getmDaoSession().getCollectionTableDao().queryBuilder()
                .where(com.it168.wenku.gen.CollectionTableDao.Properties.Id.eq(id)).list();
    }


    /**
     * 查询所有收藏
     */
    public static List<CollectionTable> queryAll() {
        // loadAll returns every row, with no ordering applied.
        return GreenDaoManager.getInstance().getmDaoSession().getCollectionTableDao().loadAll();
    }
}
