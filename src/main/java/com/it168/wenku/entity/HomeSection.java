/*
 * Adapts headers, Corpus items and Document items into rows for a sectioned list.
 */
package com.it168.wenku.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分组章节信息实体类
 */
public class HomeSection extends SectionEntity<Corpus> {
    public Document document;
    public HomeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HomeSection(Corpus t) {
        super(t);
    }

    /**
     * Passes null as the Corpus item, and document is set only by this constructor.
     */
    public HomeSection(Document document) {
        super(null);
        this.document = document;
    }
}
