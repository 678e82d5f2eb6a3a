/*
 * Carries a category tree reply: data lists top-level categories, each with a child list of
 * ChildBean entries that may hold their own child lists, so the tree can go deeper than two
 * levels, as in the sample where a grade 3 entry sits under a grade 2 entry. Both levels implement
 * IPickerViewData, so either can be handed to a picker that shows type_name as its label.
 */
package com.nw.entity.shopmanager;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ShopGoodsCategoryResp {

    /**
     * success : true
     * msg : 查询成功
     * data : [{"grade":1,"img":null,"child":[{"grade":2,"img":"male.png","id":3,"type_name":"测试","param_id":2},{"grade":2,"img":"2234234.jpg","id":2,"type_name":"哈哈哈","param_id":2}],"id":2,"type_name":"测试1","param_id":0},{"grade":1,"img":"Yb3bKzQ0vh0nBQl5mHpY02lE1IOnuB.jpg","child":[{"grade":2,"img":null,"child":[{"grade":3,"img":null,"id":5,"type_name":"sdf","param_id":4},{"grade":3,"img":null,"id":6,"type_name":"dsfsd","param_id":4}],"id":4,"type_name":"sdf","param_id":0}],"id":1,"type_name":" 测试啊","param_id":0}]
     * page : null
     */

    public boolean success;
    public String msg;
    public Object page;
    public List<DataBean> data;

    public static class DataBean implements IPickerViewData {
        /**
         * grade : 1
         * img : null
         * child : [{"grade":2,"img":"male.png","id":3,"type_name":"测试","param_id":2},{"grade":2,"img":"2234234.jpg","id":2,"type_name":"哈哈哈","param_id":2}]
         * id : 2
         * type_name : 测试1
         * param_id : 0
         */

        public int grade;
        public String img;
        public int id;
        public String type_name;
        public int param_id;
        /**
         * Entries with no deeper level in the sample leave out child, so code walking the tree
         * must allow this list to be missing.
         */
        public List<ChildBean> child;
        @Override
        public String getPickerViewText() {
            // Returns type_name unchanged, so a null name gives a null label.
            return type_name;
        }

        public static class ChildBean implements IPickerViewData{
            /**
             * grade : 2
             * img : male.png
             * id : 3
             * type_name : 测试
             * param_id : 2
             */

            public int grade;
            public String img;
            public int id;
            public String type_name;
            public int param_id;
            /**
             * Self-typed, so the same class serves every level below the top.
             */
            public List<ChildBean> child;

            @Override
            public String getPickerViewText() {
                return type_name;
            }
        }
    }
}
