package com.nw.constants;

import com.nw.entity.LoginResponse;

/**
 * Values kept in memory for the running app.
 */
public class CacheData {

    /**
     * The logged-in user, set by the login screens and cleared on logout.
     */
    public static LoginResponse.DataBean userInfo;
    /**
     * Sent as the authority-token header of the JSON posts: the login's token, set where the login
     * is saved (ObjectSaveUtil) and by App at start from the saved login.
     */
    public static String token;
    /**
     * The IM account id the IM connection reports.
     */
    public static String imAccount;
    /**
     * Prefix of the push alias; the user id follows it.
     */
    public static String JPUSHALISS = "nw_";
    /**
     * Page size of the paged lists.
     */
    public static String size = "10";
}
