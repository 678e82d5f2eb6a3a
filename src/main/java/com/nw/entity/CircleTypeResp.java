/*
 * Maps a circle type list whose entries implement IPickerViewData, so a picker shows each entry's
 * type_name as its option text.
 */
package com.nw.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CircleTypeResp {

    public String msg;
    public boolean success;
    public Object page;
    public List<DataBean> data;

    public static class DataBean implements IPickerViewData {

        public int id;
        public String type_name;

        @Override
        public String getPickerViewText() {
            return type_name;
        }
    }
}
