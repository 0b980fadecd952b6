/*
 * Treats null, empty and whitespace-only strings alike as empty, returning true.
 */
package com.it168.wenku.uitls;

public class TextUtil {

    /**
     * description:判断字符串是否为空或者去掉空格之后是否为空
     */
    public static boolean isEmptyAndNull(String string) {
        return string == null || string.trim().length() == 0;
    }

}
