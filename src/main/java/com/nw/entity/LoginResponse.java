/*
 * Maps a login result; data carries the user id, nickname, phone, state, share code and imToken.
 */
package com.nw.entity;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    public String msg;
    public boolean success;
    public Object page;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int userId;
        public String niceName;//用户昵称
        public String phone;
        /**
         * password is a boolean flag, not a password value.
         */
        public boolean password;
        public int state;
        public String shareCode;
        public String imToken;
    }
}
