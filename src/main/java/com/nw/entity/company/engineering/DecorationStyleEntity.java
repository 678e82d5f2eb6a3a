/*
 * Holds a list of decoration styles, each an IPickerViewData entry that a PickerView picker can
 * display.
 */
package com.nw.entity.company.engineering;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class DecorationStyleEntity {

    public boolean success;
    public String msg;
    public Object page;
    public List<DataBean> data;

    public static class DataBean implements IPickerViewData {

        public String id;
        public String name;
        public int order_num;

        @Override
        public String getPickerViewText() {
            // Returns name unchanged, so a null name gives a null label.
            return name;
        }
    }
}
