/*
 * Result of one exhibition search reply, built by SearchResultxmlHelper.parse from the rows, the
 * reported page and the hasNext flag. The error flag and message are set afterwards through
 * BaseModel.
 */
package com.zalrorix.b2b.menhu3.service.model;

import com.zalrorix.android.model.BaseModel;

import java.util.List;

/**
 * A page of exhibitions: the rows (null when the reply holds no list), the page that the server
 * reports and whether another follows.
 */
public class ExhibitionModelList extends BaseModel {
    /**
     * This is null, not empty, when the reply had no list element, so a reader has to tell null
     * from an empty list.
     */
    private final List<ExhibitionModel> exhibitionList;
    /**
     * This is -1 when the reply carried no page element.
     */
    private final int page;
    private final boolean hasNext;

    public ExhibitionModelList(List<ExhibitionModel> exhibitionList, int page, boolean hasNext) {
        this.exhibitionList = exhibitionList;
        this.page = page;
        this.hasNext = hasNext;
    }

    public List<ExhibitionModel> getExhibitionList() {
        return exhibitionList;
    }

    public int getPage() {
        return page;
    }

    public boolean hasNext() {
        return hasNext;
    }
}
