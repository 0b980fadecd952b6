/*
 * Searches documents as the user types and opens the detail screen for a tapped result. A typeId
 * above 0 in the launching bundle limits the search to that document type. It also switches both
 * the URL and the expected response shape; otherwise a site-wide keyword search is made. Each text
 * change either clears the list or triggers a refresh, and the refresh calls initRecyclerViewData
 * with the inherited page counter.
 */
package com.it168.wenku.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.R;
import com.it168.wenku.adapter.DocumentAdapter;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseRecyclerViewActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.Document;
import com.it168.wenku.entity.Page;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SearchActivity extends BaseRecyclerViewActivity<DocumentAdapter> {

    private EditText searchEditText;
    private View cancelView;

    /**
     * The document type to search within. 0 means a search across all documents; only values above
     * 0 select the typed search.
     */
    private int typeId;


    @Override
    protected String getLogTagName() {
        return "SearchActivity";
    }

    @Override
    protected void initData() {
        // Without a bundle, or without a typeId key in it, the search falls back to site-wide with
        // typeId 0.
        if (getBundle() != null) {
            typeId = getBundle().getInt("typeId", 0);
        } else {
            typeId = 0;
        }
    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        searchEditText = findViewById(R.id.et_search_text);
        cancelView = findViewById(R.id.view_search_cancel);
        // Focus goes to the search box straight away, so the user can type without tapping it
        // first.
        searchEditText.requestFocus();
    }

    @Override
    public DocumentAdapter getAdapter() {
        return new DocumentAdapter(context);
    }

    @Override
    public void initRecyclerViewData() {
        Map<String, String> params = new HashMap<>();
        String url;
        // For example, typeId 5 sends key, index and tid=5 to the type search URL, while typeId 0
        // sends only key and index to the keyword search URL.
        if (typeId > 0) {//按文档类型搜索文档列表
            url = Urls.DOC_LIST_SEARCH_DOCTYPE;
            params.put("key", searchEditText.getText().toString().trim());
            params.put("index", String.valueOf(currentPage));
            params.put("tid", String.valueOf(typeId));
        } else {//全站关键词搜索
            url = Urls.KEY_SEARCH;
            params.put("key", searchEditText.getText().toString().trim());
            params.put("index", String.valueOf(currentPage));
        }
        RequestCall call = OkHttpUtils.get().url(url).params(params).build();

        // The same condition picks the parser: the typed search returns a bare list, and the
        // keyword search returns a Page whose info holds the list.
        if (typeId > 0) {
            call.execute(new JsonCallBack<List<Document>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    reloadError();
                }

                @Override
                public void onResponse(List<Document> response, int id) {
                    reloadSuccess(response);
                }
            });
        } else {
            call.execute(new JsonCallBack<Page<Document>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    reloadError();
                }

                @Override
                public void onResponse(Page<Document> response, int id) {
                    reloadSuccess(response.getInfo());
                }
            });
        }

    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void finish(Activity activity) {
        Utils.finish_Activity_NoAnimation(activity);
    }


    @Override
    protected void initListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("docId",String.valueOf(((Document) adapter.getItem(position)).getId()));
                bundle.putString("docName",((Document) adapter.getItem(position)).getDocName());
                bundle.putString("docUrl",mAdapter.getItem(position).getDocWebUrl());
                Utils.start_Activity(context,DocumentDetailActivity.class,bundle);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box clears the adapter instead of searching with an empty key. Any
                // other change refreshes, so each keystroke starts a new request.
                if (searchEditText.getText().toString().length() == 0){
                    mAdapter.setNewData(null);
                } else {
                        mRefreshView.autoRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
