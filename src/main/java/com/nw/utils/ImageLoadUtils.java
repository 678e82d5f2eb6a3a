/*
 * Glide helpers that load remote URLs, resource ids or files into an ImageView or a custom target.
 * Each request is built with the application context, so it is not tied to an Activity's
 * lifecycle. A URL containing ".gif" anywhere is decoded as an animated GIF. Most remote loads
 * append the "?x-oss-process=style/mark" query to the URL, but loadAvatar does not.
 */
package com.nw.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nw.R;
import com.nw.application.App;

import java.io.File;

public class ImageLoadUtils {
    public static void loadImage(ImageView view, String img_url) {

        RequestOptions requestOptions = new RequestOptions();
        // TextUtils.isEmpty guards against null. The ".gif" test is a substring match, so "a.gif"
        // and "a.gif.png" both take the GIF branch.
        if (!TextUtils.isEmpty(img_url) && img_url.contains(".gif")) {
            Glide.with(App.getContext()).asGif().load(img_url+"?x-oss-process=style/mark").apply(requestOptions).into(view);
        } else {
            Glide.with(App.getContext()).load(img_url+"?x-oss-process=style/mark").apply(requestOptions).into(view);
        }
    }

    public static void loadAvatar(ImageView view, String img_url) {
        RequestOptions requestOptions = new RequestOptions();
        // The default head image is shown while loading and when the load fails.
        requestOptions.error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head);
        if (img_url != null && !img_url.contains("http://")) {
            img_url.contains("https://");
        }
        if (!TextUtils.isEmpty(img_url) && img_url.contains(".gif")) {
            Glide.with(App.getContext()).asGif().load(img_url).apply(requestOptions).into(view);
        } else {
            Glide.with(App.getContext()).load(img_url).apply(requestOptions).into(view);
        }
    }

    /**
     * Unlike loadAvatar, this has no placeholder or error image and adds the query suffix.
     */
    public static void loadAvatarBig(ImageView view, String img_url) {
        RequestOptions requestOptions = new RequestOptions();
        if (img_url != null && !img_url.contains("http://")) {
            img_url.contains("https://");
        }
        if (!TextUtils.isEmpty(img_url) && img_url.contains(".gif")) {
            Glide.with(App.getContext()).asGif().load(img_url+"?x-oss-process=style/mark").apply(requestOptions).into(view);
        } else {
            Glide.with(App.getContext()).load(img_url+"?x-oss-process=style/mark").apply(requestOptions).into(view);
        }
    }
    /**
     * A local resource id is loaded with Glide defaults and no query suffix.
     */
    public static void loadImage(ImageView view, int img_url) {
        Glide.with(App.getContext()).load(img_url).into(view);
    }

    public static void loadImageFile(ImageView view, File file) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(App.getContext()).load(file).apply(requestOptions).into(view);
    }

   /**
    * Delivers to a SimpleTarget callback instead of a view. There is no ".gif" branch, so the
    * target gets whatever Drawable Glide decodes.
    */
   public static void loadImage(String img_url,SimpleTarget<Drawable> target){
       RequestOptions requestOptions = new RequestOptions();
       if (img_url != null && !img_url.contains("http://")) {
           img_url.contains("https://");
       }
       Glide.with(App.getContext()).load(img_url+"?x-oss-process=style/mark").apply(requestOptions).into(target);
   }
}
