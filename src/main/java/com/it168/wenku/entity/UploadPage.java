/*
 * Carries one page of uploaded items of any type T together with a total page count and an upload
 * count.
 */
package com.it168.wenku.entity;

import java.util.List;

/**
 * 文件分页类
 */
public class UploadPage<T> {

    private int TotalPage;
    private int DocUploadCount;
    private List<T> UploadList;

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public  int getDocUploadCount() {
        return DocUploadCount;
    }

    public void setDocUploadCount(int docUploadCount) {
        DocUploadCount = docUploadCount;
    }

    public List<T> getUploadList() {
        return UploadList;
    }

    public void setUploadList(List<T> uploadList) {
        // Stores the caller's list reference, and the getter returns that same list, or null
        // before any set.
        UploadList = uploadList;
    }
}
