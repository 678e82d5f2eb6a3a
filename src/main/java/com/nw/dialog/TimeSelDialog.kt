/*
 * Bottom-anchored date picker dialog that fills year, month, day and optional hour and minute
 * wheels, then returns the chosen value through OnTimeListener. Call showDlg to open it: initData
 * rebuilds every wheel adapter and click handler before show(). The year and month wheel listeners
 * rebuild the shared days list through setDays, so the day wheel always indexes the same list that
 * the confirm handler reads. On confirm, the picked values become a zero-padded "yyyy-MM-dd"
 * string, plus " HH:mm" when hours are shown, and an English form such as "5th Mar 2024". Confirm
 * and cancel both clear days and dismiss.
 */
package com.nw.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.nw.R
import com.nw.adapter.MyArrayWheelAdapter
import com.nw.entity.SelectTimeBean
import java.util.Calendar
import java.util.Date

class TimeSelDialog(context: Context, listener: OnTimeListener) : BaseDialog1(context, R.layout.dialog_select_data) {

    /**
     * Backing list for the day wheel; setSelectDays and setDays replace its contents in place, and
     * the confirm handler indexes it with the day wheel's current item, so it must stay in step
     * with the adapter last set on that wheel.
     */
    private val days: MutableList<SelectTimeBean> = ArrayList()

    private val mListener: OnTimeListener = listener

    init {
        setGravity(Gravity.BOTTOM)
    }

    /**
     * endTime is a count of years after the start year, not a time; isHours adds the hour and
     * minute wheels to the picker and to the confirmed text.
     */
    fun showDlg(startTime: Long, endTime: Int, isHours: Boolean) {
        initData(startTime, endTime, isHours)
        show()
    }

    private fun initData(startTime: Long, endTime: Int, isHours: Boolean) {
        // 获取时期管理器对象
        val calendar = Calendar.getInstance()
        //设置时间
        calendar.time = Date(startTime)

        val years: MutableList<SelectTimeBean> = ArrayList()
        // Inclusive range, so a start in 2020 with endTime = 10 gives 11 entries, 2020 through
        // 2030; a negative endTime leaves the list empty.
        for (i in calendar.get(Calendar.YEAR)..(calendar.get(Calendar.YEAR) + endTime)) {
            val t = SelectTimeBean()
            t.date = i
            t.name = i.toString()
            years.add(t)
        }

        val months: MutableList<SelectTimeBean> = ArrayList()
        for (i in 1..12) {
            val t = SelectTimeBean()
            t.date = i
            t.name = i.toString()
            months.add(t)
        }

        // These lists stay empty when isHours is false; adapters are still set on the hidden
        // wheels below, and the confirm handler reads these lists only when isHours is true.
        val hour: MutableList<SelectTimeBean> = ArrayList()
        val minutes: MutableList<SelectTimeBean> = ArrayList()
        if (isHours) {
            for (i in 0..23) {
                val t = SelectTimeBean()
                t.date = i
                t.name = i.toString()
                hour.add(t)
            }
            for (i in 0..59) {
                val t = SelectTimeBean()
                t.date = i
                t.name = i.toString()
                minutes.add(t)
            }
        }

        if (isHours) {
            findViewById<WheelView>(R.id.hour).visibility = View.VISIBLE
            findViewById<WheelView>(R.id.minute).visibility = View.VISIBLE
        } else {
            findViewById<WheelView>(R.id.hour).visibility = View.GONE
            findViewById<WheelView>(R.id.minute).visibility = View.GONE
        }
        findViewById<WheelView>(R.id.year).setCyclic(false)
        findViewById<WheelView>(R.id.mouth).setCyclic(false)
        findViewById<WheelView>(R.id.day).setCyclic(false)
        if (isHours) {
            findViewById<WheelView>(R.id.hour).setCyclic(false)
            findViewById<WheelView>(R.id.minute).setCyclic(false)
        }
        findViewById<WheelView>(R.id.year).adapter = MyArrayWheelAdapter(years)
        findViewById<WheelView>(R.id.mouth).adapter = MyArrayWheelAdapter(months)
        findViewById<WheelView>(R.id.hour).adapter = MyArrayWheelAdapter(hour)
        findViewById<WheelView>(R.id.minute).adapter = MyArrayWheelAdapter(minutes)

        // The initial selection comes from the device clock, not from startTime; if the current
        // year is outside the built range, the year wheel keeps whatever item it already had.
        val c = Calendar.getInstance()
        c.time = Date(System.currentTimeMillis())

        for (i in 0 until years.size) {
            if (c.get(Calendar.YEAR) == years[i].date) {
                findViewById<WheelView>(R.id.year).currentItem = i
            }
        }

        for (i in 0 until months.size) {
            if (c.get(Calendar.MONTH) + 1 == months[i].date) {
                findViewById<WheelView>(R.id.mouth).currentItem = i
            }
        }

        // Reads back the positions just set, so the day count matches the selected year and month.
        val selectYear = years[findViewById<WheelView>(R.id.year).currentItem].date
        val selectMonth = months[findViewById<WheelView>(R.id.mouth).currentItem].date
        val cDay = c.get(Calendar.DATE)

        // The last argument to setSelectDays is an exclusive bound, so 30 yields days 1 to 29 and
        // 32 yields 1 to 31.
        if (selectMonth == 2) {
            //2月和闰年
            if ((selectYear % 4 == 0 && selectYear % 100 != 0) || selectYear % 400 == 0) {
                setSelectDays(findViewById<View>(R.id.day) as WheelView, cDay, 30)
            } else {
                //平年
                setSelectDays(findViewById<View>(R.id.day) as WheelView, cDay, 29)
            }
        } else if (selectMonth == 1 || selectMonth == 3 || selectMonth == 5 || selectMonth == 7 || selectMonth == 8 || selectMonth == 10 || selectMonth == 12) {
            //三十一天的月
            setSelectDays(findViewById<View>(R.id.day) as WheelView, cDay, 32)
        } else {
            //三十天的月
            setSelectDays(findViewById<View>(R.id.day) as WheelView, cDay, 31)
        }

        // When February is shown its days follow the year. Month and day then jump back to their
        // first items, and the days are rebuilt for January.
        findViewById<WheelView>(R.id.year).setOnItemSelectedListener { index ->
            // 2月和闰年
            if (years[index].date % 4 == 0 && years[index].date % 100 != 0 || years[index].date % 400 == 0) {
                if (months[findViewById<WheelView>(R.id.mouth).currentItem].date == 2)
                    setDays(findViewById<WheelView>(R.id.day), 30)
            } else {
                // 平年
                if (months[findViewById<WheelView>(R.id.mouth).currentItem].date == 2)
                    setDays(findViewById<WheelView>(R.id.day), 29)
            }
            findViewById<WheelView>(R.id.mouth).currentItem = 0
            setDays(findViewById<WheelView>(R.id.day), 32)
            findViewById<WheelView>(R.id.day).currentItem = 0
        }

        findViewById<WheelView>(R.id.mouth).setOnItemSelectedListener { index ->
            val year = years[findViewById<WheelView>(R.id.year).currentItem].date
            val mouth = months[findViewById<WheelView>(R.id.mouth).currentItem].date
            // 2月和闰年
            if (mouth == 2) {
                // For example, 2024 and 2000 count as leap years and get 29 days, while 1900 is
                // divisible by 100 but not by 400 and gets 28.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    setDays(findViewById<WheelView>(R.id.day), 30)
                else
                    setDays(findViewById<WheelView>(R.id.day), 29)
            } else if (mouth == 1 || mouth == 3 || mouth == 5 || mouth == 7 || mouth == 8 || mouth == 10 || mouth == 12) {
                // 三十一天的月
                setDays(findViewById<WheelView>(R.id.day), 32)
            } else {
                // 三十天的月
                setDays(findViewById<WheelView>(R.id.day), 31)
            }
            // Day goes back to 1 after every month change, so the old index can never point past a
            // shorter new list.
            findViewById<WheelView>(R.id.day).currentItem = 0
        }

        findViewById<TextView>(R.id.tv_defint).setOnClickListener {
            // Pads month and day below 10 with a leading zero: year 2024, month 3, day 5 gives
            // "2024-03-05".
            var time = "" + years[findViewById<WheelView>(R.id.year).currentItem].date +
                    "-" + (if (months[findViewById<WheelView>(R.id.mouth).currentItem].date < 10)
                "0" + months[findViewById<WheelView>(R.id.mouth).currentItem].date
            else
                months[findViewById<WheelView>(R.id.mouth).currentItem].date
                    .toString()) + "-" + (if (days[findViewById<WheelView>(R.id.day).currentItem].date < 10)
                "0" + days[findViewById<WheelView>(R.id.day).currentItem].date
            else
                days[findViewById<WheelView>(R.id.day).currentItem].date
                    .toString())

            if (isHours) {
                // Appends a space, then the zero-padded hour and minute; for example, 9 and 7 turn
                // the text into "2024-03-05 09:07".
                time = "$time " + (if (hour[findViewById<WheelView>(R.id.hour).currentItem].date < 10)
                    "0" + hour[findViewById<WheelView>(R.id.hour).currentItem].date
                else
                    hour[findViewById<WheelView>(R.id.hour).currentItem].date
                        .toString()) + ":" + (if (minutes[findViewById<WheelView>(R.id.minute).currentItem].date < 10)
                    "0" + minutes[findViewById<WheelView>(R.id.minute).currentItem].date
                else
                    minutes[findViewById<WheelView>(R.id.minute).currentItem].date
                        .toString())
            }

            // The time part contains no hyphen, so the split always gives three pieces: year,
            // month, and the day with any time attached.
            val month = time.split("-")
            // the last part may carry " HH:mm" when hours are shown
            val day = month[2].substringBefore(" ")
            // The second argument is the English form: day 22, month 3, year 2024 gives "22nd Mar
            // 2024".
            mListener.listener(time,
                    day + getDayCompany(day.toInt()) + " " + getMonthEn(month[1].toInt()) + " " + month[0])
            // Both exit paths clear days; the next showDlg refills it through setSelectDays.
            days.clear()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            days.clear()
            dismiss()
        }

    }

    /**
     * Refills days with 1 up to allDay - 1 and selects the entry equal to da; if da is not in that
     * range, for example the 31st in a 30-day month, index stays 0 and day 1 is selected.
     */
    fun setSelectDays(day: WheelView, da: Int, allDay: Int) {
        var index = 0
        days.clear()
        for (i in 1 until allDay) {
            val date = SelectTimeBean()
            date.date = i
            date.name = i.toString()
            days.add(date)
            if (i == da) {
                index = i - 1
            }
        }
        day.adapter = MyArrayWheelAdapter(days)
        day.currentItem = index
    }

    /**
     * Same refill as setSelectDays, but it leaves the selection alone, so callers set currentItem
     * afterwards.
     */
    fun setDays(day: WheelView, allDay: Int) {
        days.clear()
        for (i in 1 until allDay) {
            val date = SelectTimeBean()
            date.date = i
            date.name = i.toString()
            days.add(date)
        }
        day.adapter = MyArrayWheelAdapter(days)
    }

    /**
     * timeCH receives the numeric string and timeEn the English form, both built in the confirm
     * handler.
     */
    interface OnTimeListener {
        fun listener(timeCH: String, timeEn: String)
    }

    private fun getDayCompany(day: Int): String {
        // 1, 21 and 31 get "st", 2 and 22 get "nd", 3 and 23 get "rd"; every other value gets
        // "th".
        return when (day) {
            1, 21, 31 -> "st"
            2, 22 -> "nd"
            3, 23 -> "rd"
            else -> "th"
        }
    }

    /**
     * Returns an empty string for any value outside 1 to 12.
     */
    private fun getMonthEn(month: Int): String {
        var monthStr = ""
        when (month) {
            1 -> monthStr = "Jan"
            2 -> monthStr = "Feb"
            3 -> monthStr = "Mar"
            4 -> monthStr = "Apr"
            5 -> monthStr = "May"
            6 -> monthStr = "Jun"
            7 -> monthStr = "Jul"
            8 -> monthStr = "Aug"
            9 -> monthStr = "Sep"
            10 -> monthStr = "Oct"
            11 -> monthStr = "Nov"
            12 -> monthStr = "Dec"
        }

        return monthStr
    }
}
