/*
 * Shows a centered confirm-style dialog from the dialog_call layout, with a title and two buttons
 * whose texts the constructors may override. Each constructor runs init() before touching tv_title
 * or the buttons, because init() is what finds those views. A tap reports index 1 for cancel or 2
 * for confirm to the listener from setClickListener, then closes the dialog.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nw.R;
import com.nw.interfaces.ItemClickListener;

public class CallDialog extends BaseDialog {

    private TextView tv_title;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Must be set before either button is tapped, since both click handlers call it
     * unconditionally.
     */
    private ItemClickListener clickListener;

    public CallDialog(Context context) {
        super(context, R.layout.dialog_call, Gravity.CENTER);
        init();
    }

    public CallDialog(Context context, String title) {
        super(context, R.layout.dialog_call, Gravity.CENTER);
        init();
        tv_title.setText(title);
    }

    public CallDialog(Context context, String title, String btn1, String btn2) {
        super(context, R.layout.dialog_call, Gravity.CENTER);
        init();
        tv_title.setText(title);
        tvCancel.setText(btn1);
        tvConfirm.setText(btn2);
    }

    private void init() {
        tv_title = getView().findViewById(R.id.tv_title);
        tvCancel = getView().findViewById(R.id.tvCancel);
        tvConfirm = getView().findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(view -> {
            clickListener.onItemClick("", 1, tvCancel);
            dismiss();
        });

        tvConfirm.setOnClickListener(view -> {
            clickListener.onItemClick("", 2, tvConfirm);
            dismiss();
        });
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

}
