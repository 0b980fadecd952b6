package com.it168.wenku.core.base;

/**
 * Fragment 的初始化回调
 */
public interface IBaseFragment {

    /**
     * 内容布局
     */
    int getCreateViewLayoutId();

    /**
     * 找控件
     */
    void initView();

    /**
     * 填充数据
     */
    void initViewData();

    /**
     * 设置监听
     */
    void initListener();
}
