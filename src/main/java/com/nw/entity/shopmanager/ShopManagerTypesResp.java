/*
 * Holds a flat list of top-level categories, each DataBean with grade, image, id, name and parent
 * id, plus a local chick flag.
 */
package com.nw.entity.shopmanager;

import java.io.Serializable;
import java.util.List;

public class ShopManagerTypesResp {

    /**
     * success : true
     * msg : 查询成功
     * data : [{"grade":1,"img":null,"id":1,"type_name":"测试分类1","param_id":0},{"grade":1,"img":null,"id":2,"type_name":"测试分类2","param_id":0},{"grade":1,"img":null,"id":3,"type_name":"测试分类3","param_id":0},{"grade":1,"img":null,"id":5,"type_name":"测试分类5","param_id":0},{"grade":1,"img":null,"id":6,"type_name":"测试分类6","param_id":0},{"grade":1,"img":null,"id":7,"type_name":"测试分类7","param_id":0},{"grade":1,"img":null,"id":8,"type_name":"测试分类8","param_id":0},{"grade":1,"img":null,"id":9,"type_name":"测试分类9","param_id":0},{"grade":1,"img":null,"id":10,"type_name":"测试分类10","param_id":0}]
     * page : null
     */

    public boolean success;
    public String msg;
    public Object page;
    public List<DataBean> data;

    /**
     * Serializable, so entries can go through Java serialization, for example as Android Intent
     * extras.
     */
    public static class DataBean implements Serializable {
        /**
         * grade : 1
         * img : null
         * id : 1
         * type_name : 测试分类1
         * param_id : 0
         */

        public int grade;
        public String img;
        public int id;
        public String type_name;
        public int param_id;
        /**
         * Not among the sample's keys, so it starts false by Java default unless code sets it.
         */
        public boolean chick;
    }
}
