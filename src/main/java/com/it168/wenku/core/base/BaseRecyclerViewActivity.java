/*
 * Runs a paged list screen. initView builds the RecyclerView, the pull-to-refresh header and the
 * load-more listener. Both triggers share currentPage: refresh resets it to 1 and load-more adds
 * 1, then each calls the subclass's initRecyclerViewData. The subclass must report every load
 * through reloadSuccess or reloadError, which replace or append rows, stop the refresh animation
 * and roll the page back on failure. Three overridable switches, all true by default, turn on
 * load-more, the item fade-in and the refresh on entry.
 */
package com.it168.wenku.core.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.it168.wenku.R;
import com.it168.wenku.constant.Urls;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 下拉刷新、上拉加载更多的列表页面基类
 */
public abstract class BaseRecyclerViewActivity<A extends BaseQuickAdapter> extends BaseActivity {

    protected A mAdapter;
    protected RecyclerView mRecyclerView;
    protected PtrFrameLayout mRefreshView;
    /**
     * 当前页，从 1 开始
     */
    protected int currentPage = 1;
    protected View notDataView;
    protected LayoutInflater inflater;

    public abstract A getAdapter();

    /**
     * 按 currentPage 加载数据，结果交给 reloadSuccess 或 reloadError
     */
    public abstract void initRecyclerViewData();

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        inflater = getLayoutInflater();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        notDataView = inflater.inflate(R.layout.recyclerview_empty, (ViewGroup) mRecyclerView.getParent(), false);

        mRefreshView = findViewById(R.id.ultra_refresh_view);
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.refresh_top);
        header.setTextColor(getResources().getColor(R.color.main_color));
        mRefreshView.setHeaderView(header);
        mRefreshView.addPtrUIHandler(header);
        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes reloadSuccess replace the data instead of appending to it.
                currentPage = 1;
                initRecyclerViewData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only while the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        if (isLoadMore()) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advanced before the request so the subclass reads the page it must fetch;
                    // reloadError takes it back if the load fails.
                    currentPage += 1;
                    initRecyclerViewData();
                }
            }, mRecyclerView);
        }
        if (isOpenLoadAnimation()) {
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        }
        // 进入页面先刷新一次（刷新头处于初始状态时 autoRefresh 会立即回调 onRefreshBegin）
        if (isAutoRefresh()) {
            mRefreshView.autoRefresh();
        }
    }

    @Override
    protected void initViewData() {

    }

    /**
     * 加载成功：第一页替换数据，之后的页追加；不足一页说明没有更多了
     */
    public void reloadSuccess(List list) {
        // Example with PAGESIZE 10: page 1 returning 10 rows replaces the list and leaves
        // load-more open. Page 2 returning 4 rows appends them, and since 4 < 10, loadMoreEnd
        // marks the list as finished.
        if (currentPage == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        if (isLoadMore()) {
            mAdapter.loadMoreComplete();
            // list must be non-null here when load-more is on. An empty first page also ends
            // load-more at once.
            if (list.size() < Urls.PAGESIZE) {
                mAdapter.loadMoreEnd();
            }
        }
        mRefreshView.refreshComplete();
    }

    /**
     * 加载失败：结束刷新，加载更多失败时退回上一页
     */
    public void reloadError() {
        mRefreshView.refreshComplete();
        // Example: loading page 3 fails, so currentPage returns to 2 and the next load-more asks
        // for page 3 again. A failed page 1 has nothing to roll back.
        if (currentPage > 1) {
            currentPage -= 1;
            mAdapter.loadMoreComplete();
        }
        showShortToast(getString(R.string.error_server_con));
    }

    /**
     * isLoadMore is read both in initView and in reloadSuccess, so an override should return the
     * same value throughout.
     */
    public boolean isLoadMore() {
        return true;
    }

    public boolean isAutoRefresh() {
        return true;
    }

    public boolean isOpenLoadAnimation() {
        return true;
    }
}
