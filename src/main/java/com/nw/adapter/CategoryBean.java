/*
 * Holds a category response made of a success flag, a message, a code and a list of top-level
 * categories. Each top-level category carries a list of child categories with the same fields but
 * no child list of its own, so the tree is two levels deep.
 */
package com.nw.adapter;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

    public boolean success;
    public String msg;
    public int code;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public String type_name;
        public int grade;
        public String img;
        public int sequence;
        public int param_id;
        public String publish_time;
        public List<ChildBean> child;

        public static class ChildBean implements Serializable {

            public int id;
            public String type_name;
            public int grade;
            public String img;
            public int sequence;
            public int param_id;
            public String publish_time;
        }
    }
}
