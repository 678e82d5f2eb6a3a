package com.nw.utils;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The server keeps a list of image URLs as one string, the URLs joined by commas, e.g.
 * "http://a/1.jpg,http://a/2.jpg". These convert between that string and lists.
 */
public class PicUtils {

    /**
     * The URLs of the string, in order. A null or empty string gives an empty list; the list is
     * new and may be changed by the caller.
     */
    public static List<String> getStringImages(String imgs) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(imgs)) {
            return list;
        }
        for (String url : imgs.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                list.add(url.trim());
            }
        }
        return list;
    }

    /**
     * The URLs of the string as picker items (path = URL), for grids that show and preview them.
     */
    public static List<LocalMedia> getImages(String imgs) {
        List<LocalMedia> list = new ArrayList<>();
        for (String url : getStringImages(imgs)) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            list.add(media);
        }
        return list;
    }

    /**
     * The URLs joined by commas; an empty list gives "".
     */
    public static String getImgsString(List<String> urls) {
        return TextUtils.join(",", urls);
    }
}
