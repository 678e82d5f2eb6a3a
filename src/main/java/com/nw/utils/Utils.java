package com.nw.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
     * For a web view that carries the AndroidJs bridge: a link off base's origin (scheme, host and
     * port) opens in the browser instead, so no other site's page gets the bridge. Returns whether
     * the link was handed on; a link that no app takes stays unopened.
     */
    public static boolean openOffOrigin(Context context, String base, String url) {
        Uri b = Uri.parse(base);
        Uri u = Uri.parse(url);
        if (b.getHost() != null && b.getScheme().equalsIgnoreCase(u.getScheme())
                && b.getHost().equalsIgnoreCase(u.getHost()) && b.getPort() == u.getPort()) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, u));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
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
