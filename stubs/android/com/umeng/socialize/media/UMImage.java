// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served): an image to share, from a
// URL, a drawable/mipmap resource or a file.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UMImage {

    private final Uri uri;

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }

    public UMImage(Context context, int resId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, File file) {
        uri = Uri.fromFile(file);
    }

    public Uri getUri() {
        return uri;
    }
}
