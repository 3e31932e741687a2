/*
 * Reads one exhibition's fields by key from a parsed reply item and turns them into a DetailModel
 * for the detail screen. A key missing from the item leaves its field null.
 */
package com.zalrorix.b2b.menhu3.service.model;

import java.util.Map;

/**
 * One exhibition of a search result, read from the fields of its reply item.
 */
public class ExhibitionModel {
    private final String title;
    private final String place;
    private final String beginDate;
    private final String endDate;
    private final String content;

    public ExhibitionModel(Map<String, String> item) {
        title = item.get("title");
        place = item.get("place");
        beginDate = item.get("beginDate");
        endDate = item.get("endDate");
        content = item.get("content");
    }

    public String getTitle() {
        return title;
    }

    public String getPlace() {
        return place;
    }

    /** Its dates, as the row and the detail screen show them. */
    public String getTime() {
        // Built fresh on each call, for example a begin of "1" and an end of "3" give "1 ~ 3". A
        // missing date is joined as the text "null".
        return beginDate + " ~ " + endDate;
    }

    public DetailModel convertModel() {
        // The place fills the detail's origin slot, and the time is the joined range from getTime.
        return new DetailModel(title, getTime(), place, content);
    }
}
