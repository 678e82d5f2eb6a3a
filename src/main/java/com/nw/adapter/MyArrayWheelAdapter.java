package com.nw.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.nw.entity.SelectTimeBean;

import java.util.List;

/**
 * Wheel items for the date pickers: shows each SelectTimeBean by its name. The wheel index is the
 * index in the given list, which the callers read back for the date.
 */
public class MyArrayWheelAdapter implements WheelAdapter<String> {

    private final List<SelectTimeBean> items;

    public MyArrayWheelAdapter(List<SelectTimeBean> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index).getName();
    }

    @Override
    public int indexOf(String o) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
