/*
 * Shared UI constants: a subscription separator, fourteen distinct integer ids, connect and read
 * timeouts of 10 * 1000 = 10000 milliseconds, a page size of 20 sent with every search request, a
 * login broadcast action string, and three load modes. BaseSearchFragment implements this
 * interface, so it and its subclasses use these names unqualified; both refresh and first load
 * send REFRESH_MODE, and LOAD_MODE is still accepted wherever a mode is tested.
 */
package com.zalrorix.b2b.menhu3.ui.constant;

public interface Menhu3Constant {
    /**订阅栏目分割符**/
    public static final String SUBSCRIPTION_SEGMENTATION = ">>>";

    /**
     * The ids run from 1 to 14 with no gaps or duplicates, so a new id can take 15 without
     * clashing.
     */
    public static final int SEARCH_INDUSTRY_INFO_ID = 1;
    public static final int SUBJECT_INDUSTRY_INFO_ID = 2;
    public static final int SEARCH_YELLOW_PAGE_ID = 3;
    public static final int SEARCH_SUPPLY_BUSINESS_ID = 4;
    public static final int ENTER_SUPPLY_BUSINESS_ID = 5;
    public static final int SEARCH_EXHIBITION_ID = 6;
    public static final int SEARCH_CIRCLE_ID = 7;
    public static final int SEARCH_PRODUCT_ID = 8;
    public static final int FROM_PRODUCT_PRODUCT_CATEGORY_ID = 9;
    public static final int FROM_PRODUCT_TO_PRODUCT_LIST_ID = 10;
    public static final int FROM_YELLOW_PAGE_TO_CATEGORY_LIST_ID = 11;
    public static final int FROM_YELLOW_PAGE_TO_PRODUCT_LIST_ID = 12;
    public static final int SEARCH_RECRUIT_ID = 13;
    public static final int ENTER_RECRUIT_ID = 14;

    /** 短连接超时值 **/
    public static final int REQ_CONNECTION_TIMEOUT = 10 * 1000; // 10秒
    /** 读取超时 **/
    public static final int REQ_READ_TIMEOUT = 10 * 1000; // 10秒

    /** 页记录大小 **/
    public static final int PAGE_SIZE = 20;

	 /**
     * 发起登陆请求Filter Action
     */
    public static final String LOGIN_FILTER = "com.mehu3.Login.Filter";

    /**
     * 首次加载
     */
    static final int LOAD_MODE = 0;
    /**
     * 下拉刷新
     */
    static final int REFRESH_MODE = 1;
    /**
     * 加载更多
     */
    static final int MORE_MODE  = 2;

}
