// Stand-in for AMap search (com.amap.api:search; a server): keyword search over the stand-in's
// PlaceList (name or address contains the keyword, inside the query's city), paged by the
// query's page size and 1-based page number; the page reaches the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PlaceList.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The category is dropped here, so results are never narrowed by it, unlike the AMap
         * query, which limits the search to that type of POI.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        if (query == null || query.keyword == null || query.keyword.isEmpty()) {
            PlaceList.deliver(() -> {
                if (listener != null) {
                    listener.onPoiSearched(null, PlaceList.INVALID_PARAMS);
                }
            });
            return;
        }
        List<PoiItem> all = new ArrayList<>();
        List<String> suggestions = new ArrayList<>();
        for (Place p : PlaceList.PLACES) {
            if (!p.inCity(query.city)) {
                continue;
            }
            if (p.name.contains(query.keyword) || p.address.contains(query.keyword)) {
                all.add(new PoiItem(p.name, p.address, p.point()));
            } else if (p.name.chars().anyMatch(c -> query.keyword.indexOf(c) >= 0)) {
                suggestions.add(p.name);
            }
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.min(all.size(), (Math.max(1, query.pageNum) - 1) * size);
        final PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                (all.size() + size - 1) / size, all.isEmpty() ? suggestions : new ArrayList<>());
        PlaceList.deliver(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, PlaceList.OK);
            }
        });
    }
}
