package cn.galnenix.ss.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.galnenix.ss.download.utils.DownLoadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (the upgrade apk) in the background and reports the percentage to
 * DownLoadUtil, which passes it on to its progress listener. Started with the url and the target
 * path as extras; stops itself when the download ends.
 */
public class DownFileService extends Service {
    private static final String TAG = "DownFileService";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";

    /**
     * Told the download percentage, 0..100, from the download thread.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    private Thread worker;
    private volatile int lastStartId;

    public static void start(Context context, String url, String path) {
        Intent intent = new Intent(context, DownFileService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PATH, path);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        lastStartId = startId;
        if (intent == null || worker != null && worker.isAlive()) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(EXTRA_URL);
        final String path = intent.getStringExtra(EXTRA_PATH);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, new File(path), DownLoadUtil.instance);
                DownLoadUtil.instance.onFinished(ok);
                stopSelf(lastStartId);
            }
        }, TAG);
        worker.start();
        return START_NOT_STICKY;
    }

    /**
     * Writes the body of url to file, to a temporary file first so a broken download never looks
     * complete. Returns whether the whole file arrived.
     */
    static boolean download(String url, File file, ProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        File temp = new File(file.getPath() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.e(TAG, "download failed: HTTP " + response.code());
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                return false;
            }
            listener.onProgress(100);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "download failed: " + url, e);
            temp.delete();
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
