/*
 * Holds one document record as a mutable bean with ten fields. It is built either through the
 * all-field constructor or through the empty one followed by setters. Getters and setters store
 * and return values unchanged, and toString gives a one-line dump for logging.
 */
package com.it168.wenku.entity;

/**
 * 文档实体类
 */
public class Document {

    /**
     * A long, unlike the int ID in Corpus, so identifiers above Integer.MAX_VALUE fit.
     */
    private long Id;
    private String DocName;
    private int ReadCount;
    private int DownCount;
    private String DocUrl;
    private String DocSize;
    private String DocExtension;
    /**
     * Date and time are kept as a raw String, and nothing here parses or checks its format.
     */
    private String CreateDateTime;
    private String DocWebUrl;
    /**
     * The only boxed field, so it may be null, whereas the int counters fall back to 0.
     */
    private Integer DocGold;

    /**
     * Assigns each argument to the matching field with no checks, so a null docGold is kept as
     * null.
     */
    public Document(long id, String docName, int readCount, int downCount, String docUrl, String docSize, String docExtension, String createDateTime, String docWebUrl, Integer docGold) {
        Id = id;
        DocName = docName;
        ReadCount = readCount;
        DownCount = downCount;
        DocUrl = docUrl;
        DocSize = docSize;
        DocExtension = docExtension;
        CreateDateTime = createDateTime;
        DocWebUrl = docWebUrl;
        DocGold = docGold;
    }

    public Integer getDocGold() {
        return DocGold;
    }

    public void setDocGold(Integer docGold) {
        DocGold = docGold;
    }

    /**
     * Leaves every field at its Java default (0 for the numbers, null for the Strings and DocGold)
     * so setters can fill it piecemeal.
     */
    public Document() {
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getDocName() {
        return DocName;
    }

    public void setDocName(String docName) {
        DocName = docName;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getDownCount() {
        return DownCount;
    }

    public void setDownCount(int downCount) {
        DownCount = downCount;
    }

    public String getDocUrl() {
        return DocUrl;
    }

    public void setDocUrl(String docUrl) {
        DocUrl = docUrl;
    }

    public String getDocSize() {
        return DocSize;
    }

    public void setDocSize(String docSize) {
        DocSize = docSize;
    }

    public String getDocExtension() {
        return DocExtension;
    }

    public void setDocExtension(String docExtension) {
        DocExtension = docExtension;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public String getDocWebUrl() {
        return DocWebUrl;
    }

    public void setDocWebUrl(String docWebUrl) {
        DocWebUrl = docWebUrl;
    }

    @Override
    public String toString() {
        // Ids and counts print bare while Strings are quoted, for example Id=7, DocName='x'.
        return "Document{" +
                "Id=" + Id +
                ", DocName='" + DocName + '\'' +
                ", ReadCount=" + ReadCount +
                ", DownCount=" + DownCount +
                ", DocUrl='" + DocUrl + '\'' +
                ", DocSize='" + DocSize + '\'' +
                ", DocExtension='" + DocExtension + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                ", DocWebUrl='" + DocWebUrl + '\'' +
                '}';
    }
}
