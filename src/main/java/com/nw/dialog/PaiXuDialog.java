/*
 * Offers two sort choices in a screen-wide popup shown under an anchor view. Each tap sends the
 * listener the order code the caller stored with setHigh or setLow, and both codes are 0 until
 * those are called.
 */
package com.nw.dialog;

import android.content.Context;
import android.widget.TextView;

import com.nw.R;
import com.nw.interfaces.ItemListener;

/**
 * 排序
 */
public class PaiXuDialog extends BasePopupwindow {

    private TextView tvHigh;
    private TextView tvLow;
    private int highOrder;
    private int lowOrder;

    public PaiXuDialog(Context context, ItemListener listener) {
        super(context, R.layout.dialog_paixu);
        // Outside touches and focus are turned off, so taps outside do not close the popup; the
        // caller closes it with dissmiss().
        setOutsideTouchable(false);
        setFocusable(false);
        tvHigh = getView().findViewById(R.id.tv_high);
        tvLow = getView().findViewById(R.id.tv_low);

        tvHigh.setOnClickListener(view ->
                listener.onListener("", highOrder)
        );

        tvLow.setOnClickListener(view ->
                listener.onListener("", lowOrder)
        );

    }

    public void setHigh(String text, int order) {
        tvHigh.setText(text);
        highOrder = order;
    }

    public void setLow(String text, int order) {
        tvLow.setText(text);
        lowOrder = order;
    }

}
