// Stand-in for AMap search (com.amap.api:search; a server): suggests the places of the stand-in's
// PlaceList whose name starts with the typed text (inside the query's city when limited to it,
// else that city's first); the tips reach the listener on the main thread after the call.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PlaceList.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.getKeyword();
        final List<Tip> tips = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        for (Place p : PlaceList.PLACES) {
            if (keyword == null || keyword.isEmpty() || !p.name.startsWith(keyword)) {
                continue;
            }
            Tip tip = new Tip(p.name, p.address, p.province + (p.city.equals(p.province) ? "" : p.city) + p.district,
                    p.point());
            if (p.inCity(query.getCity())) {
                tips.add(tip);
            } else if (!query.getCityLimit()) {
                elsewhere.add(tip);
            }
        }
        tips.addAll(elsewhere);
        PlaceList.deliver(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, PlaceList.OK);
            }
        });
    }
}
