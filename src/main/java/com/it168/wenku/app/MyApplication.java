/*
 * Holds process-wide app state. onCreate publishes the singleton, starts Fresco and opens the
 * greenDAO database. The login methods keep the signed-in User both in a field and as Gson JSON in
 * private SharedPreferences. getLoginUser fills the field from preferences; setUser and loginOut
 * write both copies. loginSuccess also broadcasts a refresh of the Mine screen and closes the
 * calling page through its finish(Activity).
 */
package com.it168.wenku.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.it168.wenku.core.base.BaseActivity;
import com.it168.wenku.core.db.GreenDaoManager;
import com.it168.wenku.entity.User;
import com.it168.wenku.ui.fragment.MineFragment;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 登录用户保存在 SharedPreferences 里（json），重启后仍是登录状态
     */
    private static final String SP_NAME = "wenku_user";
    private static final String SP_KEY_USER = "user";

    private User user;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because GreenDaoManager's constructor takes its context from getInstance(),
        // which returns null until this line has run.
        instance = this;
        // 图片加载，不用 native 代码
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true).build());
        // 数据库
        GreenDaoManager.getInstance();
    }

    public boolean isLogin() {
        return getLoginUser() != null;
    }

    /**
     * 当前登录的用户，未登录时为 null
     */
    public User getLoginUser() {
        if (user == null) {
            String json = getSharedPreferences(SP_NAME, MODE_PRIVATE).getString(SP_KEY_USER, null);
            if (json != null) {
                // Cached, so later calls skip parsing. While nothing is stored the field stays
                // null and every call reads preferences again.
                user = new Gson().fromJson(json, User.class);
            }
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        getSharedPreferences(SP_NAME, MODE_PRIVATE).edit()
                .putString(SP_KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * 登录成功：保存用户，通知“我的”页面刷新，关闭当前页面
     */
    public void loginSuccess(Context context, User user) {
        setUser(user);
        sendBroadcast(new Intent(MineFragment.INTENT_ACTION_REFRESH_MINE_INFO));
        // 登录、注册页面都是 BaseActivity，按各自的方式离开
        BaseActivity activity = (BaseActivity) context;
        activity.finish(activity);
    }

    /**
     * 退出登录
     */
    public void loginOut(Activity activity) {
        user = null;
        getSharedPreferences(SP_NAME, MODE_PRIVATE).edit().remove(SP_KEY_USER).apply();
    }
}
