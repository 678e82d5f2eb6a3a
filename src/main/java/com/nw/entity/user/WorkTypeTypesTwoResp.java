package com.nw.entity.user;

import java.util.List;

/**
 * Work types as a tree (workType_types_two): each type has skills, and each skill may have skills
 * of its own, down to three levels. WorkTypeTypesResp is the flat list of the same types.
 */
public class WorkTypeTypesTwoResp {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private List<SkillsBean> skills;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SkillsBean> getSkills() {
            return skills;
        }

        /**
         * A skill and its sub-skills; the third level has an empty list.
         */
        public static class SkillsBean {

            private int id;
            private String name;
            private List<SkillsBean> skills;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SkillsBean> getSkills() {
                return skills;
            }
        }
    }
}
