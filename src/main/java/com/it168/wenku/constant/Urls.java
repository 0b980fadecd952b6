/*
 * Defines every server endpoint as one string, built at class load by appending a relative path to
 * SERVER. SERVER comes from the wenku.server system property or a local default, so the property
 * must be set before this class is first used; later changes have no effect. PAGESIZE is the page
 * length that the list screens compare each result against to detect the last page.
 */
package com.it168.wenku.constant;

/**
 * 接口地址
 */
public class Urls {

    /**
     * 服务器地址，可用系统属性 wenku.server 指定，默认是本机的服务端
     */
    public static final String SERVER = System.getProperty("wenku.server", "http://localhost:18080/");

    /**
     * 每页条数
     */
    public static final int PAGESIZE = 10;

    //首页
    public static final String RECOMMEND_HOT_CORPUS = SERVER + "recommend/hotCorpus";
    /**
     * Paths are appended with no separator, so any wenku.server value must end with a slash, as
     * the default does.
     */
    public static final String RECOMMEND_HOT_DOC = SERVER + "recommend/hotDoc";
    public static final String TODAY_RECOMMEND = SERVER + "recommend/today";

    //分类
    public static final String All_TYPES = SERVER + "type/all";
    public static final String ITEM_TYPES = SERVER + "type/items";
    public static final String DOC_LIST_BY_TYPE = SERVER + "doc/listByType";
    public static final String DOC_LIST_SEARCH_DOCTYPE = SERVER + "doc/searchInType";

    //文集、文档、搜索
    public static final String CORPUS_LIST = SERVER + "corpus/docs";
    public static final String DOCUMENT_DETAIL = SERVER + "doc/detail";
    public static final String KEY_SEARCH = SERVER + "search";

    //用户
    public static final String USER_LOGIN = SERVER + "user/login";
    public static final String USER_INFO = SERVER + "user/info";
    public static final String USER_GET_CODE = SERVER + "user/getCode";
    public static final String USER_SECURITY_CODE = SERVER + "user/checkCode";
    public static final String USER_REGISTER = SERVER + "user/register";
    public static final String MY_UPLOAD_DOC_LIST = SERVER + "user/uploads";

    //缓存扣费
    public static final String CHECK_CACHE = SERVER + "cache/check";
    public static final String VALIDATE_CACHE = SERVER + "cache/validate";

    //充值
    public static final String RECHARGE_GOODS_LIST = SERVER + "recharge/goods";
    public static final String RECHARGE_MONEY_ORDER = SERVER + "recharge/order";
    public static final String RECHARGE_MONEY_ALIPAY = SERVER + "recharge/alipay";
    public static final String RECHARGE_MONEY_WXPAY = SERVER + "recharge/wxpay";
}
