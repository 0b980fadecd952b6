/*
 * Shows each DocType's name as a plain list row with no selection styling; a null entry leaves the
 * row unbound.
 */
package com.it168.wenku.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.it168.wenku.R;
import com.it168.wenku.entity.DocType;

public class TypeValueAdapter extends  BaseQuickAdapter<DocType,BaseViewHolder>{
    public TypeValueAdapter() {
        super(R.layout.item_type_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocType item) {
        if(item!=null){
            helper.setText(R.id.tv_item_type_value,item.getTypeName());
        }
    }
}
