package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nw.R;
import com.nw.utils.DialogType;

import java.util.List;

/**
 * Dialog of DialogType styles. BOTTOM_IN is a bottom menu: one row per item, then the cancel row;
 * every other type is the centred message dialog. Views and clicks are bound by the hand-written
 * AppDialog_ViewBinding.
 */
public class AppDialog extends BaseDialog {

    public interface OnBottomItemClickListener {
        void onItemClick(int position);
    }

    LinearLayout dialogLayout;
    LinearLayout llCenter;
    TextView tvTitle;
    TextView tvContent;
    EditText edtInput;
    ImageView ivMinus;
    EditText edtCount;
    ImageView ivPlus;
    LinearLayout llCountView;
    Button btnLeft;
    Button btnRight;
    View btnLine;
    LinearLayout contentLayout;
    LinearLayout llBottom;
    TextView tvBottomTitle;
    LinearLayout llContext;
    ScrollView sLayoutContent;
    TextView tvCancel;
    LinearLayout minus;
    LinearLayout plus;
    View line1;

    public AppDialog(Context context, int type) {
        super(context, R.layout.dialog_app, type == DialogType.BOTTOM_IN ? Gravity.BOTTOM : Gravity.CENTER);
        ButterKnife.bind(this, getView());
        if (type == DialogType.BOTTOM_IN) {
            llCenter.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    public AppDialog isSetTitle(boolean isSetTitle) {
        int visibility = isSetTitle ? View.VISIBLE : View.GONE;
        tvTitle.setVisibility(visibility);
        tvBottomTitle.setVisibility(visibility);
        line1.setVisibility(visibility);
        return this;
    }

    /**
     * One row per item, in list order. A tap closes the dialog and reports the item's index.
     */
    public AppDialog setBottomItems(List<String> items, OnBottomItemClickListener listener) {
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(0xff333333);
            item.setOnClickListener(v -> {
                dismiss();
                listener.onItemClick(position);
            });
            llContext.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        return this;
    }

    public AppDialog setBottomCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    /**
     * Cancel and the two buttons close the dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.btn_left:
            case R.id.btn_right:
                dismiss();
                break;
        }
    }
}
