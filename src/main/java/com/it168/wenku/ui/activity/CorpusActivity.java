/*
 * Paged list of the documents in one corpus, built on BaseRecyclerViewActivity, which supplies
 * mAdapter, currentPage, topBar and the reloadSuccess/reloadError callbacks. initData reads the
 * corpus id and title from the launch bundle. initRecyclerViewData requests one page from
 * Urls.CORPUS_LIST and hands that page's info list to the base class. Tapping a row opens
 * DocumentDetailActivity with the document's id, name and web url.
 */
package com.it168.wenku.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.adapter.DocumentAdapter;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseRecyclerViewActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.Document;
import com.it168.wenku.entity.Page;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CorpusActivity extends BaseRecyclerViewActivity<DocumentAdapter> {

    private int corpusId;
    private String title;

    @Override
    protected void initData() {
        // The id arrives as a string; a missing key becomes "0" and so 0, while a non-numeric
        // value throws NumberFormatException.
        corpusId = Integer.valueOf(getBundle().getString("corpusId", "0"));
        title = getBundle().getString("corpusTitle");
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle(title);
    }

    @Override
    public DocumentAdapter getAdapter() {

        return new DocumentAdapter(context);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void initRecyclerViewData() {
        OkHttpUtils.get().url(Urls.CORPUS_LIST)
                .addParams("confid", String.valueOf(corpusId))
                .addParams("index", String.valueOf(currentPage))
                .build()
                .execute(new JsonCallBack<Page<Document>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reloadError();
                    }

                    @Override
                    public void onResponse(Page<Document> response, int id) {
                        // Only the page's info list is handed to the base class.
                        reloadSuccess(response.getInfo());
                    }
                });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // docId is sent as a string because DocumentDetailActivity reads it with getString
                // and Integer.parseInt.
                bundle.putString("docId", String.valueOf(((Document) adapter.getItem(position)).getId()));
                bundle.putString("docName", ((Document) adapter.getItem(position)).getDocName());
                bundle.putString("docUrl", mAdapter.getItem(position).getDocWebUrl());
                Utils.start_Activity(context, DocumentDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected String getLogTagName() {
        return getClass().getSimpleName();
    }
}
