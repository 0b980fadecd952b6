/*
 * Gson fills Id and TypeName by matching these capitalised field names to the JSON keys. selected
 * never appears in that JSON, so it stays false after parsing.
 */
package com.it168.wenku.entity;

/**
 * 文档分类实体类
 */
public class DocType {

    private int Id;
    private String TypeName;
    /**
     * 是否选中，只在本地使用
     */
    private boolean selected;

    public int getId() {
        return Id;
    }

    public String getTypeName() {
        return TypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
