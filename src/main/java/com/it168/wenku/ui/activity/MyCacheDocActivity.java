/*
 * Shows the documents stored in the local cache table and lets the user open or delete them.
 * CacheDocTableDao.queryAll supplies the whole table at once, with no paging. The list is
 * requeried whenever an INTENT_ACTION_REFRESH_DOC_LIST broadcast arrives. A tap opens
 * DocumentDetailActivity in cache mode, but only for entries with a positive docId and status 1. A
 * long press offers a delete that, after confirmation, removes the row from both the table and the
 * adapter. The receiver is registered in initView and unregistered in onDestroy, so those two
 * calls must stay paired.
 */
package com.it168.wenku.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.it168.wenku.adapter.CacheDocAdapter;
import com.it168.wenku.core.base.BaseRecyclerViewActivity;
import com.it168.wenku.dao.CacheDocTableDao;
import com.it168.wenku.entity.CacheDocTable;
import com.it168.wenku.uitls.FlycoDialogBuilder;
import com.it168.wenku.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyCacheDocActivity extends BaseRecyclerViewActivity<CacheDocAdapter> {
    @Override
    public CacheDocAdapter getAdapter() {
        return new CacheDocAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows notDataView whenever the adapter holds no items, for example after the last entry
        // is deleted.
        mAdapter.setEmptyView(notDataView);
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_REFRESH_DOC_LIST);
        // Registering here must be balanced by the unregisterReceiver in onDestroy.
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * The action name is public so other components can send it to trigger a reload of this list.
     */
    public static final String INTENT_ACTION_REFRESH_DOC_LIST = "INTENT_ACTION_REFRESH_DOC_LIST";
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the adapter contents with a fresh full query, so rows added or changed
            // elsewhere appear.
            List<CacheDocTable> list = CacheDocTableDao.queryAll();
            mAdapter.setNewData(list);
        }
    };

    @Override
    public boolean isLoadMore() {
        // Returns false because the whole table is loaded in one query and there is no next page.
        return false;
    }

    @Override
    public boolean isOpenLoadAnimation() {
        return false;
    }

    @Override
    public void initRecyclerViewData() {
        e("+++++ initRecyclerViewData ++++");
        List<CacheDocTable> list = CacheDocTableDao.queryAll();
        e("CacheDocTable+++" + list.size());
        reloadSuccess(list);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CacheDocTable entity = mAdapter.getItem(position);
                // An entry with docId 12 and status 0 only shows the wait toast. A docId of 0 or
                // below also blocks opening.
                if (entity.getDocId() > 0 && entity.getStatus() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("docId", String.valueOf(entity.getDocId()));
                    bundle.putString("docName", entity.getDocName());
                    bundle.putString("docUrl", entity.getDocWebUrl());
                    // The "cache" flag is set only on this path, which distinguishes it from
                    // opening a collected document.
                    bundle.putBoolean("cache",true);
                    Utils.start_Activity(context, DocumentDetailActivity.class, bundle);
                } else {
                    showShortToast("等待缓存完成再查看");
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
                                    // The first listener only closes the confirm dialog, while the
                                    // second one performs the deletion.
                                    confirmDialog.dismiss();
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    // position was captured when the long press happened. The row
                                    // is deleted from the table first and then removed from the
                                    // adapter at that position.
                                    CacheDocTableDao.deleteByEntity(mAdapter.getItem(position));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in initView.
        unregisterReceiver(broadcastReceiver);
    }
}
