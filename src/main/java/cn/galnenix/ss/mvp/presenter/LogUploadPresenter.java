/*
 * Finds log files and uploads them in two steps, both called from outside. loadLogFiles lists the
 * plain files in a directory and reports them through onFilesSelected, or calls onUploadEnd when
 * there are none. uploadLogFiles then posts up to five of those files as a single multipart
 * request.
 */
package cn.galnenix.ss.mvp.presenter;

import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import cn.galnenix.ss.mvp.view.FileUploadView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * ════════════════════════════════════════════════════════════════
 * 文件描述：日志上传
 * <p>
 * ════════════════════════════════════════════════════════════════
 */
public class LogUploadPresenter extends MvpPresenter<FileUploadView> {

    // 加载日志文件，并上报其位置。
    public void loadLogFiles(String logPath) {
        File logDir = new File(logPath);
        // This starts as an empty array, so a missing directory falls through to onUploadEnd
        // below.
        File[] logFiles = new File[0];
        if (logDir.exists()) {
            logFiles = logDir.listFiles();
        }

        // listFiles returns null when the path is not a directory or cannot be read. Both cases
        // are treated as nothing to upload.
        if (logFiles != null && logFiles.length != 0) {
            List<File> completeFiles = new ArrayList<>();
            for (File file : logFiles) {
                // Subdirectories are skipped, not searched, so only files directly inside logPath
                // are reported.
                if (!file.isDirectory()) {
                    completeFiles.add(file);
                }
            }

            // List.toArray fills this array only when the list fits. With 3 files a new 3-element
            // array is returned. With no plain files the upload ends and no array is passed on.
            File[] target = new File[1];
            if (completeFiles.isEmpty()) {
                mView.onUploadEnd();
            } else {
                mView.onFilesSelected(completeFiles.toArray(target));  // 上报文件位置
            }

        } else {
            mView.onUploadEnd();
        }
    }

    public void uploadLogFiles(File[] files) {
        List<MultipartBody.Part> cookedParts = new ArrayList<>();
        // Only the first five files are sent. With seven files, indexes 0 to 4 become parts
        // err_log1 to err_log5 and the last two are dropped. files must be non-null.
        int max = 5;
        for (int i = 0; i < files.length && i < max; i++) {
            MultipartBody.Part part = buildLogPart(String.format("err_log%s", i + 1), files[i].getAbsolutePath());
            cookedParts.add(part);
        }

        // Sized to the list, so toArray fills this array in place.
        MultipartBody.Part[] rawParts = new MultipartBody.Part[cookedParts.size()];

        ApiGenerator.createApi(UserApi.class).nimLogUpload(cookedParts.toArray(rawParts))
                .subscribe(new BaseRespObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUploadResult((BaseResp<VoidObject>) o);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }


                    public void handleUploadResult(BaseResp<VoidObject> data) {
                        // A successful response triggers onUploadStart on the view, and the
                        // response body is not read.
                        mView.onUploadStart();
                    }
                });
    }

    private MultipartBody.Part buildLogPart(String logName, String path) {
        File logFile = new File(path);
        // Each file is sent as raw bytes under the given form field name, keeping its own file
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), logFile);
        return MultipartBody.Part.createFormData(logName, logFile.getName(), requestBody);
    }
}
