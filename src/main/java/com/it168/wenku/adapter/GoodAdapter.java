/*
 * Binds recharge packages to rows with a radio icon and a price line. The pressed radio image
 * shows for items whose selected flag is set, and the normal one for all others.
 */
package com.it168.wenku.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.it168.wenku.R;
import com.it168.wenku.entity.Good;

public class GoodAdapter extends BaseQuickAdapter<Good, BaseViewHolder> {
    public GoodAdapter() {
        super(R.layout.item_recharge_good);
    }

    @Override
    protected void convert(BaseViewHolder helper, Good item) {
        if (item != null) {
            if (item.isSelected()) {
                helper.setImageResource(R.id.iv_item_good_radio, R.drawable.icon_radio_press);
            } else {
                helper.setImageResource(R.id.iv_item_good_radio, R.drawable.icon_radio_nor);
            }
            // A price of 6 and a goods name of "60" show as "6元=60金币".
            helper.setText(R.id.tv_item_good_value, item.getPrice() + "元=" + item.getGoodsName() + "金币");
        }
    }
}
