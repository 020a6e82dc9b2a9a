/*
 * Uploads media and publishes posts for a DownloadView. The image path runs in steps: uploadImage
 * measures the file at key and decides whether to delete it, and uploadFile uploads that file.
 * compressThenUpload then shrinks imagePath, and uploadCompressed uploads the result, handing both
 * server strings to onSaveResult. uploadBlog and addDynamic are single requests, and every request
 * is registered through addSubscribe.
 */
package cn.galnenix.ss.mvp.presenter;

import com.luck.picture.lib.compress.CompressImgUtil;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import cn.galnenix.ss.mvp.view.DownloadView;

import java.io.File;
import java.util.List;

public class DynamicPublishPresenter extends BasePresenter<DownloadView> {

    public DynamicPublishPresenter(DownloadView view) {
        super(view);
    }

    /**
     * Echoes the caller's type back with either the server string (showProgress) or the error text
     * (onDownloadProgress), so the view can tell which upload finished.
     */
    public void uploadBlog(String path, int type) {
        addSubscribe(NearbyBiz.blogsUpload(path).toFlowable().subscribeWith(new BaseRequestObserver<String>() {

            @Override
            public void onSafeNext(String o) {
                super.onSafeNext(o);
                mView.showProgress(o, type);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onDownloadProgress(msg, type);
            }
        }));
    }

    /**
     * urls are expected to be already uploaded. The last argument to dynamicAdd is fixed at 0.
     * Success hides progress, and failure shows the message through showTip.
     */
    public void addDynamic(String key, String urls, String content) {
        addSubscribe(NearbyBiz.dynamicAdd(key, urls, content, 0).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject o) {
                super.onSafeNext(o);
                mView.hideProgress();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.showTip(msg);
            }
        }));
    }

    /**
     * key is the file that is measured and uploaded first, while imagePath is the file compressed
     * later. For example, a measured size of 2.5 uploads without deleting, while 4.0 or 12 uploads
     * and then deletes.
     */
    public void uploadImage(String imagePath, String key) {
        // files of 4 MB or more are deleted after their upload
        final double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(key, 3);
        if (fileOrFilesSize < 4) {
            uploadFile(key, imagePath, false);
        } else {
            uploadFile(key, imagePath, true);
        }
    }

    /**
     * The file at path is deleted only when its upload succeeds and delete is true. A failed
     * upload leaves the file in place and reports onDownloadProgress with type 0. The server
     * string s becomes the key carried into the compressed upload.
     */
    public void uploadFile(final String path, final String imagePath, final boolean delete) {
        addSubscribe(NearbyBiz.blogsUpload(path).toFlowable().subscribeWith(new BaseRequestObserver<String>() {

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (delete) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                compressThenUpload(imagePath, s);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onDownloadProgress(msg, 0);
            }
        }));
    }

    /**
     * A compression failure does not stop the flow; the uncompressed imagePath is uploaded
     * instead. Both callbacks return early when mView is null, so no further upload starts. Only
     * the first LocalMedia's compress path is used.
     */
    public void compressThenUpload(final String imagePath, final String key) {
        CompressImgUtil.compress(AppContextHolder.getContext(), imagePath, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> images) {
                if (mView == null) return;
                uploadCompressed(images.get(0).getCompressPath(), key);
            }

            @Override
            public void onCompressError(List<LocalMedia> images, String error) {
                if (mView == null) return;
                uploadCompressed(imagePath, key);
            }
        }).compress();
    }

    /**
     * Reports onSaveResult with key, the string from the first upload, and s, the string from this
     * upload.
     */
    private void uploadCompressed(final String path, final String key) {
        addSubscribe(NearbyBiz.blogsUpload(path).toFlowable().subscribeWith(new BaseRequestObserver<String>() {
            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                mView.onSaveResult(key, s);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onDownloadProgress(msg, 0);
            }
        }));
    }
}
