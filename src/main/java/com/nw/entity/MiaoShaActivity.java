/*
 * Holds one timed sale for a goods model: start and end time, kill_price text, stock, sales and
 * most.
 */
package com.nw.entity;

public class MiaoShaActivity {


    public int id;
    public int goods_id;
    public int goods_model_id;
    public String start_time;
    public String end_time;
    public String kill_price;
    public int stock;
    public int sales;
    public int most;
}
