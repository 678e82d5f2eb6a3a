/*
 * Holds one record with location, status ints and a three-level skill tree: workTypeList holds
 * WorkTypeVoBean entries, each with a skillList of SkillVoBean, each of those with a detailSkill
 * list of DetailedSkillVoBean.
 */
package com.nw.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in the tree is Serializable, so the whole record can be passed as one serialized
 * object; a field of a non-Serializable type added anywhere would make serialization fail at
 * runtime.
 */
public class IdentityAuthBean implements Serializable {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int id;
        public int user_id;
        public int jobType;
        public int operating_state;
        public int skill;
        public int service_times;
        public int insurance;
        public int work_type;
        public int state_lock;
        public String work_years;
        public String province;
        public String city;
        public String district;
        public String address;
        public String remarks;
        /**
         * lon and lat are doubles, unlike the string coordinates in the shop profile.
         */
        public double lon;
        public double lat;
        public String crt_at;
        public List<WorkTypeVoBean> workTypeList;

        public static class WorkTypeVoBean implements Serializable {
            public int id;
            public String name;
            public int parent_id;
            public List<SkillVoBean> skillList;
        }

        public static class SkillVoBean implements Serializable {
            /**
             * id : 1
             * name : 钳子
             * parent_id : 1
             * detailSkill : [{"id":1,"name":"nike"}]
             */

            public int id;
            public String name;
            public int parent_id;
            public List<DetailedSkillVoBean> detailSkill;

        }

        public static class DetailedSkillVoBean implements Serializable {
            /**
             * id : 1
             * name : nike
             */

            public int id;
            public String name;

        }
    }
}
