/*
 * Holds one goods display item. Every value, prices included, is a String stored exactly as passed
 * in, so no number format is checked.
 */
package com.nw.entity;

public class GoodsEntity {
    public String cat;
    public String title;
    public String content;
    public String oldPrice;
    public String salePrice;
    public String getPrice;
    public String imgPath;

    /**
     * All seven parameters are Strings, so swapping two arguments compiles without error.
     */
    public GoodsEntity(String cat, String title, String content, String oldPrice, String salePrice, String getPrice, String imgPath) {
        this.cat = cat;
        this.title = title;
        this.content = content;
        this.oldPrice = oldPrice;
        this.salePrice = salePrice;
        this.getPrice = getPrice;
        this.imgPath = imgPath;
    }
}
