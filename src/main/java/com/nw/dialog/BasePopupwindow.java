package com.nw.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nw.utils.PxUtils;

/**
 * 第一步先实例化BasePopupwindow 指定邦定的xml文件和宽高
 * 先设置好外面所有的属性才能加载Xml进行绑定
 * 第二步 使用getView()实例化XML中的控件
 * 第三步通过 showPopupWindow(view) 展示
 * PopupWindow
 */
public class BasePopupwindow {

    /**
     * Built in the constructor: the layout is inflated into view and wrapped in window, so
     * getView() and getPopupWindow() are usable as soon as the object exists.
     */
    private Context context;
    private PopupWindow window;
    private View view;

    /**
     * 偏移量
     */
    private int xoff = 0;
    private int yoff = 0;

    /**
     * @param context 上下文
     * @param layout  绑定的xml
     * @param w       宽度
     * @param h       高度
     */
    public BasePopupwindow(Context context, int layout, int w, int h) {
        this.context = context;
        init(layout, w, h);
    }

    /**
     * 宽度为屏幕宽度,高度自适应
     *
     * @param context 上下文
     * @param layout  绑定的xml
     */
    public BasePopupwindow(Context context, int layout) {
        this.context = context;
        // Width is the full screen width. Passing 0 as the height makes init fall back to
        // WRAP_CONTENT.
        init(layout, PxUtils.getScreenWidth(context), 0);
    }


    private void init(int layout, int w, int h) {
        // Inflating with a null parent drops the root's XML layout params. The window's own width
        // and height decide the size.
        view = LayoutInflater.from(context).inflate(layout, null, false);
        window = new PopupWindow(view);
        window.setWidth(w);
        // Any height of 0 or less means WRAP_CONTENT, so only positive values are taken as a fixed
        // height.
        if (h > 0){
            window.setHeight(h);
        }else {
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setTouchable(true);
        // This background replaces the transparent ColorDrawable set above, so the window always
        // ends up with a non-null background.
        window.setBackgroundDrawable(new BitmapDrawable());
        // Offsets start at 0, which places the window directly under the anchor's bottom-left
        // corner.
        setOffset(0, 0);
    }

    /**
     * 这个方法默认为false 如果需要单机外部能消失点击这里设置
     *
     * @param judge
     */
    public void setOutsideTouchable(boolean judge) {//默认为false需要点击消失设置true

        // Set this before showPopupWindow. On a window that is already showing, the change only
        // applies after PopupWindow.update().
        this.window.setOutsideTouchable(judge);
    }

    /**
     * 设置PopupWindow是否可获得焦点
     *
     * @param judge
     */
    public void setFocusable(boolean judge) {

        this.window.setFocusable(judge);
    }


    /**
     * 此方法设置出现的方法,()中xoff是x轴的偏移量,yoff是y轴的偏移量=0图标下面 负值 图标上面 正值 图标下面
     * <p>
     * 此外我们还需要理解x轴与y轴的相对原点就是popupwindow所饮用弹出图标的左下角
     *
     * @param xoff x轴的偏移量
     * @param yoff y轴的偏移量
     */

    public void setOffset(int xoff, int yoff) {
        this.xoff = xoff;
        this.yoff = yoff;
    }


    /**
     * 如果我们引用showasdrowdon(view)这个方法则会显示在控件view的下方我们可以通过设置xoff和yoff偏离初始的位置
     * <p>
     * 在showasdrowwdon(view)这个方法中就指定了一个 相对原点就是控件view的左下角
     */
    public void showPopupWindow(View v) {
        // Uses the offsets last passed to setOffset, so call setOffset before this.
        window.showAsDropDown(v, xoff, yoff);
    }


    /**
     * 返回PopupWindow
     *
     * @return
     */
    public PopupWindow getPopupWindow() {
        return this.window;
    }


    /**
     * 获得上下文
     *
     * @return
     */
    public Context getContext() {

        return this.context;
    }

    /**
     * 返回PopupWindow中的配置的View通过View.findViewById实例化需要的控件
     *
     * @return
     */
    public View getView() {
        return this.view;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /**
     * 关闭Popup模式界面
     */
    public void dissmiss() {
        window.dismiss();
    }

}
