/*
 * Gson maps the Id, Price and GoodsName keys onto these same-named fields, with the price kept as
 * text. selected never comes from JSON, starts false and is changed only through setSelected.
 */
package com.it168.wenku.entity;

/**
 * 充值商品实体类
 */
public class Good {

    private int Id;
    /**
     * 价格(元)
     */
    private String Price;
    /**
     * 商品名，即金币数
     */
    private String GoodsName;
    /**
     * 是否选中，只在本地使用
     */
    private boolean selected;

    public int getId() {
        return Id;
    }

    public String getPrice() {
        return Price;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
