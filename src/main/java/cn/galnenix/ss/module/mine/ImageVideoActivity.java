/*
 * Previews a recorded video in a looping full-screen player and publishes it in three chained
 * network steps: first the video file is uploaded, then a cover frame taken from it, then both
 * returned URLs are sent together with UserBiz.updateVideo. The send button starts the chain by
 * grabbing a frame near the start of the video, saving it as a JPEG and compressing it. Each
 * step's success callback calls the next step, and a failed upload offers a retry dialog that
 * re-enters at the step that failed. The cancelled, published and lastError fields are shared
 * across these callbacks: cancelled stops the chain at the next step, published skips the cancel
 * confirmation, and lastError blocks new sends after a publish failure. Leaving the screen deletes
 * the local video unless a nonzero from_tag was passed.
 */
package cn.galnenix.ss.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;

import com.luck.picture.lib.compress.CompressImgUtil;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.config.Constants;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.renbezo.record.activity.RecordBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageVideoActivity extends RecordBaseActivity implements View.OnClickListener {
    /**
     * 本地视频路径
     */
    private String mPath;
    /**
     * Set just before the publish request is sent, not when it succeeds, so once publishing has
     * started the back button exits without asking.
     */
    private boolean published = false;
    /**
     * Set when the user confirms cancelling; the video, cover and publish steps check it before
     * sending a request, so a callback that lands after cancelling does not start the next step.
     */
    private boolean cancelled = false;
    /**
     * Holds the message of the last failed publish. It is only ever assigned, never cleared, so
     * once it is set every later send tap shows this message and stops.
     */
    private String lastError;

    @BindView(R.id.image_video_view)
    VideoView image_video_view;
    @BindView(R.id.image_back)
    TextView image_back;
    @BindView(R.id.image_btn_send)
    TextView image_btn_send;
    @BindView(R.id.image_rl_loading)
    RelativeLayout image_rl_loading;
    @BindView(R.id.image_tipsLoading)
    TextView image_tipsLoading;
    private String imagePath;  //本地图片路径
    private String imageUrl;   //服务器图片路径
    private String videoUrl;   //服务器视频路径
    /**
     * Read from the from_tag extra, which is 0 when absent; only 0 lets exitWithResult delete the
     * video file.
     */
    private int fromTag;//来源标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows; Android rejects
        // a feature request made after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_video);
        // Binding has to follow setContentView so the views exist; the listeners and initData
        // below rely on these fields being filled.
        ButterKnife.bind(this);

        image_back.setOnClickListener(this);
        image_btn_send.setOnClickListener(this);

        initData();

    }

    @Override
    public void onClick(View view) {
        // The on-screen back text and the hardware back key both go through confirmCancel, so they
        // behave the same way.
        switch (view.getId()) {
            case R.id.image_back:
                confirmCancel();
                break;
            case R.id.image_btn_send:
                submitVideo();
                break;

        }

    }

    private void initData() {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("video_path");
        fromTag = intent.getIntExtra("from_tag", 0);
        cancelled = false;
        // Without a video path there is nothing to preview or upload, so the screen closes before
        // the player is set up.
        if (TextUtils.isEmpty(mPath)) {
            finish();
            return;
        }

        image_video_view.setVideoPath(mPath);
        // Looping is set on the MediaPlayer that VideoView hands over once the video is prepared,
        // so the preview repeats until the screen closes.
        image_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        });
        image_video_view.start();
    }


    /**
     * Returns a frame near the start of the video to use as the cover, or null when the path
     * cannot be opened or no frame is found. The time argument is in microseconds, so 1 means the
     * very start, and OPTION_CLOSEST_SYNC takes the sync frame nearest to it.
     */
    public Bitmap getVideoFrame() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPath);
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed even when setDataSource throws;
            // release can declare IOException, which is why it is wrapped here.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }

        return bitmap;
    }

    /**
     * 保存bitmap到本地
     *
     * @return 保存路径
     */
    public String saveImage(Bitmap bitmap) {
        // Frames go under a pic/ folder of the picture library's base folder; mkdir creates only
        // that last folder, so the base folder must already exist.
        String path = Constants.getBaseFolder() + "pic/";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // A millisecond timestamp keeps names apart across sends, so each saved frame gets its own
        // file.
        String name = System.currentTimeMillis() + ".jpg";
        File saveFile = new File(fileDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            // JPEG at quality 80 out of 100; submitVideo then runs the result through
            // CompressImgUtil before the cover is uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is built from the folder and the name, not from the write, so it is returned
        // even when writing failed and the exception was only printed.
        path = path + name;
        return path;
    }


    /**
     * Disabling the send button while the overlay shows keeps a second tap from starting another
     * upload chain.
     */
    private void showLoading(String tips) {
        image_rl_loading.setVisibility(View.VISIBLE);
        image_tipsLoading.setText(tips);
        image_btn_send.setClickable(false);
    }

    /**
     * Called on each failure and early exit so the user can tap send again; on the success path
     * the overlay stays up through the whole chain until the screen closes.
     */
    private void hideLoading() {
        image_rl_loading.setVisibility(View.GONE);
        image_btn_send.setClickable(true);
    }

    /**
     * Both branches end in uploadVideoFile, because uploadLargeVideo only forwards to it, so the
     * measured size does not change what is sent.
     */
    private void checkSizeAndUpload(String filePath) {
        // The overlay is shown only here; a step rerun from the retry dialog calls its method
        // directly, so it runs without the overlay that onError already hid.
        showLoading("文件上传中，请耐心等待~");
        Double sizeM = FileSizeUtil.getFileOrFilesSize(filePath, 3);
        if (sizeM > 2.0) {
            uploadLargeVideo(filePath);
        } else {
            uploadVideoFile(filePath);
        }
    }

    /**
     * 大于2MB的视频文件上传，目前与普通上传相同
     */
    private void uploadLargeVideo(String filePath) {
        uploadVideoFile(filePath);
    }

    /**
     * 上传视频文件
     */
    private void uploadVideoFile(String filePath) {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            ToastUtil.showPlainToast("上传视频文件出错，请重新选择视频上传");
            hideLoading();
            return;
        }
        // Also reached from the retry dialog, so confirming a cancel stops a retried upload too.
        if (cancelled) {
            hideLoading();
            return;
        }
        // The same UserBiz.uploadVideo call sends the video here and the cover image in
        // uploadCoverImage; the URL it returns is kept for the publish step.
        UserBiz.uploadVideo(filePath).subscribe(new BaseRespObserver<String>() {


            @Override
            public void onError(String msg) {
                // The dialog gets the video path, which differs from imagePath, so choosing retry
                // calls this method again rather than uploadCoverImage.
                showRetryUploadDialog(filePath);
                hideLoading();
            }

            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                Log.e("video",url);
                // The URL must be stored before going on: publishVideoInfo refuses to publish
                // while videoUrl is empty.
                videoUrl = url;
                File file = new File(filePath);
                // The cover upload starts only after the video upload succeeds, so the two uploads
                // run one after the other.
                uploadCoverImage();
            }
        });
    }

    private void submitVideo() {
        Bitmap bitmap = getVideoFrame();
        //保存bitmap到本地文件
        if(bitmap != null) {
            // When no frame is found, imagePath keeps what it held before, which is null on a
            // first tap, so the empty check below rejects the send.
            imagePath = saveImage(bitmap);
        }

        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showPlainToast("上传文件出错，请重新选择");
            return;
        }

        if (!TextUtils.isEmpty(lastError)) {
            // 上一次发布失败的错误提示
            ToastUtil.showPlainToast(lastError);
            return;
        }

        //压缩图片
        image_btn_send.setClickable(false);
        // Both compression outcomes go on to checkSizeAndUpload with mPath, so the upload that
        // starts next is the video, not the frame.
        CompressImgUtil.compress(this, imagePath, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> images) {
                // The compressed copy replaces imagePath, so this copy is what uploadCoverImage
                // sends and later deletes.
                imagePath = images.get(0).getCompressPath();
                checkSizeAndUpload(mPath);
            }

            // The video upload still runs from here, and the cover then goes up uncompressed.
            @Override
            public void onCompressError(List<LocalMedia> images, String msg) {
                // 压缩失败，上传原图
                checkSizeAndUpload(mPath);
            }
        }).compress();
    }


    /**
     * 上传图像文件
     */
    private void uploadCoverImage() {
        // Unlike the other steps, returning on cancel here leaves the loading overlay shown; the
        // confirmed cancel closes the screen anyway.
        if (cancelled) {
            return;
        }
        UserBiz.uploadVideo(imagePath).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onError(String msg) {
                // Retry re-enters at uploadCoverImage for the cover path given here.
                showRetryUploadDialog(imagePath);
                hideLoading();
            }

            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                imageUrl = url;
                Log.e("image",url);
                File file = new File(imagePath);
                // The local cover is deleted only after a successful upload, so a retry after a
                // failure still finds the file.
                if (file.exists()) {
                    file.delete();
                }
                publishVideoInfo();
            }
        });
    }

    /**
     * 发布视频信息
     */
    private void publishVideoInfo() {
        // Needs videoUrl from the video step; imageUrl is not checked here and is passed on as it
        // stands.
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showPlainToast("视频上传异常，请重新选择视频上传");
            hideLoading();
            return;
        }

        if (cancelled) {
            hideLoading();
            return;
        }

        published = true;
        UserBiz.updateVideo(imageUrl, videoUrl).subscribe(new BaseRespObserver<UserUpdateResp>() {

            @Override
            public void onSuccess(UserUpdateResp resp) {
                onUpdateResponse(resp);
            }

            // Called only from onSuccess above: the success toast is shown and the screen closes
            // with the overlay still up.
            public void onUpdateResponse(UserUpdateResp resp) {
                ToastUtil.showPlainToast("发布成功，等待后台审核");
                finish();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.showPlainToast(msg);
                lastError = msg;
            }
        });
    }


    /**
     * With no video, or once publishing has started, there is nothing left to lose, so the screen
     * exits at once; otherwise the user must confirm. Declining only closes the dialog and lets
     * any running upload go on.
     */
    private void confirmCancel() {
        if (mPath == null || mPath.isEmpty() || published) {
            exitWithResult();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("取消后，内容将不会被保留。确定取消发布吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting cancelled before exiting makes any upload callback that still
                        // arrives stop instead of starting the next step.
                        cancelled = true;
                        dialog.dismiss();
                        exitWithResult();
                    }
                })
                .show();
    }

    /**
     * Chooses the step to rerun by comparing the failed path with imagePath: equal means the cover
     * failed, any other path is taken as the video. Cancelling the dialog leaves the chain stopped
     * with the send button usable again, since onError has already hidden the overlay.
     */
    private void showRetryUploadDialog(final String filePath) {
        new AlertDialog.Builder(this)
                .setMessage("文件上传失败，是否重试？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (TextUtils.equals(filePath, imagePath)) {
                            uploadCoverImage();
                        } else {
                            uploadVideoFile(filePath);
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmCancel();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The local video is deleted only when fromTag is 0, and any other tag keeps the file; the
     * Navigator call is made before finish.
     */
    private void exitWithResult() {
        if(!TextUtils.isEmpty(mPath)&&fromTag==0) {
            File file = new File(mPath);
            if (file.exists()) {
                file.delete();
            }
        }
        Navigator.openForResult(ImageVideoActivity.this, 202, 0);
        finish();
    }
}
