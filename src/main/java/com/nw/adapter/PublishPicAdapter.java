package com.nw.adapter;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The picture strip of the task forms. It is PicAdapter: picked pictures with preview and delete,
 * then an add tile that reports to the item click listener.
 */
public class PublishPicAdapter extends PicAdapter {

    public PublishPicAdapter(Context context, List<LocalMedia> list) {
        super(context, list);
    }
}
