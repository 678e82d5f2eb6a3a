/*
 * Maps a category response as a two-level tree: each top-level DataBean holds a child list of
 * ChildBean entries with the same fields. Both levels are Serializable; the wrapper is not.
 */
package com.nw.entity;

import java.io.Serializable;
import java.util.List;

public class CategoryResponse {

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
        /**
         * ChildBean has no child list of its own, so this shape holds no third level.
         */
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
