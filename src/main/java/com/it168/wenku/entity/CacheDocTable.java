package com.it168.wenku.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 文档缓存数据，包括文档信息和下载状态
 */
@Entity
public class CacheDocTable {

    @Id(autoincrement = true)
    private Long id;

    private long docId;
    private String docName;
    private int docReadCount;
    private int docDownCount;
    private String docUrl;
    private String docSize;
    private String docExtension;
    private String docCreateDateTime;
    private String docWebUrl;
    /*
     * 当前所属队列状态，新建时为0
     */
    private int status;
    private int allNum;
    private int downLoadNum;

    public CacheDocTable(Document docObj) {
        this.docId = docObj.getId();
        this.docName = docObj.getDocName();
        this.docReadCount = docObj.getReadCount();
        this.docDownCount = docObj.getDownCount();
        this.docUrl = docObj.getDocUrl();
        this.docSize = docObj.getDocSize();
        this.docExtension = docObj.getDocExtension();
        this.docCreateDateTime = docObj.getCreateDateTime();
        this.docWebUrl = docObj.getDocWebUrl();
        this.status = 0;

    }

    @Generated(hash = 84611439)
    public CacheDocTable(Long id, long docId, String docName, int docReadCount,
                         int docDownCount, String docUrl, String docSize,
                         String docExtension, String docCreateDateTime, String docWebUrl,
                         int status, int allNum, int downLoadNum) {
        this.id = id;
        this.docId = docId;
        this.docName = docName;
        this.docReadCount = docReadCount;
        this.docDownCount = docDownCount;
        this.docUrl = docUrl;
        this.docSize = docSize;
        this.docExtension = docExtension;
        this.docCreateDateTime = docCreateDateTime;
        this.docWebUrl = docWebUrl;
        this.status = status;
        this.allNum = allNum;
        this.downLoadNum = downLoadNum;
    }

    @Generated(hash = 634634544)
    public CacheDocTable() {
    }

    @Override
    public String toString() {
        return "CacheDocTable{" +
                "id=" + id +
                ", docId=" + docId +
                ", docName='" + docName + '\'' +
                ", docReadCount=" + docReadCount +
                ", docDownCount=" + docDownCount +
                ", docUrl='" + docUrl + '\'' +
                ", docSize='" + docSize + '\'' +
                ", docExtension='" + docExtension + '\'' +
                ", docCreateDateTime='" + docCreateDateTime + '\'' +
                ", docWebUrl='" + docWebUrl + '\'' +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getDownLoadNum() {
        return downLoadNum;
    }

    public void setDownLoadNum(int downLoadNum) {
        this.downLoadNum = downLoadNum;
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

    public String getDocName() {
        return this.docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDocReadCount() {
        return this.docReadCount;
    }

    public void setDocReadCount(int docReadCount) {
        this.docReadCount = docReadCount;
    }

    public int getDocDownCount() {
        return this.docDownCount;
    }

    public void setDocDownCount(int docDownCount) {
        this.docDownCount = docDownCount;
    }

    public String getDocUrl() {
        return this.docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getDocSize() {
        return this.docSize;
    }

    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public String getDocExtension() {
        return this.docExtension;
    }

    public void setDocExtension(String docExtension) {
        this.docExtension = docExtension;
    }

    public String getDocCreateDateTime() {
        return this.docCreateDateTime;
    }

    public void setDocCreateDateTime(String docCreateDateTime) {
        this.docCreateDateTime = docCreateDateTime;
    }

    public String getDocWebUrl() {
        return this.docWebUrl;
    }

    public void setDocWebUrl(String docWebUrl) {
        this.docWebUrl = docWebUrl;
    }

}
