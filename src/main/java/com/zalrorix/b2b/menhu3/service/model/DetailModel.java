/*
 * Immutable holder for the four strings a detail screen shows. ExhibitionModel and
 * IndustryInfoModel each build one in convertModel. Being Serializable lets it travel as the
 * "model" intent extra that ExhibitionDetailActivity reads back.
 */
package com.zalrorix.b2b.menhu3.service.model;

import java.io.Serializable;

/**
 * What a detail screen shows of an exhibition or a news item.
 */
public class DetailModel implements Serializable {
    /**
     * A fixed version id keeps a serialized instance readable by this class for as long as its
     * fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String time;
    private final String origin;
    private final String content;

    public DetailModel(String title, String time, String origin, String content) {
        this.title = title;
        this.time = time;
        this.origin = origin;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    /** The exhibition's venue, or the news item's source. */
    public String getOrigin() {
        return origin;
    }

    public String getContent() {
        return content;
    }
}
