/*
 * Opens the wenku.db database on the first getInstance call and keeps one DaoSession for the whole
 * process. Because getInstance is synchronized, concurrent first calls create only one manager.
 * The constructor takes its context from MyApplication.getInstance(), so it must not run before
 * the application's onCreate.
 */
package com.it168.wenku.core.db;

import com.it168.wenku.app.MyApplication;
import com.it168.wenku.gen.DaoMaster;
import com.it168.wenku.gen.DaoSession;

/**
 * 数据库管理，打开wenku.db并持有DaoSession
 */
public class GreenDaoManager {

    private static GreenDaoManager mInstance;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(MyApplication.getInstance(), "wenku.db");
        DaoMaster mDaoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
