/*
 * Holds one corpus record as a mutable bean: ten private fields, each with a plain getter and
 * setter, plus a toString that prints them all. Nothing is validated or derived, and every setter
 * stores its argument as given.
 */
package com.it168.wenku.entity;

/**
 * (Corpus)实体类
 */
public class Corpus {

    /**
     * A primitive int, so a Corpus built without setID reports 0 rather than null.
     */
    private int ID;

    private String Title;

    private String Brief;

    private String ConferenceLink;

    private String AuthorityUrl;

    private String ImgUrl;

    /**
     * Kept as an unparsed String, so callers must format or parse it themselves.
     */
    private String StartTime;

    /**
     * Both counters are primitive ints and default to 0 until set.
     */
    private int DownloadCount;

    private int ReadCount;

    /**
     * Stored as text, not a number, so no unit or arithmetic is applied here.
     */
    private String Size;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String brief) {
        Brief = brief;
    }

    public String getConferenceLink() {
        return ConferenceLink;
    }

    public void setConferenceLink(String conferenceLink) {
        ConferenceLink = conferenceLink;
    }

    public String getAuthorityUrl() {
        return AuthorityUrl;
    }

    public void setAuthorityUrl(String authorityUrl) {
        AuthorityUrl = authorityUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public int getDownloadCount() {
        return DownloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        DownloadCount = downloadCount;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while ID and the two counts are not, so a
        // null Title prints as Title='null'.
        return "Corpus{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", Brief='" + Brief + '\'' +
                ", ConferenceLink='" + ConferenceLink + '\'' +
                ", AuthorityUrl='" + AuthorityUrl + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", DownloadCount=" + DownloadCount +
                ", ReadCount=" + ReadCount +
                ", Size='" + Size + '\'' +
                '}';
    }
}
