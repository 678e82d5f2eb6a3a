/*
 * Builds a dialog in the CustomDialog style from a layout resource and places it by the given
 * gravity. The constructor inflates the layout, sets it as content, lets outside touches cancel,
 * makes the window background transparent, and sizes the window width from the display width.
 * getView returns the inflated root so callers can find its children.
 */
package com.nw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nw.R;

public class BaseDialog extends Dialog {
    private View view;


    public BaseDialog(Context context, int layout, int gravity) {
        super(context, R.style.CustomDialog);
        init(layout, gravity);

    }


    private void init(int layout, int gravity) {
        // Inflated with no parent, so the root's own layout size from XML is not applied; the
        // window width set below governs instead.
        view = LayoutInflater.from(getContext()).inflate(layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window w = this.getWindow();
        w.setGravity(gravity);
        w.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = w.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // 居中时宽度为屏幕的6/7,其余为全屏宽
        if (gravity == Gravity.CENTER) {
            // The multiply runs before the integer divide, so a 1080 px display gives 6480 / 7 =
            // 925 px.
            lp.width = windowManager.getDefaultDisplay().getWidth() * 6 / 7;
        } else {
            lp.width = windowManager.getDefaultDisplay().getWidth();
        }

        w.setAttributes(lp);
    }


    public View getView() {
        return view;
    }

}
