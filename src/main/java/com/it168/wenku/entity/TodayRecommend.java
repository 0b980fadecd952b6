/*
 * Read-only item parsed by Gson, whose capitalised field names must equal the JSON keys Id, Title,
 * ImageUrl and ArticleUrl.
 */
package com.it168.wenku.entity;

/**
 * 今日推荐实体类
 */
public class TodayRecommend {

    private long Id;
    private String Title;
    private String ImageUrl;
    private String ArticleUrl;

    public long getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }
}
