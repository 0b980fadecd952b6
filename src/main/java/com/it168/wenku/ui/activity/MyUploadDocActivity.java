/*
 * Lists the documents uploaded by the logged-in user as a paged recycler view, and opens the
 * detail screen for a tapped item. The inherited refresh and load-more handling calls
 * initRecyclerViewData, which requests the current page for the user's id. It passes the parsed
 * list to reloadSuccess, or calls reloadError on failure.
 */
package com.it168.wenku.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.adapter.DocumentAdapter;
import com.it168.wenku.app.MyApplication;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseRecyclerViewActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.Document;
import com.it168.wenku.entity.UploadPage;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MyUploadDocActivity extends BaseRecyclerViewActivity<DocumentAdapter> {
    @Override
    protected String getLogTagName() {
        return null;
    }

    @Override
    public DocumentAdapter getAdapter() {
        return new DocumentAdapter(context);
    }

    @Override
    public void initRecyclerViewData() {
        // The uid comes from the logged-in user held by MyApplication, so this screen expects a
        // login to exist before it loads. index is the inherited page counter.
        OkHttpUtils.get().url(Urls.MY_UPLOAD_DOC_LIST)
                .addParams("uid", String.valueOf(MyApplication.getInstance().getLoginUser().getUserId()))
                .addParams("index", String.valueOf(currentPage))
                .build()
                .execute(new JsonCallBack<UploadPage<Document>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reloadError();
                    }

                    @Override
                    public void onResponse(UploadPage<Document> response, int id) {
                        // The server wraps the list in an UploadPage, so only its upload list
                        // reaches the adapter.
                        reloadSuccess(response.getUploadList());
                    }
                });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the document id as a string, plus the name and web
                // URL, under the keys docId, docName and docUrl.
                Bundle bundle = new Bundle();
                bundle.putString("docId",String.valueOf(((Document) adapter.getItem(position)).getId()));
                bundle.putString("docName",((Document) adapter.getItem(position)).getDocName());
                bundle.putString("docUrl",mAdapter.getItem(position).getDocWebUrl());
                Utils.start_Activity(context,DocumentDetailActivity.class,bundle);
            }
        });
    }
}
