/*
 * Holds a login reply with openId, state, headimgurl, nickName and a user of the same DataBean
 * type LoginResponse uses.
 */
package com.nw.entity.user;

import com.nw.entity.LoginResponse;

public class WXLoginResp {

    public boolean success;
    public String msg;
    public DataBean data;
    public Object page;

    public static class DataBean {

        public String openId;
        public int state;
        public String headimgurl;
        public LoginResponse.DataBean user;
        public String nickName;
    }
}
