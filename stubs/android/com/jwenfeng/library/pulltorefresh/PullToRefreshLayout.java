// Stand-in for com.jwenfeng.pulltorefresh (PullToRefreshLayout library, not served):
// a FrameLayout around one scrolling child. Pulling down at the top calls refresh(), pulling up
// at the bottom calls loadMore(); finishRefresh/finishLoadMore end that state.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private BaseRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private final int touchSlop;
    private final float trigger;
    private float downY;
    private float pull;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                pull = dy > 0 ? (canRefresh ? dy : 0) : (canLoadMore ? dy : 0);
                content.setTranslationY(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pull) >= trigger && listener != null) {
                    boolean down = pull > 0;
                    state = down ? REFRESHING : LOADING;
                    // In this stub the content is only shifted by the trigger distance and nothing
                    // is drawn in the gap, unlike the library, which shows its refresh header or
                    // load-more footer view there while the state lasts.
                    content.setTranslationY(down ? trigger : -trigger);
                    if (down) {
                        listener.refresh();
                    } else {
                        listener.loadMore();
                    }
                } else {
                    reset();
                }
                pull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
