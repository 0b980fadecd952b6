// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): items and section headers with their own layouts.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int SECTION_HEADER = 0x1444;
    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType != SECTION_HEADER) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mSectionHeadResId, parent, false));
    }

    @Override
    protected void bindItem(K holder, int viewType, T item) {
        if (viewType == SECTION_HEADER) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
