// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): a RecyclerView adapter with header, empty view and load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 0x00000001;
    private static final int HEADER_VIEW = 0x1111;
    private static final int EMPTY_VIEW = 0x1222;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private View mHeaderView;
    private View mEmptyView;
    private boolean mAnimate;
    private int mLastAnimated = -1;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoading;
    private boolean mLoadEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadEnd = false;
        mLastAnimated = -1;
        notifyDataSetChanged();
    }

    /**
     * The library's addData notifies only the inserted range. This stub calls notifyDataSetChanged
     * instead, which rebinds every visible row.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
        mAnimate = animationType == ALPHAIN;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * The library adds a footer row below the data that shows loading, failed or end states. This
     * stub adds no load-more row at all: loadMoreEnd here only stops further requests, and
     * loadMoreComplete only allows the next one.
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadEnd = true;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return mData.isEmpty() && mEmptyView != null;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : headerCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headerCount());
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    protected void bindItem(K holder, int viewType, T item) {
        convert(holder, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            // A frame whose child is swapped on bind, so a recycled holder shows the current view.
            FrameLayout frame = new FrameLayout(mContext);
            int height = viewType == EMPTY_VIEW ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return (K) new BaseViewHolder(frame);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headerCount();
            if (mClickListener != null && position >= 0) {
                mClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition() - headerCount();
            return mLongClickListener != null && position >= 0
                    && mLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            View view = viewType == HEADER_VIEW ? mHeaderView : mEmptyView;
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (frame.getChildCount() == 0 || frame.getChildAt(0) != view) {
                frame.removeAllViews();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                frame.addView(view);
            }
            return;
        }
        int index = position - headerCount();
        bindItem(holder, viewType, mData.get(index));
        if (mAnimate && index > mLastAnimated) {
            mLastAnimated = index;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
        if (index == mData.size() - 1 && mLoadMoreListener != null && !mLoading && !mLoadEnd) {
            mLoading = true;
            // Asked after this layout pass, so the listener may change the data right away.
            mRecyclerView.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
    }
}
