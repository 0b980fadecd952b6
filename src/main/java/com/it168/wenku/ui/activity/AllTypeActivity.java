/*
 * Two-pane category browser: a list of top-level categories loaded from Urls.All_TYPES and a
 * three-column grid of subcategories loaded from Urls.ITEM_TYPES for the selected one.
 * selectedNameIndex is shared by the first load's callback, the category click listener and
 * getTypeValueData. The selection is also mirrored in each DocType's selected flag so the list can
 * highlight it. Subcategories load only after the category list is in its adapter, because
 * getTypeValueData reads the item from there. Tapping a subcategory opens TypeDetailActivity with
 * its name and id.
 */
package com.it168.wenku.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.R;
import com.it168.wenku.adapter.TypeNameAdapter;
import com.it168.wenku.adapter.TypeValueAdapter;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.BaseActivity;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.DocType;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class AllTypeActivity extends BaseActivity {

    private RecyclerView rvTypeName;
    /**
     * 选中的TypeName
     */
    private int selectedNameIndex;

    private TypeNameAdapter typeNameAdapter;

    private RecyclerView rvTypeValue;

    private TypeValueAdapter typeValueAdapter;

    /**
     * notDataView is the grid's empty view once a subcategory response has arrived; loadingView is
     * the empty view while that request is in flight.
     */
    private View notDataView;
    private View loadingView;

    @Override
    protected void initData() {

    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.activity_alltypes;
    }

    @Override
    protected void initView() {

        rvTypeName = findViewById(R.id.rv_type_name);
        rvTypeName.setLayoutManager(new LinearLayoutManager(this));
        typeNameAdapter = new TypeNameAdapter();
        rvTypeName.setAdapter(typeNameAdapter);

        rvTypeValue = findViewById(R.id.rv_type_value);
        rvTypeValue.setLayoutManager(new GridLayoutManager(this, 3));
        typeValueAdapter = new TypeValueAdapter();
        rvTypeValue.setAdapter(typeValueAdapter);
        // Lets the user dismiss the loading dialog with back while requests run.
        loadingDialog.setCancelable(true);

        // Both placeholders are inflated against the grid's parent for layout params but not
        // attached; the adapter attaches whichever is set as its empty view.
        notDataView = getLayoutInflater().inflate(
                R.layout.recyclerview_empty, (ViewGroup) rvTypeValue.getParent(), false);
        loadingView = getLayoutInflater().inflate(
                R.layout.recyclerview_loading, (ViewGroup) rvTypeValue.getParent(), false);

    }

    @Override
    protected void initViewData() {
        // Shown here and dismissed in both callbacks.
        loadingDialog.showLoading();
        OkHttpUtils
                .get()
                .url(Urls.All_TYPES)
                .build()
                .execute(new JsonCallBack<List<DocType>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(List<DocType> response, int id) {
                        // The first category, if any, is marked selected.
                        if (response.size() > 0) {
                            // On an empty response selectedNameIndex is left as it was, and
                            // getTypeValueData then finds no item and sends no request.
                            response.get(0).setSelected(true);
                            selectedNameIndex = 0;
                        }
                        typeNameAdapter.setNewData(response);
                        loadingDialog.dismiss();
                        // Chained after setNewData because getTypeValueData looks up the selected
                        // category from the adapter's data.
                        getTypeValueData();
                    }
                });
    }

    /**
     * 获取选中分类下的子分类
     */
    private void getTypeValueData() {
        // The grid shows the loading placeholder until a response replaces it; on error it stays
        // in place.
        typeValueAdapter.setEmptyView(loadingView);
        List<DocType> list = typeNameAdapter.getData();
        // Bounds check against the current list: with 0 categories, 0 > 0 is false and nothing is
        // requested.
        if (list.size() > selectedNameIndex) {
            DocType selectedType = typeNameAdapter.getItem(selectedNameIndex);
            OkHttpUtils
                    .get()
                    .url(Urls.ITEM_TYPES)
                    .addParams("pid", String.valueOf(selectedType.getId()))
                    .build()
                    .execute(new JsonCallBack<List<DocType>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the dialog is closed; the grid keeps its previous data.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onResponse(List<DocType> response, int id) {
                            // The empty view is switched before the data is set, so an empty
                            // result shows the no-data view instead of loading.
                            typeValueAdapter.setEmptyView(notDataView);
                            typeValueAdapter.setNewData(response);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void initListener() {

        typeNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DocType> list = adapter.getData();
                // Clears every flag except the tapped row's: tapping position 2 in four rows gives
                // false, false, true, false.
                for (int i = 0 ; i < list.size(); i++) {
                    list.get(i).setSelected(i == position);
                }
                selectedNameIndex = position;
                // A full refresh so the previously highlighted row is redrawn too.
                adapter.notifyDataSetChanged();
                // Each tap refetches subcategories, even for the category already selected.
                getTypeValueData();
            }
        });

        typeValueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DocType> list = adapter.getData();
                Bundle bundle = new Bundle();
                // The subcategory's name and id go to TypeDetailActivity under the keys "title"
                // and "id".
                bundle.putString("title", list.get(position).getTypeName());
                bundle.putInt("id", list.get(position).getId());
                start_Activity(context, TypeDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected String getLogTagName() {
        return null;
    }
}
