/*
 * Holds a flat list of id and name pairs, where id is a String even though the sample values are
 * numeric, "1" to "13".
 */
package com.nw.entity.user;

import java.util.List;

public class WorkTypeTypesResp {

    /**
     * success : true
     * msg : 查询师傅类型成功！
     * data : [{"id":"1","name":"私人设备租赁"},{"id":"2","name":"企业批量租赁"},{"id":"3","name":"搬家保洁"},{"id":"4","name":"单位保洁"},{"id":"5","name":"甲醛治理"},{"id":"6","name":"家电维修"},{"id":"7","name":"快递收发"},{"id":"8","name":"水电维修"},{"id":"9","name":"空调安装"},{"id":"10","name":"电脑维修"},{"id":"11","name":"手机维修"},{"id":"12","name":"证件办理"},{"id":"13","name":"其他"}]
     * page : null
     */

    public boolean success;
    public String msg;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * name : 私人设备租赁
         */

        public String id;
        /**
         * Entries carry no parent id, so the list has a single level.
         */
        public String name;
    }
}
