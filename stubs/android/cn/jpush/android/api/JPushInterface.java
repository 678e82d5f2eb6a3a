// Stand-in for JPush (cn.jiguang.sdk:jpush, not served; a push service): keeps the alias the
// app registers for this device until it is deleted.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
