/*
 * Checks static helpers under Robolectric: date parsing in TimeHelpUtils, the status-bar height
 * from NotchScreenUtil, joining and splitting image URL lists in PicUtils, price validation in
 * ZhengZeUtils, and the CommonUtils money input filter with MoneyUtils rounding. Each test calls
 * the helper directly with fixed inputs, and Robolectric supplies the resources and text classes
 * some helpers need.
 */
package com.nw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Rules the money, date-range and image-list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    @Test
    public void dateRangeComparesDaysAndUnreadableDateIsZero() {
        long start = TimeHelpUtils.dateTimeStamp("2021-03-05", "yyyy-MM-dd");
        long end = TimeHelpUtils.dateTimeStamp("2021-03-06", "yyyy-MM-dd");
        // Consecutive dates parsed with one pattern differ by exactly 86,400,000 ms (24 × 3600 ×
        // 1000), and the same input always parses to the same value.
        assertEquals(24 * 3600 * 1000L, end - start);
        assertEquals(start, TimeHelpUtils.dateTimeStamp("2021-03-05", "yyyy-MM-dd"));
        // Null, or a string not matching the pattern, gives 0 instead of throwing, so callers must
        // read 0 as unreadable.
        assertEquals(0, TimeHelpUtils.dateTimeStamp(null, "yyyy-MM-dd"));
        assertEquals(0, TimeHelpUtils.dateTimeStamp("5.3.2021", "yyyy-MM-dd"));
    }

    @Test
    public void statusBarHeightIsInDp() {
        // The height is expected in dp: 24 on Robolectric's default display.
        assertEquals(24, NotchScreenUtil.getStatusBarHeight());
    }

    @Test
    public void imageListStringRoundTrip() {
        List<String> urls = Arrays.asList("http://h/a.jpg", "http://h/b.png");
        // Joining uses a comma with no spaces. getImages wraps each URL in an object whose
        // getPath() is that URL. Null, "" and an empty list all give empty results.
        String joined = PicUtils.getImgsString(urls);
        assertEquals("http://h/a.jpg,http://h/b.png", joined);
        assertEquals(urls, PicUtils.getStringImages(joined));
        assertEquals("http://h/b.png", PicUtils.getImages(joined).get(1).getPath());
        assertTrue(PicUtils.getStringImages(null).isEmpty());
        assertTrue(PicUtils.getImages("").isEmpty());
        assertEquals("", PicUtils.getImgsString(Arrays.asList()));
    }

    @Test
    public void priceAcceptsPositiveAmountsWithAtMostTwoDecimals() {
        for (String ok : new String[]{"1", "12", "0.5", "12.34", "100.00"}) {
            assertTrue(ok, ZhengZeUtils.isPrice(ok));
        }
        // Rejected inputs are empty, zero in any form, a leading zero, a dot missing digits on
        // either side, three decimals, a sign, an exponent, and letters. "100.00" passes, so
        // trailing zeros are allowed.
        for (String bad : new String[]{"", "0", "0.00", "012", "1.", ".5", "1.234", "-1", "1e3", "a"}) {
            assertFalse(bad, ZhengZeUtils.isPrice(bad));
        }
    }

    @Test
    public void moneyInputKeepsTwoDecimals() {
        // Arguments follow InputFilter.filter: the inserted text and its range, the current
        // content, and the replaced range. A leading dot is turned into "0.".
        assertEquals("0.", CommonUtils.lengthFilter.filter(".", 0, 1, new SpannableStringBuilder(""), 0, 0));
        // "12.34": a third decimal is dropped, a digit before the dot goes in.
        assertEquals("", CommonUtils.lengthFilter.filter("5", 0, 1, new SpannableStringBuilder("12.34"), 5, 5));
        // null keeps the typed input and "" drops it. A second decimal after "12.3" is therefore
        // accepted.
        assertEquals(null, CommonUtils.lengthFilter.filter("5", 0, 1, new SpannableStringBuilder("12.34"), 0, 0));
        assertEquals(null, CommonUtils.lengthFilter.filter("5", 0, 1, new SpannableStringBuilder("12.3"), 4, 4));
        // 3.456 becomes "3.46", so the value is rounded rather than cut off, and returned as a
        // string.
        assertEquals("3.46", MoneyUtils.getTwoDecimal(3.456f));
    }
}
