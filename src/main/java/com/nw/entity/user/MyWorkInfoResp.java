/*
 * Holds two nested records: real_verified with name, status and id card, and job_certification
 * with operating_state and id.
 */
package com.nw.entity.user;

public class MyWorkInfoResp {

    /**
     * success : true
     * msg : 查询成功
     * data : {"real_verified":{"real_name":"1","status":1,"id_card":"2","id":3},"job_certification":{"state_lock":1,"id":3,"operating_state":1}}
     * page : null
     */

    public boolean success;
    public String msg;
    public DataBean data;
    /**
     * page is typed String here, while the sibling replies use Object; a null page fits either.
     */
    public String page;

    public static class DataBean {
        /**
         * real_verified : {"real_name":"1","status":1,"id_card":"2","id":3}
         * job_certification : {"state_lock":1,"id":3,"operating_state":1}
         */

        public RealVerifiedBean real_verified;
        public JobCertificationBean job_certification;

        public static class RealVerifiedBean {
            /**
             * real_name : 1
             * status : 1
             * id_card : 2
             * id : 3
             */

            public String real_name;
            public int status;
            public String id_card;
            /**
             * id is a String in both nested records, though the sample sends the number 3.
             */
            public String id;
        }

        /**
         * state_lock in the sample has no field here.
         */
        public static class JobCertificationBean {
            /**
             * id : 3
             * operating_state : 1
             */

            public int operating_state;
            public String id;
        }
    }
}
