package com.nw.widget;

import android.view.View;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

/**
 * Gallery item transformer: the centred item is full size, items shrink as they move off centre.
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1 - 0.2f * Math.min(Math.abs(fraction), 1f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
