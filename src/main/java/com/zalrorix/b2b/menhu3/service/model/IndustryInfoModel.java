/*
 * Reads one news item's fields by key from a parsed reply item. It keeps the thumbnail url for the
 * list row and turns the rest into a DetailModel. A key missing from the item leaves its field
 * null.
 */
package com.zalrorix.b2b.menhu3.service.model;

import java.util.Map;

/**
 * One news item of a search result, read from the fields of its reply item.
 */
public class IndustryInfoModel {
    private final String title;
    private final String source;
    private final String date;
    private final String content;
    private final String thumbUrl;

    public IndustryInfoModel(Map<String, String> item) {
        title = item.get("title");
        source = item.get("source");
        date = item.get("date");
        content = item.get("content");
        // The reply's key for the thumbnail is "thumb".
        thumbUrl = item.get("thumb");
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public DetailModel convertModel() {
        // The source fills the origin slot, which the detail screen shows where an exhibition
        // shows its venue.
        return new DetailModel(title, date, source, content);
    }
}
