// Stand-in for com.azhon:appupdate (not served): holds the APK to update to (no update dialog or
// notification); download() cannot fetch and install an APK here, so it reports the download as
// failed to the configuration's listener.
package com.azhon.appupdate.manager;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.IOException;

public class DownloadManager {

    private static DownloadManager instance;

    private String apkName, apkUrl, apkVersionName;
    private UpdateConfiguration configuration;

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * The version code is dropped here, whereas the library compares it with the installed app's
     * version code to decide whether to offer the update at all.
     */
    public DownloadManager setApkVersionCode(int apkVersionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        return this;
    }

    public void download() {
        OnDownloadListener listener = configuration == null ? null : configuration.getOnDownloadListener();
        if (listener != null) {
            listener.start();
            listener.error(new IOException("cannot download " + apkName + " (" + apkVersionName + ") from " + apkUrl));
        }
    }
}
