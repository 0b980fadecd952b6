/*
 * Shows the static about screen from activity_abouts_us; every BaseActivity hook other than the
 * layout id is left empty, and the log tag is null.
 */
package com.it168.wenku.ui.activity;

import com.it168.wenku.R;
import com.it168.wenku.core.base.BaseActivity;

public class AboutsUsActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_abouts_us;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String getLogTagName() {
        return null;
    }
}
