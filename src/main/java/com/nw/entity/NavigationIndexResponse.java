/*
 * Maps a navigation index response with head and body entry lists. HeadBean and BodyBean have
 * identical fields but stay separate types, so one can't be passed where the other is expected.
 * Params and ParamsChilds describe the JSON text carried in an entry's params string, going by
 * their sample notes; nothing here parses it.
 */
package com.nw.entity;

import java.util.List;

public class NavigationIndexResponse {

    public String msg;
    public boolean success;
    public Object page;
    public DataBean data;

    public static class DataBean {
        public List<HeadBean> head;
        public List<BodyBean> body;

        public static class HeadBean {

            public int id;
            public int type;
            public String name;
            public String icon;
            /**
             * params is a JSON string inside JSON, so it needs a second parse into Params or
             * ParamsChilds.
             */
            public String params;
            public String code;
            public int sequence;
        }

        public static class BodyBean {

            public int id;
            public int type;
            public String name;
            public String icon;
            public String params;
            public String code;
            public int sequence;
        }

        public static class Params{
            public String type;//"params": "{\"type\":\"1\",\"params\":\"1\"}",

            public String params;

        }

        public static class ParamsChilds{
            public String type;//"params": "{\"type\":\"1\",\"typeId\":\"6019\"}",
            public String typeId;

            public String bigCategory;// "params": "{\"code\":\"my_evaluation\",\"bigCategory\":\"设计费\"}",
        }

    }
}
