package com.nw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row with a label at the left and, at the right, a text and an image (an arrow, or a switch the
 * screens toggle through its selected state). Layout attributes: android:text is the label,
 * android:hint the right text, android:src the right image.
 */
public class ShowInfoView extends LinearLayout {

    // obtainStyledAttributes needs the ids in ascending order: src < text < hint.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text, android.R.attr.hint};

    private final TextView tvRight;
    private final ImageView ivRight;
    private final LinearLayout llRight;

    public ShowInfoView(Context context) {
        this(context, null);
    }

    public ShowInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);

        TextView tvLeft = new TextView(context);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeft.setTextColor(Color.parseColor("#333333"));
        tvLeft.setText(a.getText(1));
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Not clickable until a screen sets a listener on it, so taps reach the row meanwhile.
        llRight = new LinearLayout(context);
        llRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRight.setTextColor(Color.parseColor("#999999"));
        tvRight.setText(a.getText(2));
        llRight.addView(tvRight);
        ivRight = new ImageView(context);
        ivRight.setImageDrawable(a.getDrawable(0));
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = gap;
        llRight.addView(ivRight, lp);
        addView(llRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        a.recycle();
    }

    public ImageView getRightImageView() {
        return ivRight;
    }

    public LinearLayout getRightLinearLayout() {
        return llRight;
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }
}
