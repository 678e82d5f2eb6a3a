/*
 * Collects a waybill number in a centered dialog and hands it to the listener. Cancel reports
 * index 1 with an empty string, and confirm reports index 2 with the entered text.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nw.R;
import com.nw.interfaces.ItemClickListener;

/**
 * 输入运单号弹窗
 */
public class InputDialog extends BaseDialog {

    private ItemClickListener clickListener;
    private TextView tvTitle;
    private EditText tv_content;
    private TextView tvCancel;
    private TextView tvConfirm;

    public InputDialog(Context context) {
        super(context, R.layout.dialog_input_yundan, Gravity.CENTER);
        init();
    }

    private void init() {
        tvTitle = getView().findViewById(R.id.tv_title);
        tv_content = getView().findViewById(R.id.tv_content);
        tvCancel = getView().findViewById(R.id._tv_cancel);
        tvConfirm = getView().findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(view -> {
            clickListener.onItemClick("", 1, tvCancel);
            dismiss();
        });

        tvConfirm.setOnClickListener(view -> {
            // An empty entry shows a toast and keeps the dialog open, so the listener never
            // receives an empty number; text made only of spaces is not empty and does pass.
            String waybillNum =tv_content.getText().toString();
            if (waybillNum.isEmpty()){
                ToastUtils.showLong("请输入运单号");
                return;
            }
            clickListener.onItemClick(waybillNum, 2, tvConfirm);
            // The field is cleared after reporting, so reopening the same instance starts blank;
            // the cancel path leaves the text in place.
            tv_content.setText("");
            dismiss();
        });
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

}
