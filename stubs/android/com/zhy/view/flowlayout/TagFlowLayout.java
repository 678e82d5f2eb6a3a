// Stand-in for com.hyman:flowlayout-lib (not served): a FlowLayout of checkable tags from a
// TagAdapter; a tap selects or unselects a tag (up to the max select count; with 1 the tap moves
// the selection) and reports the selected positions to the OnSelectListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private OnSelectListener onSelectListener;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            TagView tag = new TagView(getContext());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            tag.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : generateDefaultLayoutParams());
            tag.addView(view, new FrameLayout.LayoutParams(lp == null ? LayoutParams.WRAP_CONTENT : lp.width,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            passClicksUp(view);
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(position));
            addView(tag);
            if (adapter.preChecked.contains(i)) {
                selected.add(i);
                tag.setChecked(true);
            }
        }
    }

    private void passClicksUp(View view) {
        if (view instanceof CompoundButton) {
            view.setClickable(false);
            view.setFocusable(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                passClicksUp(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Unlike flowlayout-lib, whose tap handling also calls the adapter's onSelected and unSelected
     * hooks for the tag's view, this stub only flips the checked state and reports to the
     * OnSelectListener.
     */
    private void onTagClick(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            ((TagView) getChildAt(position)).setChecked(false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            selected.add(position);
            ((TagView) getChildAt(position)).setChecked(true);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        } else {
            selected.add(position);
            ((TagView) getChildAt(position)).setChecked(true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    /** The frame around each tag view: checked state shows on the Checkable views inside it. */
    static class TagView extends FrameLayout implements Checkable {

        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            check(this, checked);
        }

        private static void check(ViewGroup group, boolean checked) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setSelected(checked);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(checked);
                } else if (child instanceof ViewGroup) {
                    check((ViewGroup) child, checked);
                }
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
