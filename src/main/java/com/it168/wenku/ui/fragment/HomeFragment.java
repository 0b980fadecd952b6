/*
 * Builds the home feed: a pull-to-refresh list whose header holds three daily recommendations and
 * a search entry, followed by a hot-collections section and a paged hot-documents section. A
 * refresh, started by pulling or by autoRefresh, runs initRefreshViewData. That method fetches the
 * recommendations on their own, then chains the collection request into the first document page
 * before replacing the adapter data. Scrolling to the end calls onLoadMoreRequested, which
 * advances currentPage and appends the next document page. currentPage is shared by both paths: a
 * refresh resets it to 1 and a failed load-more steps it back.
 */
package com.it168.wenku.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.it168.wenku.R;
import com.it168.wenku.adapter.HomeAdapter;
import com.it168.wenku.constant.Urls;
import com.it168.wenku.core.base.IBaseFragment;
import com.it168.wenku.core.base.LazyTopBarFragment;
import com.it168.wenku.core.http.JsonCallBack;
import com.it168.wenku.entity.Corpus;
import com.it168.wenku.entity.Document;
import com.it168.wenku.entity.HomeSection;
import com.it168.wenku.entity.Page;
import com.it168.wenku.entity.TodayRecommend;
import com.it168.wenku.ui.activity.AllTypeActivity;
import com.it168.wenku.ui.activity.CorpusActivity;
import com.it168.wenku.ui.activity.DocumentDetailActivity;
import com.it168.wenku.ui.activity.SearchActivity;
import com.it168.wenku.uitls.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends LazyTopBarFragment implements IBaseFragment, BaseQuickAdapter.RequestLoadMoreListener {

    private PtrFrameLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private View loadingView, notDataView, headerView;
    private SimpleDraweeView ivHeaderTj1;
    private SimpleDraweeView ivHeaderTj2;
    private SimpleDraweeView ivHeaderTj3;
    private TextView tvHeaderTj1;
    private TextView tvHeaderTj2;
    private TextView tvHeaderTj3;
    private View viewHeaderTj1;
    private View viewHeaderTj2;
    private View viewHeaderTj3;
    private View viewHeaderSearch;
    /**
     * Kept from the last three-item recommendation response so header clicks can pick an item by
     * index; null until such a response arrives.
     */
    private List<TodayRecommend> recomLists;

    /**
     * Index of the last hot-document page requested; it is set to 1 by each refresh and raised by
     * one before each load-more request.
     */
    private int currentPage = 1;

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void initView() {
        getTopBar().setTitle("IT168文库");
        getTopBar().setBackHide(true);
        getTopBar().setLeftImage(R.drawable.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.start_Activity(getActivity(), AllTypeActivity.class, null);
            }
        });

        mRefreshView = (PtrFrameLayout) findViewById(R.id.ultra_refresh_view);
        // The StoreHouseHeader draws its pull animation from the strings in R.array.refresh_top;
        // it is added both as the header view and as a UI handler so it follows the pull progress.
        final StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.refresh_top);
        header.setTextColor(getActivity().getResources().getColor(R.color.main_color));
        mRefreshView.setHeaderView(header);
        mRefreshView.addPtrUIHandler(header);
        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initRefreshViewData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh only starts when the content is scrolled to its top, so pulling down
                // in mid-list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HomeAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // loading, empty and header views
        loadingView = inflater.inflate(R.layout.recyclerview_loading, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView = inflater.inflate(R.layout.recyclerview_empty, (ViewGroup) mRecyclerView.getParent(), false);
        headerView = inflater.inflate(R.layout.header_home, (ViewGroup) mRecyclerView.getParent(), false);

        // find headerviews
        ivHeaderTj1 = headerView.findViewById(R.id.iv_header_home_tj1);
        ivHeaderTj2 = headerView.findViewById(R.id.iv_header_home_tj2);
        ivHeaderTj3 = headerView.findViewById(R.id.iv_header_home_tj3);
        tvHeaderTj1 = headerView.findViewById(R.id.tv_header_home_tj1);
        tvHeaderTj2 = headerView.findViewById(R.id.tv_header_home_tj2);
        tvHeaderTj3 = headerView.findViewById(R.id.tv_header_home_tj3);
        viewHeaderTj1 = headerView.findViewById(R.id.view_header_home_tj1);
        viewHeaderTj2 = headerView.findViewById(R.id.view_header_home_tj2);
        viewHeaderTj3 = headerView.findViewById(R.id.view_header_home_tj3);
        viewHeaderSearch = headerView.findViewById(R.id.rl_header_home_search);

        // The header stays hidden until the first document page arrives, when the success callback
        // of the document request makes it visible.
        mAdapter.setHeaderView(headerView);
        headerView.setVisibility(View.GONE);

        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Starts the first refresh, which reaches initRefreshViewData through the PtrHandler; the
        // loading view is the adapter's empty view until a request finishes.
        mRefreshView.autoRefresh(true);
        mAdapter.setEmptyView(loadingView);
        // Registers this fragment as the load-more listener, so reaching the list end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * 刷新view的数据
     */
    public void initRefreshViewData() {
        // Filled across the two nested callbacks and handed to the adapter only after both
        // succeed, so the list is never replaced with collections alone.
        final List<HomeSection> dataList = new ArrayList<>();
        // Recommendations are requested separately and update only the header; their failure does
        // not stop or fail the refresh.
        getRecommendData();
        // Reset before the document request so a refresh always starts again from page 1, even
        // after several load-mores.
        currentPage = 1;
        // Collections are always requested at index 1; only the document section is paged.
        OkHttpUtils.get().url(Urls.RECOMMEND_HOT_CORPUS)
                .addParams("index", "1")
                .build()
                .execute(new JsonCallBack<Page<Corpus>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Either failure swaps in the no-data view and ends the pull animation
                        // without calling setNewData, so earlier adapter data is kept.
                        mAdapter.setEmptyView(notDataView);
                        mRefreshView.refreshComplete();
                    }

                    @Override
                    public void onResponse(Page<Corpus> response, int id) {
                        dataList.add(new HomeSection(true, "热门文集推荐"));
                        for (Corpus corpus : response.getInfo()) {
                            dataList.add(new HomeSection(corpus));
                        }
                        // Requested only after the collections succeed; currentPage is 1 here
                        // because the refresh just reset it.
                        OkHttpUtils.get().url(Urls.RECOMMEND_HOT_DOC)
                                .addParams("index", String.valueOf(currentPage))
                                .build()
                                .execute(new JsonCallBack<Page<Document>>() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        mAdapter.setEmptyView(notDataView);
                                        mRefreshView.refreshComplete();
                                    }

                                    @Override
                                    public void onResponse(Page<Document> response, int id) {
                                        dataList.add(new HomeSection(true, "热门文档推荐"));
                                        for (Document document : response.getInfo()) {
                                            dataList.add(new HomeSection(document));
                                        }
                                        // Replaces the loading view, so an empty result falls back
                                        // to the no-data layout.
                                        mAdapter.setEmptyView(notDataView);
                                        // setNewData replaces the whole list, so pages appended by
                                        // earlier load-mores are dropped on refresh.
                                        mAdapter.setNewData(dataList);
                                        mRefreshView.refreshComplete();
                                        headerView.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                });
    }

    /**
     * 刷新view加载更多数据
     */
    public void loadMoreViewData() {
        OkHttpUtils.get().url(Urls.RECOMMEND_HOT_DOC)
                .addParams("index", String.valueOf(currentPage))
                .build()
                .execute(new JsonCallBack<Page<Document>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshView.refreshComplete();
                        // Steps back the page raised in onLoadMoreRequested so the next attempt
                        // asks for the same page. Example: after a refresh currentPage is 1, the
                        // request for page 2 fails, currentPage returns to 1, and the retry asks
                        // for page 2 again.
                        currentPage -= 1;
                        mAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(Page<Document> response, int id) {
                        List<HomeSection> dataList = new ArrayList<>();
                        for (Document document : response.getInfo()) {
                            dataList.add(new HomeSection(document));
                        }
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                        // A page shorter than Urls.PAGESIZE is taken as the last one: load-more is
                        // switched off and a no-more-data toast is shown. A full last page leaves
                        // load-more on, and the empty page that follows then ends it.
                        if (dataList.size() < Urls.PAGESIZE) {
                            mAdapter.loadMoreEnd();
                            Utils.showShortToast(getActivity(), "没有更多数据了");
                        }
                    }
                });
    }

    @Override
    public void initViewData() {

    }

    public void getRecommendData() {
        OkHttpUtils.get().url(Urls.TODAY_RECOMMEND).build().execute(new JsonCallBack<List<TodayRecommend>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(List<TodayRecommend> response, int id) {
                // Anything but exactly three items is ignored, leaving the header texts, images
                // and recomLists as they were, since the header has three fixed slots.
                if (response.size() != 3) {
                    return;
                }
                recomLists = response;
                TodayRecommend model1 = response.get(0);
                tvHeaderTj1.setText(model1.getTitle());
                ivHeaderTj1.setImageURI(model1.getImageUrl());
                TodayRecommend model2 = response.get(1);
                tvHeaderTj2.setText(model2.getTitle());
                ivHeaderTj2.setImageURI(model2.getImageUrl());
                TodayRecommend model3 = response.get(2);
                tvHeaderTj3.setText(model3.getTitle());
                ivHeaderTj3.setImageURI(model3.getImageUrl());
            }
        });
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeSection info = mAdapter.getItem(position);
                // Collection rows open the collection screen and document rows open the detail
                // screen; a row with neither field set opens nothing. Ids are passed to the next
                // screen as strings.
                if (info.t != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("corpusId", String.valueOf(info.t.getID()));
                    bundle.putString("corpusTitle", info.t.getTitle());
                    Utils.start_Activity(getActivity(), CorpusActivity.class, bundle);
                } else if (info.document != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("docId", String.valueOf(info.document.getId()));
                    bundle.putString("docName", info.document.getDocName());
                    bundle.putString("docUrl", info.document.getDocWebUrl());
                    Utils.start_Activity(getActivity(), DocumentDetailActivity.class, bundle);
                }

            }
        });

        // Each header slot passes its own index into recomLists: 0, 1 or 2.
        viewHeaderTj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRecommendView(0);
            }
        });
        viewHeaderTj2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRecommendView(1);
            }
        });
        viewHeaderTj3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRecommendView(2);
            }
        });
        viewHeaderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.start_Activity_NoAnimation(getActivity(), SearchActivity.class, null);
            }
        });

    }

    private void onClickRecommendView(int postion) {
        // Clicks that come before a valid three-item response are ignored; the size check also
        // keeps the index within range.
        if (recomLists == null || recomLists.size() != 3) {
            return;
        }
        TodayRecommend model = recomLists.get(postion);
        Bundle bundle = new Bundle();
        bundle.putString("docId", String.valueOf(model.getId()));
        bundle.putString("docName", model.getTitle());
        // The recommendation's article URL is passed as the document URL, so it opens in the same
        // detail screen as list rows.
        bundle.putString("docUrl", model.getArticleUrl());
        Utils.start_Activity(getActivity(), DocumentDetailActivity.class, bundle);
    }

    public void refresh() {
        // The refresh view is null until initView has run; before then this call does nothing.
        if (mRefreshView != null) mRefreshView.autoRefresh(true);
    }

    @Override
    protected String getLogTagName() {
        return HomeFragment.class.getSimpleName();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent; the error path in loadMoreViewData undoes it.
        currentPage += 1;
        loadMoreViewData();
    }
}
