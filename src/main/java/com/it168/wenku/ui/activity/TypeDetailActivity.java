/*
 * Shows the paged document list for one document type, with a search header that opens
 * SearchActivity limited to that type. The type id and title arrive in the launching bundle and
 * are stored by initData. initView then sets the title and attaches the header, and
 * initRecyclerViewData requests the inherited current page for that type.
 */
package com.it168.wenku.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.R;
import com.it168.wenku.adapter.DocumentAdapter;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseRecyclerViewActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.Document;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class TypeDetailActivity extends BaseRecyclerViewActivity<DocumentAdapter> {

    private int typeId;
    private String title;

    private View viewHeaderSearch;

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
        OkHttpUtils.get().url(Urls.DOC_LIST_BY_TYPE)
                .addParams("tid",String.valueOf(typeId))
                .addParams("key","")
                .addParams("index",String.valueOf(currentPage))
                .build()
                .execute(new JsonCallBack<List<Document>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reloadError();
                    }

                    @Override
                    public void onResponse(List<Document> response, int id) {
                        reloadSuccess(response);
                    }
                });
    }

    @Override
    protected void initData() {
      // The launching bundle is required here: title and id are read without a fallback, and a
      // missing id reads as 0.
      title = getBundle().getString("title");
      typeId  = getBundle().getInt("id");
    }

    @Override
    protected void initView() {
        super.initView();
        // title is set in initData, so this relies on initData having run before initView.
        topBar.setTitle(title);
        // The header is inflated against the recycler's parent to get its layout params but is not
        // attached to it; the adapter then shows it above the documents.
        View headerView = inflater.inflate(R.layout.header_search, (ViewGroup) mRecyclerView.getParent(), false);
        viewHeaderSearch = headerView.findViewById(R.id.rl_header_home_search);
        mAdapter.setHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        viewHeaderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passing typeId makes SearchActivity use the type-limited search, because any id
                // above 0 selects that path there.
                bundle.putInt("typeId",typeId);
                Utils.start_Activity_NoAnimation(context,SearchActivity.class,bundle);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Tapping a document passes its id as a string, plus its name and web URL, to the
                // detail screen, the same as the other list screens.
                bundle.putString("docId",String.valueOf(((Document) adapter.getItem(position)).getId()));
                bundle.putString("docName",((Document) adapter.getItem(position)).getDocName());
                bundle.putString("docUrl",mAdapter.getItem(position).getDocWebUrl());
                Utils.start_Activity(context,DocumentDetailActivity.class,bundle);
            }
        });
    }
}
