package com.nw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners. All four are rounded until setCorner picks which ones.
 */
public class ECornerImageView extends ImageView {

    private final float radius;
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ECornerImageView(Context context) {
        this(context, null);
    }

    public ECornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
        setCorner(true, true, true, true);
    }

    /**
     * Order is left-top, left-bottom, right-top, right-bottom: the order details strip under the
     * address card calls (false, true, false, true) to round its two bottom corners.
     */
    public void setCorner(boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        // Path radii go clockwise from top-left, an x and a y value per corner.
        setRadius(0, leftTop);
        setRadius(1, rightTop);
        setRadius(2, rightBottom);
        setRadius(3, leftBottom);
        invalidate();
    }

    private void setRadius(int corner, boolean round) {
        radii[corner * 2] = radii[corner * 2 + 1] = round ? radius : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
