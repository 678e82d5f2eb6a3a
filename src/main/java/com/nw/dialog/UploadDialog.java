/*
 * Shows upload progress in a centered dialog five sixths of the screen wide that does not close on
 * outside taps. The caller sets the bar's maximum with setMaxProgress and passes values through
 * setTvProgress.
 */
package com.nw.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nw.R;
import com.nw.utils.PxUtils;

/**
 * 上传进度
 */
public class UploadDialog extends BaseDialog1 {

    private TextView tvProgress;
    private TextView tvTitle;
    private ProgressBar progressBar;

    public UploadDialog(Context context) {
        super(context, R.layout.dialog_upload);
        setGravity(Gravity.CENTER);
        setWidth(PxUtils.getScreenWidth(context) * 5 / 6);
        setClickOutside(false);
        tvProgress = getView().findViewById(R.id.tv_progress);
        progressBar = getView().findViewById(R.id.progress_bar);
        tvTitle = getView().findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvProgress(int progress) {
        // The label always shows the raw value with a percent sign, so it matches the bar only
        // when the max is 100; with a max of 200, a value of 50 reads 50% while the bar is a
        // quarter full.
        tvProgress.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

}
