package com.nw.entity.request;

import java.util.List;

/**
 * Every scalar here is a String, including flags and userId. detailsImg holds a comma-separated
 * list such as "1,2,3".
 */
public class ShopManagerAddGoodsRequest {
    /**
     * type : 1
     * img : 1
     * name : 测试商品1
     * describe : 测试商品1
     * deliveryFee : 0
     * homeDelivery : 0
     * installation : 0
     * insurance : 0
     * describeImg : 1
     * models : [{"price":"1.00","stock":"10"},{"price":"2.00","stock":"11"}]
     * show : false
     * detailsImg : 1,2,3
     * userId : 1
     */

    public String type;
    public String img;
    public String name;
    public String describe;
    public String deliveryFee;
    public String homeDelivery;
    public String installation;
    public String insurance;
    public String describeImg;
    public String show;
    public String detailsImg;
    public String userId;
    public String id;

    /**
     * marketPrice : 1.00
     * costPrice : 1.00
     * price : 1.00
     * stock : 1
     * cover :
     */

    public List<ShopManagerAddGoodsModel> models;

}
