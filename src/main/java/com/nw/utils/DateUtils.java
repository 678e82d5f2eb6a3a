/*
 * Turns Date values into text in several fixed patterns, and rewrites Chinese-style date strings
 * into the default pattern of the blankj TimeUtils library. It can also compare two dates and
 * describe a gap given in seconds as days plus hours:minutes:seconds. Each method builds its own
 * SimpleDateFormat with the default locale, so no formatter is shared between calls or threads.
 */
package com.nw.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    public static String dateConvert(Date date) {
        SimpleDateFormat str = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String str1 = str.format(date);
        return str1;
    }
    public static String dateConvert1(Date date) {
        SimpleDateFormat str = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.getDefault());
        String str1 = str.format(date);
        return str1;
    }
    public static String dateConvert2(Date date) {
        SimpleDateFormat str = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String str1 = str.format(date);
        return str1;
    }
    public static String dateConvert3(String sTime) {
        // The input is parsed with the TimeUtils default pattern, so sTime must already match that
        // pattern before it is reformatted.
        Date date=com.blankj.utilcode.util.TimeUtils.string2Date(sTime);
        SimpleDateFormat str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String str1 = str.format(date);
        return str1;
    }
    /**
     * @param dateStr 原始日期格式 yyyy年MM月dd日 HH时mm分ss秒
     * @return TimeUtils 默认格式的日期
     */
    public static String dateFormat(String dateStr) {

        // Each Chinese unit mark becomes a separator, and the space between the date part and the
        // time part is kept, giving a "yyyy-MM-dd HH:mm:ss" string that string2Date can parse.
        String sTime = dateStr.replace("年","-").replace("月","-").replace("日","").replace("时",":").replace("分",":").replace("秒","");
        java.util.Date date=com.blankj.utilcode.util.TimeUtils.string2Date(sTime);
        String sTimeNew = com.blankj.utilcode.util.TimeUtils.date2String(date);
        return sTimeNew;
    }
    public static String dateFormatForStuPersonal(String dateStr) {

        // The input holds only a date, so a midnight time is appended to make it a full timestamp
        // for string2Date.
        String sTime = dateStr.replace("年","-").replace("月","-").replace("日","")+"  00:00:00";
        java.util.Date date=com.blankj.utilcode.util.TimeUtils.string2Date(sTime);
        String sTimeNew = com.blankj.utilcode.util.TimeUtils.date2String(date);
        return sTimeNew;
    }
    public static boolean compareDate(Date begin, Date end) {
        try {
            // The result is true only when begin is strictly earlier; equal dates give false, and
            // a null begin throws, which the catch turns into false.
            boolean after = begin.before(end);
            if (after) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public static String getDatePoor(long endDate,long nowDate) {
        // Both arguments are in seconds. Example: a gap of 90061 s becomes 90061000 ms, giving day
        // 1, hour 1, min 1, sec 1 and the text "1天  1:1:1", with no zero padding.
        long diff = endDate *1000 - nowDate*1000;
        // 计算差多少天
        long day = diff / (1000 * 60 * 60 * 24);
        // 计算差多少小时
        long hour = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        // 计算差多少分钟
        long min = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);
        // 计算差多少秒
        long sec = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000;
        String str = "";
        if(day!=0){
            str= day + "天";
        }
        // Minutes and seconds are only shown when the hour part is non-zero. A gap of exactly one
        // day gives "1天", and a gap under one hour gives an empty string.
        if(hour!=0){
            str= str + "  " + hour + ":" + min + ":" + sec;
        }
        return str;
    }
}
