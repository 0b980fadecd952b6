/*
 * Gson fills Info from the JSON key of that name; it stays null when the key is absent.
 */
package com.it168.wenku.entity;

import java.util.List;

/**
 * 分页类
 */
public class Page<T> {

    private List<T> Info;

    public List<T> getInfo() {
        return Info;
    }
}
