/*
 * Static helpers that read the running app's package name and version from PackageManager, check
 * whether an Activity can still be used, and start an APK update download. getVersionName and
 * getVersionCode both look the package up through getPackageName and fall back to an empty string
 * or 0 when the lookup fails. appUpdate builds an UpdateConfiguration, then hands it with the APK
 * details to the shared DownloadManager instance before calling download.
 */
package com.nw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.nw.R;

import java.io.File;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            // Flag 0 asks for no optional PackageInfo extras; only the version fields are read.
            PackageInfo info = manager.getPackageInfo(getPackageName(context), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup gives callers an empty name rather than null.
            return "";
        }
    }

    public static Integer getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(context), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup yields 0, so comparing it with any positive version code reads as
            // older.
            return 0;
        }
    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); the short-circuit skips it on
        // older devices, where only null and isFinishing are checked.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * issForcedUpgrade goes to setForcedUpgrade, and versionCode is used both as the APK's version
     * and in the saved file name.
     */
    public static void appUpdate(Activity activity, boolean issForcedUpgrade, int versionCode, String versionName, String des, String url) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                //输出错误日志
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                //设置按钮的文字颜色
                .setShowNotification(true)
                //下载完成后是否在通知栏显示安装提示
                .setShowBgdToast(true)
                //后台更新时，是否提示Toast
                .setForcedUpgrade(issForcedUpgrade)
                //设置强制更新
                .setButtonClickListener(id -> {
                })
                .setOnDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void downloading(int max, int progress) {
                    }

                    @Override
                    public void done(File apk) {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void error(Exception e) {
                    }
                });
        DownloadManager manager = DownloadManager.getInstance(activity);
        // The file name embeds the version code, e.g. versionCode 12 gives nw12.apk, so each
        // release is saved under its own name.
        manager.setApkName("nw" + versionCode + ".apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.ic_logo)
                .setConfiguration(configuration)
                .setApkVersionCode(versionCode)
                .setApkVersionName(versionName)
                .setApkDescription(des)
                .download();
    }
}
