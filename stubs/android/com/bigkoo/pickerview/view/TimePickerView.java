// Stand-in for com.contrarywind:Android-PickerView (not served): a bottom dialog with WheelViews
// for year, month, day, hour, minute and second (those switched on by the type); confirm hands
// the chosen Date, kept inside the range, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final WheelView[] columns = new WheelView[FIELDS.length];
    private final int[] firsts = new int[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start, Calendar end) {
        super(context);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar now = Calendar.getInstance();
        clamp(now);
        // The day column always offers 1 to 31, and the month and day columns ignore the start and
        // end. The library instead limits the days to those of the chosen month and limits months
        // and days at the edges of the range. Here, onConfirm cuts a day past the month's end back
        // to the last day.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            List<Integer> values = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                values.add(v);
            }
            firsts[i] = ranges[i][0];
            columns[i] = addWheel(Color.LTGRAY, Color.BLACK, 18);
            columns[i].setAdapter(new ArrayWheelAdapter<>(values));
            int value = now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            columns[i].setCurrentItem(value - firsts[i]);
            columns[i].setVisibility(type == null || type[i] ? View.VISIBLE : View.GONE);
        }
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    protected void onConfirm(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(firsts[0] + columns[0].getCurrentItem(), columns[1].getCurrentItem(), 1);
        int day = Math.min(firsts[2] + columns[2].getCurrentItem(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 3; i < FIELDS.length; i++) {
            c.set(FIELDS[i], firsts[i] + columns[i].getCurrentItem());
        }
        clamp(c);
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}
