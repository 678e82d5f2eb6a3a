/*
 * Glide bitmap transformation that centre-crops the image and then cuts the chosen corners to a
 * rounded outline. The radius and the four corner flags also form a string key, which equals,
 * hashCode and updateDiskCacheKey all use. Because of that shared key, Glide reuses cached results
 * only for transformations with the same settings.
 */
package com.nw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size, then rounds the corners chosen with
 * setNeedCorner (all four unless told otherwise) with a radius in px.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key, keeping this key apart from other transformations' keys.
     */
    private static final String ID = "com.nw.view.RoundedCornersTransform";
    private final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Taken from Glide's pool at the cropped size, in ARGB_8888 so the cut-away corners can be
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Pooled bitmaps can be reused, so alpha is switched on explicitly for the transparent
        // corners.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the cropped image, so drawing the path with it keeps only the pixels
        // inside the rounded outline.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float l = leftTop ? radius : 0, r = rightTop ? radius : 0;
        // The radii array runs clockwise from top-left with an x and a y value per corner; e.g.
        // only leftTop with radius 10 gives {10,10,0,0,0,0,0,0}.
        float rb = rightBottom ? radius : 0, lb = leftBottom ? radius : 0;
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{l, l, r, r, rb, rb, lb, lb}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private String key() {
        // E.g. radius 8 with all four corners gives ID + "8.0truetruetruetrue".
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Same key bytes that equals uses, so disk cache entries differ whenever the radius or the
        // corners differ.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
