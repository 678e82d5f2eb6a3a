/*
 * Holds one page of goods entries, each with a crt_at time, made BaseNode subclasses so they can
 * sit in a node-based adapter list.
 */
package com.nw.entity.user;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class FootprintResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public int pageSize;
        public int pageNumber;
        public int totalPage;
        public int totalRow;
        public boolean firstPage;
        public boolean lastPage;
        public List<ListBean> list;

        public static class ListBean extends BaseNode {
            /**
             * goods_name : 我1
             * income : 5
             * pay_number : 10
             * price : 5
             * id : 100
             * market_price : 5
             */

            public String goods_name;
            public String income;
            public String pay_number;
            /**
             * price is a String here, while the favorites list uses an int.
             */
            public String price;
            public int id;
            public String market_price;
            public String model_img;
            public String crt_at;

            @Override
            public List<BaseNode> getChildNode() {
                // Returning null marks each entry as a leaf with no child nodes, so the node
                // adapter has nothing to expand beneath it.
                return null;
            }
        }
    }
}
