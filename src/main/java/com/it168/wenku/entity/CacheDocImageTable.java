package com.it168.wenku.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 文档图片缓存数据，保存文档每一页图片的本地路径
 */
@Entity
public class CacheDocImageTable {

    @Id(autoincrement = true)
    private Long id;

    private long docId;
    private String imageUrl;
    private String imageLocalPath;
    /*
     * 图片在文档中的页序，从0开始
     */
    private int index;

    public CacheDocImageTable(long docId, String imageUrl, String imageLocalPath, int index) {
        this.docId = docId;
        this.imageUrl = imageUrl;
        this.imageLocalPath = imageLocalPath;
        this.index = index;
    }

    @Generated
    public CacheDocImageTable(Long id, long docId, String imageUrl,
                              String imageLocalPath, int index) {
        this.id = id;
        this.docId = docId;
        this.imageUrl = imageUrl;
        this.imageLocalPath = imageLocalPath;
        this.index = index;
    }

    @Generated
    public CacheDocImageTable() {
    }

    @Override
    public String toString() {
        return "CacheDocImageTable{" +
                "id=" + id +
                ", docId=" + docId +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageLocalPath='" + imageLocalPath + '\'' +
                ", index=" + index +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDocId() {
        return this.docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLocalPath() {
        return this.imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
