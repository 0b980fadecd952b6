/*
 * Gives fragments the same set-up order as the activities. onCreateView inflates the layout
 * detached and looks up the optional title bar; onViewCreated then runs initView, initViewData and
 * initListener. onResume and onDestroyView forward to empty hooks that subclasses may override.
 * findViewById searches the inflated root, so it works only after onCreateView has run.
 */
package com.it168.wenku.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it168.wenku.R;
import com.it168.wenku.core.widget.TopBar;
import com.it168.wenku.uitls.LogUtil;

/**
 * 带标题栏的 Fragment 基类：标题栏是 getCreateViewLayoutId() 布局顶部 id 为 topBar 的 TopBar（布局没有时为 null）
 */
public abstract class LazyTopBarFragment extends Fragment implements IBaseFragment {

    protected LayoutInflater inflater;
    private View rootView;
    private TopBar topBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        topBar = rootView.findViewById(R.id.topBar);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has destroyed the view; rootView still points at the old
        // layout until the next onCreateView.
        onDestroyViewLazy();
    }

    /**
     * 每次 onResume 时调用
     */
    protected void onResumeLazy() {

    }

    public void onDestroyViewLazy() {

    }

    public TopBar getTopBar() {
        return topBar;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract String getLogTagName();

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
}
