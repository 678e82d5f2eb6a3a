/*
 * Shows a centered prompt with an optional title, content and two button labels. Each setDate
 * overload fills the parts it is given and then calls show(), so filling and showing happen in one
 * call. Parts that are not passed keep their layout text or whatever an earlier call set. Cancel
 * reports 1 and confirm reports 2 to the listener, and then the dialog closes.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.nw.R;
import com.nw.interfaces.ItemClickListener;

/**
 * 提示弹窗
 */
public class TiShiDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ItemClickListener clickListener;

    public TiShiDialog(Context context) {
        super(context, R.layout.dialog_tishi, Gravity.CENTER);
        init();
    }

    /**
     * Because this overload changes only the content, reusing one instance keeps any title or
     * button labels set by an earlier setDate.
     */
    public void setDate(String content){
        tvContent.setText(content);
        show();
    }

    public void setDate(String title,String content){
        tvTitle.setText(title);
        tvContent.setText(content);
        show();
    }

    public void setDate(String content,String btn1,String btn2){
        tvContent.setText(content);
        tvCancel.setText(btn1);
        tvConfirm.setText(btn2);
        show();
    }

    public void setDate(String title,String content,String btn1,String btn2){
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setText(btn1);
        tvConfirm.setText(btn2);
        show();
    }


    private void init() {
        tvTitle = getView().findViewById(R.id.tv_title);
        tvContent = getView().findViewById(R.id.tv_content);
        tvCancel = getView().findViewById(R.id._tv_cancel);
        tvConfirm = getView().findViewById(R.id.tv_confirm);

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
