/*
 * Binds saved favourites to the item_document layout, where one row can stand for either a single
 * document or a corpus. The doc id is tested first: a positive doc id shows the document's
 * file-type icon, size, name and read count. Otherwise a positive corpus id shows the corpus icon
 * and the corpus size, title and read count. The add icon is hidden for every non-null item.
 */
package com.it168.wenku.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.it168.wenku.R;
import com.it168.wenku.entity.CollectionTable;

public class CollectionAdapter extends BaseQuickAdapter<CollectionTable, BaseViewHolder> {
    public CollectionAdapter() {
        super(R.layout.item_document);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionTable item) {
        if (item != null) {
            // A positive doc id wins even when the corpus id is also positive; when neither is
            // positive, no text or image is set and only the add icon is hidden.
            if (item.getDocId() > 0) {
                String type = item.getDocExtension();
                // The first substring match wins, so an extension such as "pptx" resolves to the
                // ppt icon, and one that matches none of the checks leaves the image unset.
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
                // The count is joined with a fixed suffix, so a read count of 12 shows as "12人阅读";
                // the corpus branch below uses the same format.
                helper.setText(R.id.tv_item_doc_readnum, item.getDocReadCount() + "人阅读");
            } else if (item.getCorpusId() > 0) {
                helper.setImageResource(R.id.iv_item_doc_img, R.drawable.icon_corpus);
                helper.setText(R.id.tv_item_doc_size, "大小:" + item.getCorpusSize());
                helper.setText(R.id.tv_item_doc_name, item.getCorpusTitle());
                helper.setText(R.id.tv_item_doc_readnum, item.getCorpusReadCount() + "人阅读");
            }
            helper.setVisible(R.id.iv_item_doc_add, false);
        }
    }
}
