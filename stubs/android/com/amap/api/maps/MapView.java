// Stand-in for AMap maps (com.amap.api:3dmap; its renderer is native code): a plain grey view
// with a mark at its centre (the camera target) and the target's coordinates; drags move the map.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE5E5E5);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public AMap getMap() {
        return map;
    }

    // The lifecycle calls the real map needs for its renderer; the plain view has nothing to do.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, 6 * density, paint);
        paint.setColor(Color.DKGRAY);
        LatLng target = map.getCameraPosition().target;
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", target.latitude, target.longitude),
                cx, cy + 24 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - lastX, dy = event.getY() - lastY;
        lastX = event.getX();
        lastY = event.getY();
        map.onTouch(event, event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : dx,
                event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : dy);
        return true;
    }
}
