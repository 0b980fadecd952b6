/*
 * Holds a user's profile as a mutable bean: id, name, an experience value, download and upload
 * counts, email and a wealth value. Each field has a getter and a setter that store input
 * unchanged.
 */
package com.it168.wenku.entity;

/**
 * 用户实体类
 */
public class User {

    /**
     * Every numeric field is a primitive int defaulting to 0, while UserName and email start as
     * null.
     */
    private int UserId;
    private String UserName;
    private int Exp;
    private int DocDownloadCount;
    private int DocUploadCount;
    private String email;
    private int Wealth;

    public int getWealth() {
        return Wealth;
    }

    public void setWealth(int wealth) {
        Wealth = wealth;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getExp() {
        return Exp;
    }

    public void setExp(int exp) {
        Exp = exp;
    }

    public int getDocDownloadCount() {
        return DocDownloadCount;
    }

    public void setDocDownloadCount(int docDownloadCount) {
        DocDownloadCount = docDownloadCount;
    }

    public int getDocUploadCount() {
        return DocUploadCount;
    }

    public void setDocUploadCount(int docUploadCount) {
        DocUploadCount = docUploadCount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
