/*
 * Binds cached-document rows to the shared item_document layout. Each row shows a file-type icon
 * picked from the doc extension, the size, the name, and either a finished label or a download
 * percentage. Rows can be dragged because the adapter extends the library's draggable adapter. The
 * trailing add icon is hidden on every non-null row.
 */
package com.it168.wenku.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.it168.wenku.R;
import com.it168.wenku.entity.CacheDocTable;

public class CacheDocAdapter extends BaseItemDraggableAdapter<CacheDocTable, BaseViewHolder> {
    public CacheDocAdapter() {
        super(R.layout.item_document, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheDocTable item) {
        if (item != null) {
            // The checks run in order and the first substring match wins, so "pptx" gets the ppt
            // icon and "docx" the doc icon; an extension that matches none of them sets no image
            // at all.
            String type = item.getDocExtension();
            if (type.contains("pdf")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_pdf);
            } else if (type.contains("pot")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_pot);
            } else if (type.contains("pps")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_pps);
            } else if (type.contains("ppt")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_ppt);
            } else if (type.contains("txt")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_txt);
            } else if (type.contains("wps")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_wps);
            } else if (type.contains("xls")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_xls);
            } else if (type.contains("doc")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_doc);
            } else if (type.contains("dps")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_dps);
            } else if (type.contains("epub")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_epub);
            } else if (type.contains("et")) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_et);
            }

            helper.setText(R.id.tv_item_doc_size, "大小:" + item.getDocSize());
            helper.setText(R.id.tv_item_doc_name, item.getDocName());
            // A status of 1 marks a finished cache; any other value is shown as still in progress
            // with a percentage.
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_item_doc_readnum, "缓存完成");
            } else {
                // Multiplying by 100 before dividing keeps an integer result from truncating to
                // zero: with 3 of 8 items downloaded, 300 / 8 gives 37, shown as 37%.
                helper.setText(R.id.tv_item_doc_readnum, "正在缓存（" + (item.getDownLoadNum() * 100 / item.getAllNum()) + "%）");
            }
            helper.setVisible(R.id.iv_item_doc_add, false);
        }
    }
}
