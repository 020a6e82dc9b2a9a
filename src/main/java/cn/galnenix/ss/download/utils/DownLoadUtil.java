package cn.galnenix.ss.download.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import cn.galnenix.ss.download.DownFileService;

import java.io.File;

/**
 * Downloads the upgrade apk through DownFileService and installs it. The screen that shows the
 * progress registers itself as the outside progress listener.
 */
public class DownLoadUtil implements DownFileService.ProgressListener {
    private static final String TAG = "DownLoadUtil";

    public static final DownLoadUtil instance = new DownLoadUtil();

    private volatile DownFileService.ProgressListener outSideProgressListener;
    private File apkFile;
    private volatile boolean downloading;

    private DownLoadUtil() {
    }

    public DownLoadUtil setOutSideProgressListener(DownFileService.ProgressListener listener) {
        this.outSideProgressListener = listener;
        return this;
    }

    /**
     * Starts downloading the apk at url into the app's files; the apk is installed with
     * installAPK once the progress reaches 100. A second call while downloading is ignored.
     */
    public void startInstall(Context context, String url) {
        if (TextUtils.isEmpty(url) || downloading) {
            return;
        }
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "upgrade.apk";
        }
        apkFile = new File(dir, name);
        downloading = true;
        DownFileService.start(context, url, apkFile.getPath());
    }

    @Override
    public void onProgress(int progress) {
        DownFileService.ProgressListener listener = outSideProgressListener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * Called by DownFileService when the download ends, whole or not.
     */
    public void onFinished(boolean success) {
        downloading = false;
        if (!success) {
            Log.e(TAG, "apk download failed");
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public File getApkFile() {
        return apkFile;
    }

    /**
     * Opens the system installer for the downloaded apk; does nothing before the file exists.
     */
    public void installAPK(Context context) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no installer", e);
        }
    }
}
