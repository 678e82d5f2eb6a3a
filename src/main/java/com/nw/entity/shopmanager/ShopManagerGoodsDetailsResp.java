/*
 * Holds one goods item's details; its models list reuses ShopManagerAddGoodsModel, the same type
 * the add-goods request carries, so a model read here can be sent back as it is.
 */
package com.nw.entity.shopmanager;

import com.nw.entity.request.ShopManagerAddGoodsModel;

import java.util.List;

public class ShopManagerGoodsDetailsResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public String describe;
        public int homeDelivery;
        public int type;
        public String typeName;
        public String detailsImg;
        public Object promotionalRake;
        public String describeImg;
        public int userId;
        /**
         * Unlike the request's String show, this flag and the other flags here are ints.
         */
        public int show;
        public String name;
        public String img;
        public int installation;
        public String deliveryFee;
        public int id;
        public int insurance;
        public List<ShopManagerAddGoodsModel> models;

    }
}
