/*
 * Checks three pieces of data handling that need no Android runtime: a PayResult built from a
 * key/value map, a TreeMap ordered by MyComparator that groups entries by date string, and a
 * JsonBean parsed by Gson into province, city and area levels. Each test builds its input inline
 * and asserts only through getters.
 */
package com.nw.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.nw.activity.MyComparator;
import com.nw.entity.pay.PayResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Rules the pay result, the footprint grouping and the region pickers rest on. */
public class PayAndFootprintRulesTest {

    @Test
    public void payResultReadsAlipayMap() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        raw.put("memo", "用户取消");
        // PayResult takes its status and result from the map's "resultStatus" and "result" keys,
        // and keeps an empty result as "" rather than null.
        PayResult result = new PayResult(raw);
        assertEquals("6001", result.getResultStatus());
        assertEquals("", result.getResult());
        // An empty answer has no status, so the pay screens take the failed path.
        assertNull(new PayResult(new HashMap<>()).getResultStatus());
    }

    @Test
    public void footprintGroupsAreNewestFirstAndShareEqualDates() {
        // Keys that compare equal share one entry, so computeIfAbsent adds the second "2021-03-05"
        // to the existing list.
        TreeMap<String, List<String>> groups = new TreeMap<>(new MyComparator());
        for (String date : new String[]{"2021-03-05", "2021-03-07", "2021-03-05", "2020-12-31"}) {
            groups.computeIfAbsent(date, k -> new ArrayList<>()).add(date);
        }
        // Four inserts give three keys, ordered with the later date first and the repeated date
        // merged.
        assertEquals("[2021-03-07, 2021-03-05, 2020-12-31]", groups.keySet().toString());
        assertEquals(2, groups.get("2021-03-05").size());
    }

    @Test
    public void provinceJsonGivesPickerLevels() {
        // Gson fills getCityList() from "city" and each city's area list from "area".
        // getPickerViewText() gives the province name.
        JsonBean bean = new Gson().fromJson(
                "{\"name\":\"广东省\",\"city\":[{\"name\":\"深圳市\",\"area\":[\"南山区\",\"福田区\"]}]}", JsonBean.class);
        assertEquals("广东省", bean.getPickerViewText());
        assertEquals("深圳市", bean.getCityList().get(0).getName());
        assertEquals("福田区", bean.getCityList().get(0).getArea().get(1));
    }
}
