// Stand-in for com.xingliuhua:xlhratingbar_lib (not served): a View that draws five stars, filled
// up to the rating (part of a star for a fraction); when touchable, a tap sets the rating.
package com.xl.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyRatingBar extends View {

    private static final int COUNT = 5;

    private float star;
    private boolean touchable = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to the View constructor and is not read, so XML settings have
        // no effect in this stub, unlike the library's rating bar, which reads its options from
        // its own attributes.
        super(context, attrs);
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setmTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) COUNT, getHeight());
        for (int i = 0; i < COUNT; i++) {
            starPath(i * size + size / 2, getHeight() / 2f, size / 2);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(path, paint);
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * fill, getHeight());
                paint.setColor(0xFFFFB400);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    private void starPath(float cx, float cy, float r) {
        path.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float size = getWidth() / (float) COUNT;
            setStar((float) Math.ceil(event.getX() / size));
        }
        return true;
    }
}
