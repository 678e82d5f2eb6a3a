/*
 * One model entry of a goods item; prices and stock are strings, for example price "1.00" and
 * stock "1".
 */
package com.nw.entity.request;

public class ShopManagerAddGoodsModel {
    /**
     * marketPrice : 1.00
     * costPrice : 1.00
     * price : 1.00
     * stock : 1
     * cover :
     */

    public String marketPrice;
    public String costPrice;
    public String price;
    public String stock;
    public String cover;
    public String modelName;
    public String id;
}
