package com.it168.wenku.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收藏数据表，保存收藏的文档或专集
 */
@Entity
public class CollectionTable {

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
  //所属专集
  private int corpusId;
  private String corpusTitle;
  private String corpusBrief;
  private String corpusConferenceLink;
  private String corpusAuthorityUrl ;
  private String corpusImgUrl;
  private String corpusStartTime;
  private int corpusDownloadCount;
  private int corpusReadCount;
  private String corpusSize;


  public CollectionTable(Document docObj) {
    this.docId = docObj.getId();
    this.docName = docObj.getDocName();
    this.docReadCount = docObj.getReadCount();
    this.docDownCount = docObj.getDownCount();
    this.docUrl = docObj.getDocUrl();
    this.docSize = docObj.getDocSize();
    this.docExtension = docObj.getDocExtension();
    this.docCreateDateTime = docObj.getCreateDateTime();
    this.docWebUrl = docObj.getDocWebUrl();
    this.corpusId =  0;
    this.corpusTitle = null;
    this.corpusBrief = null;
    this.corpusConferenceLink = null;
    this.corpusAuthorityUrl = null;
    this.corpusImgUrl = null;
    this.corpusStartTime = null;
    this.corpusDownloadCount = 0;
    this.corpusReadCount = 0;
    this.corpusSize = null;

  }

  public CollectionTable(Corpus corpusObj) {
    this.corpusId = corpusObj.getID();
    this.corpusTitle = corpusObj.getTitle();
    this.corpusBrief = corpusObj.getBrief();
    this.corpusConferenceLink = corpusObj.getConferenceLink();
    this.corpusAuthorityUrl = corpusObj.getAuthorityUrl();
    this.corpusImgUrl = corpusObj.getImgUrl();
    this.corpusStartTime = corpusObj.getStartTime();
    this.corpusDownloadCount = corpusObj.getDownloadCount();
    this.corpusReadCount = corpusObj.getReadCount();
    this.corpusSize = corpusObj.getSize();
    this.docId =  0;
    this.docName = null;
    this.docReadCount = 0;
    this.docDownCount = 0;
    this.docUrl = null;
    this.docSize = null;
    this.docExtension = null;
    this.docCreateDateTime = null;
    this.docWebUrl = null;
  }

  @Generated(hash = 797080886)
  public CollectionTable(Long id, long docId, String docName, int docReadCount,
                         int docDownCount, String docUrl, String docSize, String docExtension,
                         String docCreateDateTime, String docWebUrl, int corpusId,
                         String corpusTitle, String corpusBrief, String corpusConferenceLink,
                         String corpusAuthorityUrl, String corpusImgUrl, String corpusStartTime,
                         int corpusDownloadCount, int corpusReadCount, String corpusSize) {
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
    this.corpusId = corpusId;
    this.corpusTitle = corpusTitle;
    this.corpusBrief = corpusBrief;
    this.corpusConferenceLink = corpusConferenceLink;
    this.corpusAuthorityUrl = corpusAuthorityUrl;
    this.corpusImgUrl = corpusImgUrl;
    this.corpusStartTime = corpusStartTime;
    this.corpusDownloadCount = corpusDownloadCount;
    this.corpusReadCount = corpusReadCount;
    this.corpusSize = corpusSize;
  }

  @Generated(hash = 1761885706)
  public CollectionTable() {
  }

  public Long getId() {
    return this.id;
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

  public int getCorpusId() {
    return this.corpusId;
  }

  public void setCorpusId(int corpusId) {
    this.corpusId = corpusId;
  }

  public String getCorpusTitle() {
    return this.corpusTitle;
  }

  public void setCorpusTitle(String corpusTitle) {
    this.corpusTitle = corpusTitle;
  }

  public String getCorpusBrief() {
    return this.corpusBrief;
  }

  public void setCorpusBrief(String corpusBrief) {
    this.corpusBrief = corpusBrief;
  }

  public String getCorpusConferenceLink() {
    return this.corpusConferenceLink;
  }

  public void setCorpusConferenceLink(String corpusConferenceLink) {
    this.corpusConferenceLink = corpusConferenceLink;
  }

  public String getCorpusAuthorityUrl() {
    return this.corpusAuthorityUrl;
  }

  public void setCorpusAuthorityUrl(String corpusAuthorityUrl) {
    this.corpusAuthorityUrl = corpusAuthorityUrl;
  }

  public String getCorpusImgUrl() {
    return this.corpusImgUrl;
  }

  public void setCorpusImgUrl(String corpusImgUrl) {
    this.corpusImgUrl = corpusImgUrl;
  }

  public String getCorpusStartTime() {
    return this.corpusStartTime;
  }

  public void setCorpusStartTime(String corpusStartTime) {
    this.corpusStartTime = corpusStartTime;
  }

  public int getCorpusDownloadCount() {
    return this.corpusDownloadCount;
  }

  public void setCorpusDownloadCount(int corpusDownloadCount) {
    this.corpusDownloadCount = corpusDownloadCount;
  }

  public int getCorpusReadCount() {
    return this.corpusReadCount;
  }

  public void setCorpusReadCount(int corpusReadCount) {
    this.corpusReadCount = corpusReadCount;
  }

  public String getCorpusSize() {
    return this.corpusSize;
  }

  public void setCorpusSize(String corpusSize) {
    this.corpusSize = corpusSize;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return "CollectionTable{" +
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
            ", corpusId=" + corpusId +
            ", corpusTitle='" + corpusTitle + '\'' +
            ", corpusBrief='" + corpusBrief + '\'' +
            ", corpusConferenceLink='" + corpusConferenceLink + '\'' +
            ", corpusAuthorityUrl='" + corpusAuthorityUrl + '\'' +
            ", corpusImgUrl='" + corpusImgUrl + '\'' +
            ", corpusStartTime='" + corpusStartTime + '\'' +
            ", corpusDownloadCount=" + corpusDownloadCount +
            ", corpusReadCount=" + corpusReadCount +
            ", corpusSize='" + corpusSize + '\'' +
            '}';
  }

}
