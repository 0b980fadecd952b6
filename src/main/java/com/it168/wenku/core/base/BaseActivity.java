/*
 * Gives every screen one start-up order and one exit path. onCreate sets the subclass layout,
 * wires the optional title bar's back button and creates the loading dialog, then runs initData,
 * initView, initViewData and initListener in that order. Both the hardware back key and the
 * title-bar button go through finish(Activity), so a subclass that overrides it changes both
 * exits. The logging helpers tag messages with getLogTagName, or with the class name when that
 * returns null.
 */
package com.it168.wenku.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.it168.wenku.R;
import com.it168.wenku.core.widget.LoadingDialog;
import com.it168.wenku.core.widget.TopBar;
import com.it168.wenku.uitls.LogUtil;
import com.it168.wenku.uitls.Utils;

/**
 * 所有页面的基类：设置布局，依次调用 initData、initView、initViewData、initListener
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity context;
    /**
     * 布局里的标题栏，布局没有时为 null
     */
    protected TopBar topBar;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Set before the lookup below so the title bar is searched for in this layout.
        setContentView(getCreateViewLayoutId());
        topBar = findViewById(R.id.topBar);
        if (topBar != null) {
            topBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(BaseActivity.this);
                }
            });
        }
        // Created before the init hooks so subclasses can use it from any of them.
        loadingDialog = new LoadingDialog(this);
        initData();
        initView();
        initViewData();
        initListener();
    }

    protected abstract void initData();

    protected abstract int getCreateViewLayoutId();

    protected abstract void initView();

    protected abstract void initViewData();

    protected abstract void initListener();

    /**
     * 日志标签，返回 null 时用类名
     */
    protected abstract String getLogTagName();

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public void showShortToast(String msg) {
        Utils.showShortToast(context, msg);
    }

    protected void e(String msg) {
        LogUtil.e(logTag(), msg);
    }

    protected void d(String msg) {
        LogUtil.d(logTag(), msg);
    }

    private String logTag() {
        String tag = getLogTagName();
        return tag == null ? getClass().getSimpleName() : tag;
    }

    public void start_Activity(Activity activity, Class<?> cls, Bundle bundle) {
        Utils.start_Activity(activity, cls, bundle);
    }

    /**
     * 返回键和标题栏返回按钮都从这里离开页面
     */
    public void finish(Activity activity) {
        Utils.finish(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, and returning true skips the default handling, so only
        // finish(Activity) closes the page. Other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
