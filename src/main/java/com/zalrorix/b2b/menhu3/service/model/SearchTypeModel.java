/*
 * Immutable, serializable search request that SearchResultActivity reads from its INTENT extra.
 * Its selection id decides which result fragment the activity adds. Its fields line up with
 * updateData's parameters, apart from page and pageSize.
 */
package com.zalrorix.b2b.menhu3.service.model;

import java.io.Serializable;

/**
 * What to search: the selection id (a Menhu3Constant SEARCH_..._ID), keywords, category (0: all),
 * VIP entries only, and the dates (yyyy-MM-dd, empty: open).
 */
public class SearchTypeModel implements Serializable {
    /**
     * A fixed version id keeps a serialized instance readable by this class for as long as its
     * fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final int selectionId;
    private final String keywords;
    /**
     * A long, matching the categoryId parameter of updateData.
     */
    private final long categoryId;
    private final boolean onlyVip;
    private final String beginDate;
    private final String endDate;

    /**
     * No value is checked here, so empty keywords or dates pass through unchanged.
     */
    public SearchTypeModel(int selectionId, String keywords, long categoryId, boolean onlyVip, String beginDate, String endDate) {
        this.selectionId = selectionId;
        this.keywords = keywords;
        this.categoryId = categoryId;
        this.onlyVip = onlyVip;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public String getKeywords() {
        return keywords;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public boolean getOnlyVip() {
        return onlyVip;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
