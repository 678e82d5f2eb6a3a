// Stand-in for AMap search (com.amap.api:search; a server): one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<String> suggestionKeywords;

    PoiResult(ArrayList<PoiItem> pois, int pageCount, List<String> suggestionKeywords) {
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestionKeywords = suggestionKeywords;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** When nothing matched: names of known places sharing a character with the keyword. */
    public List<String> getSearchSuggestionKeywords() {
        return suggestionKeywords;
    }
}
