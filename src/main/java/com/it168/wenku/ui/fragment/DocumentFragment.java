/*
 * Shows the document tab, where three rows open the cached, collected and uploaded document lists.
 * The rows are looked up in initViewData and wired in initListener, so initViewData must run first
 * or the listeners would be set on null views. The cache and upload rows send a logged-out user to
 * the login screen with a fade instead, while the collection row opens with no login check.
 */
package com.it168.wenku.ui.fragment;

import android.view.View;

import com.it168.wenku.R;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.core.base.LazyTopBarFragment;
import com.it168.wenku.ui.activity.LoginActivity;
import com.it168.wenku.ui.activity.MyCacheDocActivity;
import com.it168.wenku.ui.activity.MyCollectionDocActivity;
import com.it168.wenku.ui.activity.MyUploadDocActivity;
import com.it168.wenku.uitls.Utils;

public class DocumentFragment extends LazyTopBarFragment {

    /**
     * Each field holds a clickable row view, not a layout, so it is typed as View.
     */
    private View llMyCacheDoc;
    private View llMyCollectionDoc;
    private View llMyUploadDoc;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public void initView() {
        getTopBar().setBackHide(true);
        getTopBar().setTitle(getString(R.string.tab_doc));
    }

    @Override
    public void initViewData() {
        llMyCacheDoc = findViewById(R.id.view_doc_down);
        llMyCollectionDoc = findViewById(R.id.view_doc_collect);
        llMyUploadDoc = findViewById(R.id.view_doc_upload);
    }

    @Override
    public void initListener() {
        llMyCacheDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so a user who logs in later reaches the list
                // on the next tap without rebuilding the fragment.
                if (MyApplication.getInstance().isLogin()) {
                    Utils.start_Activity(getActivity(), MyCacheDocActivity.class, null);
                } else {
                    Utils.start_Activity_Fade(getActivity(), LoginActivity.class, null);
                }
            }
        });
        llMyCollectionDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two rows, this one opens its list whether or not a user is
                // logged in.
                Utils.start_Activity(getActivity(), MyCollectionDocActivity.class, null);
            }
        });
        llMyUploadDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLogin()) {
                    Utils.start_Activity(getActivity(), MyUploadDocActivity.class, null);
                } else {
                    Utils.start_Activity_Fade(getActivity(), LoginActivity.class, null);
                }
            }
        });
    }

    @Override
    protected String getLogTagName() {
        // Returns no log tag.
        return null;
    }
}
