// Stand-in for RongCloud IM (cn.rongcloud.sdk:im_lib, not served; an IM service): a user's id
// and name (the stand-in's views show no portraits).
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
