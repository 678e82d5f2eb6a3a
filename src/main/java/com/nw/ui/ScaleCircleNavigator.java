/*
 * Draws a centred row of circles, one per page, and redraws when onPageSelected moves the
 * selection. onMeasure and centerX use the same row-width formula, so drawing and tap hit-testing
 * agree on positions. setCircleCount only stores the count, with no invalidate or requestLayout,
 * unlike the two colour setters. The scroll and attach callbacks do nothing.
 */
package com.nw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page indicator: a row of circles, the selected one larger and in the selected colour. A tap on
 * a circle reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    /**
     * Radii and gap in pixels, from 3, 4 and 8 dp; at density 2 these are 6, 8 and 16 px.
     */
    private final float minRadius, maxRadius, spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every slot is sized for the larger radius, so selecting a circle never shifts the row.
        // For example, 3 circles at density 2 give 3*16 + 2*16 = 80 px wide and 16 px tall.
        int width = (int) (circleCount * 2 * maxRadius + Math.max(circleCount - 1, 0) * spacing);
        int height = (int) (2 * maxRadius);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** Centre x of circle i; the row is centred in the view. */
    private float centerX(int i) {
        float rowWidth = circleCount * 2 * maxRadius + Math.max(circleCount - 1, 0) * spacing;
        // Left edge of the row, plus one radius, plus i slot steps. With a 100 px view, row width
        // 80 and density 2, circle 0 is at 10 + 8 = 18 and circle 1 at 18 + 32 = 50.
        return (getWidth() - rowWidth) / 2 + maxRadius + i * (2 * maxRadius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no circles, touches go to the default View handling.
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        // Only the finger lift picks a circle, chosen as the nearest by x alone. Returning true
        // for every action keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < circleCount; i++) {
                // Strict less-than keeps the lower index when two circles are equally near.
                if (Math.abs(event.getX() - centerX(i)) < Math.abs(event.getX() - centerX(nearest))) {
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    /**
     * Only onPageSelected affects the drawing; scroll offsets do not animate the circles.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
