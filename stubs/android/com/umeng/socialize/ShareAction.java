// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served): hands the web page (as text)
// or the image on in an Android ACTION_SEND chooser started from the activity, and reports the
// start and the result (or the error) to the UMShareListener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        if (web != null) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, web.toText());
        } else if (image != null && "http".regionMatches(0, String.valueOf(image.getUri().getScheme()), 0, 4)) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, image.getUri().toString());
        } else if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image.getUri());
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            // The stub opens the system chooser, not the platform's own share screen as the UMeng
            // SDK does, and it calls onResult as soon as the chooser starts, not when the share
            // completes, and it never calls onCancel.
            activity.startActivity(Intent.createChooser(send, "分享到" + platform));
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
