/*
 * Package-private, so only classes in com.nw.entity can use these six public fields.
 */
package com.nw.entity;

class PinTuanActivity {

    public int id;
    public int goods_id;
    public int orders;
    public double price;
    public int stock;
    public int model_id;
}
