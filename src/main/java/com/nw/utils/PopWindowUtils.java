/*
 * Builds and shows PopupWindows from a layout resource: centred, at the bottom of the screen, or
 * below an anchor view. Each popup overrides dismiss so the activity window's alpha goes back to
 * 1.0 however it closes, and the centred and bottom variants dim the window to 0.7 right after
 * showing. The selectTimePop methods put a year/month/day wheel picker into a bottom popup. They
 * fill the year and month wheels from local lists and fill the day wheel through setSelectDays and
 * setDays, which write the static days list that the confirm handler later reads by wheel index.
 * Confirming builds a zero-padded year-month-day string and hands it to the caller's
 * ItemClickListener.
 */
package com.nw.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.nw.R;
import com.nw.adapter.MyArrayWheelAdapter;
import com.nw.entity.SelectTimeBean;
import com.nw.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopWindowUtils {
    /**
     * Day entries behind the day wheel. setSelectDays and setDays clear and refill it before
     * setting a new adapter, and the confirm and cancel handlers clear it after use. The confirm
     * handler maps the day wheel's current index back to a day number through this list, so it has
     * to match the wheel's adapter at that moment.
     */
    private static List<SelectTimeBean> days = new ArrayList<>();
    /**
     * popwindow显示在中央
     */
    public static PopupWindow showCenter(final Activity activity, int layoutRs) {
        // With a null parent, the layout's root layout params are ignored, so the popup's size
        // comes only from the setWidth and setHeight calls below.
        View view = LayoutInflater.from(activity).inflate(layoutRs, null);
        // The dismiss override is the one place alpha is restored, so an outside tap, the back key
        // or a dismiss call from code all undim the activity.
        PopupWindow popupWindow = new PopupWindow(activity) {
            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        };
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        popupWindow.setFocusable(true);
        // A non-null background together with focusable lets a touch outside the popup or the back
        // key dismiss it, which then runs the overridden dismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Dimming happens only after showAtLocation, and it changes the whole activity window, not
        // just the area behind the popup.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * Shows the popup full width below anchor V, shifted by x and y pixels. Unlike the other
     * variants it sets alpha to 1.0 after showing, so the activity is not dimmed, and dismiss
     * still resets alpha to 1.0.
     */
    public static PopupWindow showAsDropDown(final Activity activity, View V, int layoutRs, int x, int y) {
        View view = LayoutInflater.from(activity).inflate(layoutRs, null);
        PopupWindow popupWindow = new PopupWindow(activity) {
            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        };
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(V, x, y);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * popwindow显示在屏幕底部
     */
    public static PopupWindow showBottom(final Activity activity, int layoutRs) {
        // Shows the layout full width and anchored to the bottom of the screen, horizontally
        // centred, and dims the activity to 0.7 until dismiss.
        View view = LayoutInflater.from(activity).inflate(layoutRs, null);
        PopupWindow popupWindow = new PopupWindow(activity) {

            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);

            }
        };
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // setSoftInputMode replaces the previous value, so ADJUST_RESIZE is the mode in effect
        // when the popup is shown.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * Same bottom popup as the other overload, but the caller supplies the view passed to
     * showAtLocation instead of one inflated here.
     */
    public static PopupWindow showBottom(final Activity activity, View rootView, int layoutRs) {
        View view = LayoutInflater.from(activity).inflate(layoutRs, null);
        PopupWindow popupWindow = new PopupWindow(activity) {

            @Override
            public void dismiss() {
                super.dismiss();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);

            }
        };
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        return popupWindow;
    }

    /**
     * Opens the date picker through showBottom(activity, layoutRs) and writes title into tv_title.
     * On confirm, if isXianzhi is true and the chosen date's timestamp is later than now, it shows
     * tishi as a toast and keeps the picker open. Otherwise it passes the date string to
     * clickListener and closes.
     */
    public static void selectTimePop(Activity activity, String title,String tishi,boolean isXianzhi, ItemClickListener clickListener) {
        List<SelectTimeBean> years = new ArrayList<>();
        List<SelectTimeBean> months = new ArrayList<>();
        // The years run from 1971 up to 2099, which is 129 entries, so a year's wheel index is
        // year − 1971: 1971 is index 0 and 2099 is index 128.
        for (int i = 1971; i < 2100; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "年");
            years.add(bean);
        }
        // The months run 1 to 12, so the wheel index is month − 1.
        for (int i = 1; i < 13; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "月");
            months.add(bean);
        }
        // The popup is already on screen when the wheels are looked up and filled, and every view
        // is found inside its content view.
        PopupWindow popupWindow = showBottom(activity, R.layout.pop_select_birthday);
        TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView tvSure = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
        WheelView year = (WheelView) popupWindow.getContentView().findViewById(R.id.wheel1);
        WheelView month = (WheelView) popupWindow.getContentView().findViewById(R.id.wheel2);
        WheelView day = (WheelView) popupWindow.getContentView().findViewById(R.id.wheel3);
        tvTitle.setText(title);
        year.setCyclic(false);
        month.setCyclic(false);
        day.setCyclic(false);
        MyArrayWheelAdapter myArrayWheelAdapter = new MyArrayWheelAdapter(years);
        year.setAdapter(myArrayWheelAdapter);
        MyArrayWheelAdapter myArrayWheelAdapter1 = new MyArrayWheelAdapter(months);
        month.setAdapter(myArrayWheelAdapter1);
        Calendar instance = Calendar.getInstance();
        // Preselects the current year. If the current year falls outside 1971 to 2099, no index
        // matches and the year wheel keeps its existing item.
        for (int i = 0; i < years.size(); i++) {
            if (instance.get(Calendar.YEAR) == years.get(i).getDate())
                year.setCurrentItem(i);
        }
        for (int i = 0; i < months.size(); i++) {
            // Calendar.MONTH counts from 0, so it needs the + 1 to match the month entries, which
            // count from 1.
            if (instance.get(Calendar.MONTH) + 1 == months.get(i).getDate())
                month.setCurrentItem(i);
        }
        int selectedYear = years.get(year.getCurrentItem()).getDate();
        int selectedMonth = months.get(month.getCurrentItem()).getDate();
        // Today's day of the month is passed to setSelectDays so the day wheel starts on today's
        // day.
        int selectedDay = instance.get(Calendar.DAY_OF_MONTH);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (selectedMonth == 2) {
            // A year is a leap year if it divides by 4 but not by 100, or if it divides by 400;
            // 1972 passes, 1900 fails and 2000 passes through the 400 rule. The last argument to
            // setSelectDays is an exclusive upper bound: 30 gives days 1 to 29, 29 gives 1 to 28,
            // 32 gives 1 to 31 and 31 gives 1 to 30.
            if (selectedYear % 4 == 0 && selectedYear % 100 != 0 || selectedYear % 400 == 0)
                setSelectDays(day, selectedDay, 30);
            else
                setSelectDays(day, selectedDay, 29);
        } else if (selectedMonth == 1 || selectedMonth == 3 || selectedMonth == 5 || selectedMonth == 7 || selectedMonth == 8 || selectedMonth == 10 || selectedMonth == 12)
            setSelectDays(day, selectedDay, 32);
        else
            setSelectDays(day, selectedDay, 31);

        //添加"年"监听
        year.setOnItemSelectedListener(index -> {
            // Only February's length depends on the year. Month and day then go back to their
            // first entries, and the day list is rebuilt for January.
            if ((years.get(index).getDate() % 4 == 0 && years.get(index).getDate() % 100 != 0) || years.get(index).getDate() % 400 == 0) {
                if (months.get(month.getCurrentItem()).getDate() == 2) {
                    setDays(day, 30);
                }
            } else {
                if (months.get(month.getCurrentItem()).getDate() == 2) {
                    setDays(day, 29);
                }
            }
            month.setCurrentItem(0);
            setDays(day, 32);
            day.setCurrentItem(0);
        });
        //添加"月"监听
        month.setOnItemSelectedListener(index -> {
            // Reads both wheels' current items instead of the callback index, then rebuilds the
            // days with the same exclusive bounds as the initial fill and moves the day wheel back
            // to day 1.
            int selectYear = years.get(year.getCurrentItem()).getDate();
            int selectMonth = months.get(month.getCurrentItem()).getDate();
            if (selectMonth == 2) {
                if (selectYear % 4 == 0 && selectYear % 100 != 0 || selectYear % 400 == 0)
                    setDays(day, 30);
                else
                    setDays(day, 29);
            } else if (selectMonth == 1 || selectMonth == 3 || selectMonth == 5 || selectMonth == 7 || selectMonth == 8 || selectMonth == 10 || selectMonth == 12)
                setDays(day, 32);
            else
                setDays(day, 31);

            day.setCurrentItem(0);
        });
        tvSure.setOnClickListener(view -> {
            // Builds the date string from the year, month and day at each wheel's current index,
            // padding a month or day below 10 with a leading zero. For example, month 3 and day 7
            // give "-03-07" after the year.
            String mSelectTime = years.get(year.getCurrentItem()).getDate() + "-" + (months.get(month.getCurrentItem()).getDate() < 10 ? ("0" + months.get(month.getCurrentItem()).getDate()) : months.get(month.getCurrentItem()).getDate()) + "-" + (days.get(day.getCurrentItem()).getDate() < 10 ? ("0" + days.get(day.getCurrentItem()).getDate()) : days.get(day.getCurrentItem()).getDate());
            // On the early return, neither days nor the popup is touched, so the user can change
            // the wheels and confirm again.
            if(isXianzhi&&TimeHelpUtils.dateTimeStamp(mSelectTime, "yyyy-MM-dd")>System.currentTimeMillis()){
                ToastUtils.showShort(tishi);
                return;
            }
            // The listener receives the date string, position 0 and the confirm view. The day list
            // is cleared only after this call, so the listener runs while days still holds the
            // current entries.
            clickListener.onItemClick(mSelectTime, 0, tvSure);
            days.clear();
            popupWindow.dismiss();
        });
        tvCancel.setOnClickListener(view -> {
            // Cancel clears the day list and closes the popup without calling the listener.
            days.clear();
            popupWindow.dismiss();
        });
    }

    /**
     * Same picker and confirm rules as the other selectTimePop overload, but the popup is shown
     * through showBottom(activity, rootView, layoutRs) with the caller's rootView.
     */
    public static void selectTimePop(Activity activity, View rootView, String title,String tishi,boolean isXianzhi, ItemClickListener clickListener) {
        List<SelectTimeBean> years = new ArrayList<>();
        List<SelectTimeBean> months = new ArrayList<>();
        for (int i = 1971; i < 2100; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "年");
            years.add(bean);
        }
        for (int i = 1; i < 13; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "月");
            months.add(bean);
        }
        // From here on, the wheel setup, listeners and confirm check match the other overload line
        // for line.
        PopupWindow popupWindow = showBottom(activity, rootView, R.layout.pop_select_birthday);
        TextView tvTitle = (TextView) popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView tvSure = (TextView) popupWindow.getContentView().findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) popupWindow.getContentView().findViewById(R.id.tv_cancel);
        WheelView year = (WheelView) popupWindow.getContentView().findViewById(R.id.wheel1);
        WheelView month = (WheelView) popupWindow.getContentView().findViewById(R.id.wheel2);
        WheelView day = (WheelView) popupWindow.getContentView().findViewById(R.id.wheel3);
        tvTitle.setText(title);
        year.setCyclic(false);
        month.setCyclic(false);
        day.setCyclic(false);
        MyArrayWheelAdapter myArrayWheelAdapter = new MyArrayWheelAdapter(years);
        year.setAdapter(myArrayWheelAdapter);
        MyArrayWheelAdapter myArrayWheelAdapter1 = new MyArrayWheelAdapter(months);
        month.setAdapter(myArrayWheelAdapter1);
        Calendar instance = Calendar.getInstance();
        for (int i = 0; i < years.size(); i++) {
            if (instance.get(Calendar.YEAR) == years.get(i).getDate())
                year.setCurrentItem(i);
        }
        for (int i = 0; i < months.size(); i++) {
            if (instance.get(Calendar.MONTH) + 1 == months.get(i).getDate())
                month.setCurrentItem(i);
        }
        int selectedYear = years.get(year.getCurrentItem()).getDate();
        int selectedMonth = months.get(month.getCurrentItem()).getDate();
        int selectedDay = instance.get(Calendar.DAY_OF_MONTH);
        //判断大小月及是否闰年,用来确定"日"的数据
        if (selectedMonth == 2) {
            if (selectedYear % 4 == 0 && selectedYear % 100 != 0 || selectedYear % 400 == 0)
                setSelectDays(day, selectedDay, 30);
            else
                setSelectDays(day, selectedDay, 29);
        } else if (selectedMonth == 1 || selectedMonth == 3 || selectedMonth == 5 || selectedMonth == 7 || selectedMonth == 8 || selectedMonth == 10 || selectedMonth == 12)
            setSelectDays(day, selectedDay, 32);
        else
            setSelectDays(day, selectedDay, 31);

        //添加"年"监听
        year.setOnItemSelectedListener(index -> {
            // The February branch is always followed by setDays(day, 32), so after a year change
            // the day wheel holds 31 days and the month wheel is back on its first entry.
            if ((years.get(index).getDate() % 4 == 0 && years.get(index).getDate() % 100 != 0) || years.get(index).getDate() % 400 == 0) {
                if (months.get(month.getCurrentItem()).getDate() == 2) {
                    setDays(day, 30);
                }
            } else {
                if (months.get(month.getCurrentItem()).getDate() == 2) {
                    setDays(day, 29);
                }
            }
            month.setCurrentItem(0);
            setDays(day, 32);
            day.setCurrentItem(0);
        });
        //添加"月"监听
        month.setOnItemSelectedListener(index -> {
            int selectYear = years.get(year.getCurrentItem()).getDate();
            int selectMonth = months.get(month.getCurrentItem()).getDate();
            if (selectMonth == 2) {
                if (selectYear % 4 == 0 && selectYear % 100 != 0 || selectYear % 400 == 0)
                    setDays(day, 30);
                else
                    setDays(day, 29);
            } else if (selectMonth == 1 || selectMonth == 3 || selectMonth == 5 || selectMonth == 7 || selectMonth == 8 || selectMonth == 10 || selectMonth == 12)
                setDays(day, 32);
            else
                setDays(day, 31);

            day.setCurrentItem(0);
        });
        tvSure.setOnClickListener(view -> {
            String mSelectTime = years.get(year.getCurrentItem()).getDate() + "-" + (months.get(month.getCurrentItem()).getDate() < 10 ? ("0" + months.get(month.getCurrentItem()).getDate()) : months.get(month.getCurrentItem()).getDate()) + "-" + (days.get(day.getCurrentItem()).getDate() < 10 ? ("0" + days.get(day.getCurrentItem()).getDate()) : days.get(day.getCurrentItem()).getDate());
            // A future date is rejected only when isXianzhi is true, and the check uses the
            // yyyy-MM-dd pattern that matches the string built above.
            if(isXianzhi&&TimeHelpUtils.dateTimeStamp(mSelectTime, "yyyy-MM-dd")>System.currentTimeMillis()){
                ToastUtils.showShort(tishi);
                return;
            }
            clickListener.onItemClick(mSelectTime, 0, tvSure);
            days.clear();
            popupWindow.dismiss();
        });
        tvCancel.setOnClickListener(view -> {
            days.clear();
            popupWindow.dismiss();
        });
    }


    /**
     * Refills days with 1 up to allDayNum − 1 and selects selectedDate. For example, allDayNum 31
     * with selectedDate 15 gives 30 entries with index 14 selected. If selectedDate is outside
     * that range, index 0 is selected.
     */
    public static void setSelectDays(WheelView day, int selectedDate, int allDayNum) {
        days.clear();
        int currentItem = 0;
        for (int i = 1; i < allDayNum; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "日");
            days.add(bean);
            if (i == selectedDate) {
                currentItem = i - 1;
            }
        }
        // A new adapter is set on every call, so the wheel always shows the freshly built days
        // list.
        MyArrayWheelAdapter myArrayWheelAdapter = new MyArrayWheelAdapter(days);
        day.setAdapter(myArrayWheelAdapter);
        day.setCurrentItem(currentItem);
    }

    /**
     * Like setSelectDays but leaves the current item alone, so callers follow it with
     * day.setCurrentItem(0) to keep the index inside the new, possibly shorter list.
     */
    public static void setDays(WheelView day, int allDayNum) {
        days.clear();
        for (int i = 1; i < allDayNum; i++) {
            SelectTimeBean bean = new SelectTimeBean();
            bean.setDate(i);
            bean.setName(i + "日");
            days.add(bean);
        }
        MyArrayWheelAdapter myArrayWheelAdapter = new MyArrayWheelAdapter(days);
        day.setAdapter(myArrayWheelAdapter);
    }
}
