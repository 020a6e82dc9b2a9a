package cn.galnenix.ss.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.galnenix.ss.mvp.presenter.LogUploadPresenter;
import cn.galnenix.ss.mvp.view.FileUploadView;

import com.netease.nim.demo.NimSDKOptionConfig;
import com.pingan.baselibs.utils.ToastUtil;

import java.io.File;

/**
 * Uploads the IM SDK's log files (the "log" folder under the IM cache folder) through
 * LogUploadPresenter, then stops. Shows a short tip when the upload has started or failed.
 */
public class NimLogUploadService extends Service implements FileUploadView {

    private LogUploadPresenter presenter;

    public static void start(Context context) {
        context.startService(new Intent(context, NimLogUploadService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new LogUploadPresenter();
        presenter.attachView(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        presenter.loadLogFiles(NimSDKOptionConfig.getAppCacheDir(this) + File.separator + "log");
        return START_NOT_STICKY;
    }

    @Override
    public void onFilesSelected(File[] files) {
        if (files == null || files.length == 0 || files[0] == null) {
            onUploadEnd();
            return;
        }
        presenter.uploadLogFiles(files);
    }

    @Override
    public void onUploadStart() {
        ToastUtil.showPlainToast("日志上传成功");
        stopSelf();
    }

    @Override
    public void onUploadEnd() {
        ToastUtil.showPlainToast("没有可上传的日志");
        stopSelf();
    }

    @Override
    public void onTipMsg(int msg) {
        ToastUtil.showPlainToast(getString(msg));
        stopSelf();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
