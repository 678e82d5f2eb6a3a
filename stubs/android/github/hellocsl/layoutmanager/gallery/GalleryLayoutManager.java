// Stand-in for github.hellocsl:GalleryLayoutManager (not served): a horizontal
// RecyclerView.LayoutManager that keeps the selected item in the centre, snaps to an item after
// a fling, and lets an ItemTransformer restyle each shown item by its distance from the centre.
package github.hellocsl.layoutmanager.gallery;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GalleryLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Only the horizontal orientation is laid out. */
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    public interface ItemTransformer {
        /** fraction: distance of the item's centre from the gallery's centre, in item widths. */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    private ItemTransformer itemTransformer;
    private int selectedPosition;
    private int itemWidth;
    private int offset;

    /**
     * The orientation argument is ignored in this stub, which always lays out horizontally; the
     * library's manager also lays items out vertically when given VERTICAL.
     */
    public GalleryLayoutManager(int orientation) {
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public int getCurSelectedPosition() {
        int position = itemWidth == 0 ? selectedPosition : Math.round(offset / (float) itemWidth);
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (itemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = Math.max(1, getDecoratedMeasuredWidth(first));
            removeAndRecycleView(first, recycler);
            offset = selectedPosition * itemWidth;
        }
        offset = Math.max(0, Math.min(offset, (state.getItemCount() - 1) * itemWidth));
        fill(recycler);
    }

    private int center() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int center = center();
        int first = Math.max(0, (offset - center) / itemWidth - 1);
        int last = Math.min(getItemCount() - 1, (offset + getWidth() - center) / itemWidth + 1);
        for (int i = first; i <= last; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int left = center + i * itemWidth - offset - w / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            if (itemTransformer != null) {
                itemTransformer.transformItem(this, child, (left + w / 2f - center) / itemWidth);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(offset + dx, (getItemCount() - 1) * itemWidth));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        selectedPosition = position;
        if (itemWidth > 0) {
            offset = position * itemWidth;
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                RecyclerView.LayoutManager lm = getLayoutManager();
                return center() - (lm.getDecoratedLeft(view) + lm.getDecoratedRight(view)) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        return new PointF(targetPosition < getCurSelectedPosition() ? -1 : 1, 0);
    }
}
