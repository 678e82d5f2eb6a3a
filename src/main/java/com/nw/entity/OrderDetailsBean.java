package com.nw.entity;

public class OrderDetailsBean {

    /**
     * type is stored without checking that it is one of the codes 1 to 10.
     */
    public OrderDetailsBean(int type, boolean isPingjia) {
        this.type = type;
        this.isPingjia = isPingjia;
    }

    // 1  已预约 2  取消预约 3  已接单 4  已派单 5  进场 6  离场 7  订单完成 8  申诉 9  申诉处理中 10  申诉成功
    public int type;
    //是否评价的商品
    public boolean isPingjia;

}
