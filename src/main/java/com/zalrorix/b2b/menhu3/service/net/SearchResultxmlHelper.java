/*
 * Builds the search request for one category type and parses its XML reply into a page of rows.
 * updateData writes every request value into params, replacing the previous call's values. parse
 * walks the reply once: top-level leaf elements go into fields, and each item's children go into a
 * map of their own. Those item maps become ExhibitionModel rows when categoryType equals
 * CategoryType.EXHIBITION_TYPE, and IndustryInfoModel rows for any other type. The reply's error
 * and msg are then copied onto the result.
 */
package com.zalrorix.b2b.menhu3.service.net;

import android.content.Context;

import com.zalrorix.android.model.BaseModel;
import com.zalrorix.android.service.helper.BaseXmlHelper;
import com.zalrorix.b2b.menhu3.service.constant.CategoryType;
import com.zalrorix.b2b.menhu3.service.model.ExhibitionModel;
import com.zalrorix.b2b.menhu3.service.model.ExhibitionModelList;
import com.zalrorix.b2b.menhu3.service.model.IndustryInfoModel;
import com.zalrorix.b2b.menhu3.service.model.IndustryInfoModelList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search request of one category type. updateData sets the next request's values; the reply
 * becomes an ExhibitionModelList or an IndustryInfoModelList.
 */
public class SearchResultxmlHelper extends BaseXmlHelper {

    /**
     * Sent as the "type" parameter, and also chooses which list model parse builds.
     */
    private final String categoryType;

    public SearchResultxmlHelper(Context context, String categoryType) {
        // Starts with an empty parameter map, which updateData fills.
        super(context, new HashMap<String, Object>());
        this.categoryType = categoryType;
    }

    public void updateData(int selectionId, int page, int pageSize, String keywords, long categoryId,
                           boolean onlyVip, String beginDate, String endDate) {
        // All ten keys are put again on each call, so nothing from an earlier page or search is
        // left behind.
        params.put("mode", "search");
        params.put("type", categoryType);
        params.put("selectionId", selectionId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("keywords", keywords);
        params.put("categoryId", categoryId);
        params.put("onlyVip", onlyVip);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
    }

    @Override
    protected Object parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        Map<String, String> fields = new HashMap<String, String>();
        List<Map<String, String>> items = null;
        Map<String, String> item = null;
        // Each event is handled once until END_DOCUMENT, so the whole reply is read in a single
        // pass.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Closing an item sends later leaf elements back to fields, so a page or hasNext
            // written after the list still lands at top level.
            if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                item = null;
            } else if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                // Any other element is read as a leaf with nextText, which moves to its end tag. A
                // leaf with child elements makes nextText throw XmlPullParserException.
                String name = parser.getName();
                if ("list".equals(name)) {
                    // A second list element starts a fresh list and drops the items collected so
                    // far.
                    items = new ArrayList<Map<String, String>>();
                } else if ("item".equals(name)) {
                    item = new HashMap<String, String>();
                    // An item has to follow a list start tag, because items stays null until one
                    // is seen.
                    items.add(item);
                } else {
                    (item != null ? item : fields).put(name, parser.nextText());
                }
            }
        }
        // The page is -1 when absent, and a non-numeric page makes parseInt throw
        // NumberFormatException.
        int page = fields.containsKey("page") ? Integer.parseInt(fields.get("page")) : -1;
        // Only "true", in any letter case, gives true. An absent or any other value gives false.
        boolean hasNext = Boolean.parseBoolean(fields.get("hasNext"));
        BaseModel result;
        if (CategoryType.EXHIBITION_TYPE.equals(categoryType)) {
            List<ExhibitionModel> exhibitions = null;
            // Without a list element the rows stay null, while an empty list element gives an
            // empty list.
            if (items != null) {
                exhibitions = new ArrayList<ExhibitionModel>();
                for (Map<String, String> row : items) {
                    exhibitions.add(new ExhibitionModel(row));
                }
            }
            result = new ExhibitionModelList(exhibitions, page, hasNext);
        } else {
            List<IndustryInfoModel> news = null;
            if (items != null) {
                news = new ArrayList<IndustryInfoModel>();
                for (Map<String, String> row : items) {
                    news.add(new IndustryInfoModel(row));
                }
            }
            result = new IndustryInfoModelList(news, page, hasNext);
        }
        // The error flag follows the same parseBoolean rule, and msg stays null when the reply has
        // none.
        result.setError(Boolean.parseBoolean(fields.get("error")));
        result.setMsg(fields.get("msg"));
        return result;
    }
}
