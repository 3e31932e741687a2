/*
 * Result of one news search reply, built by SearchResultxmlHelper.parse from the rows, the
 * reported page and the hasNext flag. The error flag and message are set afterwards through
 * BaseModel.
 */
package com.zalrorix.b2b.menhu3.service.model;

import com.zalrorix.android.model.BaseModel;

import java.util.List;

/**
 * A page of news items: the rows (null when the reply holds no list), the page that the server
 * reports and whether another follows.
 */
public class IndustryInfoModelList extends BaseModel {
    /**
     * This is null, not empty, when the reply had no list element, so a reader has to tell null
     * from an empty list.
     */
    private final List<IndustryInfoModel> indusInfoList;
    /**
     * This is -1 when the reply carried no page element.
     */
    private final int page;
    private final boolean hasNext;

    public IndustryInfoModelList(List<IndustryInfoModel> indusInfoList, int page, boolean hasNext) {
        this.indusInfoList = indusInfoList;
        this.page = page;
        this.hasNext = hasNext;
    }

    public List<IndustryInfoModel> getIndusInfoList() {
        return indusInfoList;
    }

    public int getPage() {
        return page;
    }

    public boolean hasNext() {
        return hasNext;
    }
}
