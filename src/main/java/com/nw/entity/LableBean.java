/*
 * Holds one label entry with a display name and an id, both Strings set by the constructor.
 */
package com.nw.entity;

import java.io.Serializable;

/**
 * Description: 首页标签栏
 */
public class LableBean implements Serializable {

    public LableBean(String name,String id){
        this.name = name;
        this.id = id;
    }
    // 名称
    public String name;
    //  id
    public String id;

}
