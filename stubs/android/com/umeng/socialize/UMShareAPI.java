// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served): the entry that activities
// pass their results to; the ACTION_SEND chooser used by ShareAction returns nothing to handle.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
