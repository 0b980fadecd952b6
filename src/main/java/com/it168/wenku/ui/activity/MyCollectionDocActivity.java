/*
 * Lists the user's collected entries from the local collection table, where each entry points
 * either to a document or to a corpus. CollectionTableDao.queryAll supplies the whole table at
 * once, with no paging. A tap opens DocumentDetailActivity when docId is positive, otherwise
 * CorpusActivity when corpusId is positive, and does nothing if neither is positive. A long press
 * offers a delete that, after confirmation, removes the row from both the table and the adapter.
 */
package com.it168.wenku.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.it168.wenku.R;
import com.it168.wenku.adapter.CollectionAdapter;
import com.it168.wenku.core.base.BaseRecyclerViewActivity;
import com.it168.wenku.dao.CollectionTableDao;
import com.it168.wenku.entity.CollectionTable;
import com.it168.wenku.uitls.FlycoDialogBuilder;
import com.it168.wenku.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionDocActivity extends BaseRecyclerViewActivity<CollectionAdapter> {
    @Override
    public CollectionAdapter getAdapter() {
        return new CollectionAdapter();
    }

    @Override
    public void initRecyclerViewData() {
        e("+++++ initRecyclerViewData ++++");
        // Loads every collected row in a single query; isLoadMore returns false, so no further
        // pages are requested.
        List<CollectionTable> list = CollectionTableDao.queryAll();
        e("CollectionTable +++" + list.size());
        reloadSuccess(list);
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows notDataView whenever the adapter holds no items, for example after the last entry
        // is deleted.
        mAdapter.setEmptyView(notDataView);
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionTable entity = mAdapter.getItem(position);
                // docId is tested first, so an entry with both ids positive opens as a document.
                // With docId 0 and corpusId 5, CorpusActivity receives corpusId "5".
                if (entity.getDocId() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("docId", String.valueOf(entity.getDocId()));
                    bundle.putString("docName", entity.getDocName());
                    bundle.putString("docUrl", entity.getDocWebUrl());
                    Utils.start_Activity(context, DocumentDetailActivity.class, bundle);
                } else if (entity.getCorpusId() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("corpusId", String.valueOf(entity.getCorpusId()));
                    bundle.putString("corpusTitle", entity.getCorpusTitle());
                    Utils.start_Activity(context, CorpusActivity.class, bundle);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The menu has a single entry, so index 0 in the item listener means delete.
                final ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
                mMenuItems.add(new DialogMenuItem("删除", R.drawable.icon_del));
                NormalListDialog dialog = FlycoDialogBuilder.builderNormalListDialog(context, mMenuItems);
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Closes the menu first.
                        dialog.dismiss();
                        if (i == 0) {
                            final NormalDialog confirmDialog = FlycoDialogBuilder.builderBlackDialog(context, "您确定要删除嘛？");
                            confirmDialog.setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // This first listener only closes the confirm dialog, while
                                    // the second one performs the deletion.
                                    confirmDialog.dismiss();
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // position was captured at long-press time. The row is deleted
                                    // from the table first and then removed from the adapter at
                                    // that position.
                                    CollectionTableDao.deleteByEntity(mAdapter.getItem(position));
                                    mAdapter.remove(position);
                                    confirmDialog.dismiss();
                                }
                            });
                        }
                    }
                });
                // true consumes the long press, so the item click does not also fire when the
                // finger lifts.
                return true;
            }
        });
    }

    @Override
    protected String getLogTagName() {
        return null;
    }
}
