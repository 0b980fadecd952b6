/*
 * Binds document type names into a list in which the selected entry is highlighted.
 */
package com.it168.wenku.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.it168.wenku.R;
import com.it168.wenku.entity.DocType;

/**
 * 文档类型的适配器
 */

public class TypeNameAdapter extends  BaseQuickAdapter<DocType,BaseViewHolder> {

    public TypeNameAdapter() {
        super(R.layout.item_type_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocType item) {
        // The style comes from each DocType's isSelected flag. The selected row shows its tag view
        // with a white background and main-color text; every other row hides the tag and uses the
        // blackk background with text_black text.
        if(item.isSelected()){//被选中
            helper.setVisible(R.id.view_item_tag,true);
            helper.setBackgroundRes(R.id.ll_item_type_content,R.color.white);
            helper.setTextColor(R.id.tv_item_type_name,mContext.getResources().getColor(R.color.main_color));
        }else{
            helper.setVisible(R.id.view_item_tag,false);
            helper.setBackgroundRes(R.id.ll_item_type_content,R.color.blackk);
            helper.setTextColor(R.id.tv_item_type_name,mContext.getResources().getColor(R.color.text_black));
        }
        helper.setText(R.id.tv_item_type_name,item.getTypeName());
    }
}
