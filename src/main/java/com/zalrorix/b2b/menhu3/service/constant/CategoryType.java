package com.zalrorix.b2b.menhu3.service.constant;

/**
 * The kinds of search result; the value is sent as the request's "type".
 */
public interface CategoryType {
    /** 会展 */
    String EXHIBITION_TYPE = "exhibition";
    /** 行业快讯 */
    String INDUSTRY_INFO_TYPE = "industry";
}
