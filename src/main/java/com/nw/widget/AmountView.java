/*
 * A horizontal row of three text views that acts as a quantity stepper. The two button clicks and
 * setCount all go through change. change updates the shown count and notifies the listener only
 * when the value really differs.
 */
package com.nw.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: minus, count, plus. The minus and plus keep the count within
 * 1..goods_storage; every change of the count is reported to the listener.
 */
public class AmountView extends LinearLayout {

    /**
     * Starts at 1, matching the initial text of the count view.
     */
    private int amount = 1;
    /**
     * Upper bound for the plus button; at the default of 1, plus does nothing until
     * setGoods_storage raises it.
     */
    private int goods_storage = 1;
    private final TextView tvCount;
    private OnAmountChangeListener listener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView btnDecrease = button(context, "-");
        tvCount = button(context, String.valueOf(amount));
        TextView btnIncrease = button(context, "+");
        btnDecrease.setOnClickListener(v -> {
            // Minus stops at 1.
            if (amount > 1) {
                change(amount - 1);
            }
        });
        btnIncrease.setOnClickListener(v -> {
            // E.g. with storage 3, taps on plus go 1, 2, 3 and then stop.
            if (amount < goods_storage) {
                change(amount + 1);
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        // 8 dp converted to pixels; the vertical padding is half of that.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(text);
        // Views are added in creation order, which gives the minus, count, plus layout.
        addView(tv);
        return tv;
    }

    private void change(int newAmount) {
        // An unchanged value gives no text update and no callback, so setCount("1") on a count
        // already at 1 reports nothing.
        if (newAmount == amount) {
            return;
        }
        amount = newAmount;
        tvCount.setText(String.valueOf(amount));
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }

    /** The stock: the plus stops here. */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /** Shows the given count; a screen resets it to "1" when another model is picked. */
    public void setCount(String count) {
        // parseInt throws NumberFormatException for a string that is not an integer.
        change(Integer.parseInt(count));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
