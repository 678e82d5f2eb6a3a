package com.nw.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    /** Whether the app with this package name is installed. */
    public static boolean hasApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a price split in two views: 12.5 gives "12" in tvInteger and ".50" in tvDecimal.
     */
    public static void setPrice(TextView tvInteger, TextView tvDecimal, float price) {
        String text = new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        int dot = text.indexOf('.');
        tvInteger.setText(text.substring(0, dot));
        tvDecimal.setText(text.substring(dot));
    }
}
