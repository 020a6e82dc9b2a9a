/*
 * Plays a chosen video on a loop while the user writes a caption and toggles whether the post is
 * public, then publishes it. Sending runs a chain of steps, each started from the success callback
 * of the one before. It grabs a frame near the start as a cover, saves it as a JPEG and compresses
 * it, uploads the video, uploads the cover, then calls dynamicAdd with the caption, both URLs and
 * the public flag. A failed upload hides the loading overlay and offers a retry dialog.
 * isCancelled, set when the user confirms leaving, stops any pending step from starting the next
 * one.
 */
package cn.galnenix.ss.module.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.FriendDetailsActivity;

import com.luck.picture.lib.compress.CompressImgUtil;
import com.luck.picture.lib.compress.CompressInterface;
import com.luck.picture.lib.config.Constants;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.ResizeLayout;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.renbezo.record.activity.RecordBaseActivity;
import com.renbezo.record.gpufilter.helper.MagicFilterType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

public class PostVideoDynamicActivity extends RecordBaseActivity implements View.OnClickListener {
    private VideoView mVideoView;
    private String mPath;
    /**
     * Read from the "from_tag" extra, default 0; only 0 lets this screen delete the video file,
     * after upload or on exit, while other values keep it.
     */
    private int fromTag;
    private ResizeLayout resizeLayout;
    private LinearLayout editLayout;
    private EditText editText;
    private TextView backButton;
    private Handler mHandler;
    private TextView btnSend;
    /**
     * Server URL of the uploaded cover, set by uploadCoverImage and sent with the post.
     */
    private String imageUrl;
    /**
     * Server URL of the uploaded video; publishDynamic refuses to post while it is null or empty.
     */
    private String videoUrl;
    private boolean isPublic;
    private ImageView checkImage;
    private RelativeLayout loadingLayout;
    private TextView loadingTips;
    /**
     * Set in onDestroy on the main thread and read by playbackTicker on its executor thread to end
     * the polling loop.
     */
    private boolean isDestroy;
    /**
     * Local cover path: first the saved JPEG, then the compressed copy if compression succeeds;
     * showRetryDialog compares a failed path against it to pick which upload to retry.
     */
    private String imagePath;



    private final MagicFilterType filterType = MagicFilterType.WARM;
    /**
     * Lets onResume skip its first call, since onPrepared already starts playback.
     */
    private boolean hasResumed;

    /**
     * Toggled by PlayerHandler messages 1 and 3, and polled by playbackTicker.
     */
    private boolean isPlaying = false;

    private final boolean initialFlag = false;

    private String outputPath;

    /**
     * Set once dynamicAdd is sent; after that confirmExit leaves without asking.
     */
    private boolean isPosting;
    /**
     * Checked before each upload or post step so a chain still in flight stops after the user
     * confirms leaving.
     */
    private boolean isCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, and the view lookups in
        // initView need the layout inflated first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview_video);
        initView();
        // initData runs after initView because it attaches listeners to the views initView looked
        // up.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("video_path");
        fromTag = intent.getIntExtra("from_tag", 0);
        isCancelled = false;
        // Without a video path there is nothing to preview or post, so the screen closes before
        // any listener is set.
        if (TextUtils.isEmpty(mPath)) {
            finish();
            return;
        }
        mHandler = new PlayerHandler();
        mVideoView.setVideoPath(mPath);
        // Looping and start happen once the player is prepared; the start call below only requests
        // playback before that point.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
        mVideoView.start();
        resizeLayout.setOnInputMethodShowListener(new ResizeLayout.OnInputMethodShowListener() {
            @Override
            public void onInputMethodShow(boolean isShow) {
                // When the keyboard hides, the bottom margin drops back to 0 so the edit bar
                // returns to the bottom of the screen.
                if (!isShow) {
                    //键盘没弹出
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    editLayout.setLayoutParams(layoutParams);
                }
            }
        });
        editText.setOnTouchListener(inputTouchListener);
        backButton.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        editText.requestFocus();
    }

    /**
     * On touch down, raises the edit bar after 10 ms by a bottom margin of screenWidth / 1.3,
     * truncated to int. For example, a width of 1080 gives 830 px. It returns false so the
     * EditText still receives the touch and takes focus.
     */
    View.OnTouchListener inputTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //触摸输入框时弹出键盘
                resizeLayout.setInputMethodShowing(false);
                resizeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
                        //设置编辑框底部边距，使其位于键盘上方
                        layoutParams.setMargins(0, 0, 0, (int) (ScreenUtils.screenWidth / 1.3));
                        editLayout.setLayoutParams(layoutParams);
                    }
                }, 10);

            }
            return false;
        }
    };


    private void initView() {
        mVideoView = findViewById(R.id.video_view);
        resizeLayout = findViewById(R.id.layout_root);
        editLayout = findViewById(R.id.layout_edit);
        editText = findViewById(R.id.edit_text);
        backButton = findViewById(R.id.back);
        btnSend = findViewById(R.id.btn_send);
        checkImage = findViewById(R.id.iv_check);
        loadingLayout = findViewById(R.id.rl_loading);
        loadingTips=findViewById(R.id.tipsLoading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                confirmExit();
                break;
            case R.id.btn_send:
                //发送
                if (isLoading()) {
                    return;
                }
                // 停止播放
                mVideoView.pause();
                // Cover extraction and the uploads all start from here; uploadByFileSize shows the
                // loading overlay.
                prepareAndUpload();
                break;
            case R.id.iv_check:
                // A tap turns the post public or back.
                isPublic = !isPublic;
                checkImage.setImageResource(isPublic ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
                break;
        }
    }

    /**
     * Deletes the local video only when fromTag is 0, then navigates with the arguments 200 and 2
     * and closes this screen.
     */
    private void cleanupAndFinish() {
        if (!TextUtils.isEmpty(mPath) && fromTag==0) {
            File videoFile = new File(mPath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
        Navigator.navigate(PostVideoDynamicActivity.this, 200, 2);
        finish();
    }


    /**
     * 转换视频帧做为封面
     */
    @SneakyThrows
    public Bitmap getVideoFrame() {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } finally {
            mediaMetadataRetriever.release();
            mediaMetadataRetriever = null;
        }
        return bitmap;
    }

    /**
     * Writes the bitmap at JPEG quality 100 into the base folder's "pic/" directory under the
     * current time in milliseconds plus ".jpg". mkdir creates only that last directory level. The
     * built path is returned even when the write fails.
     */
    public String saveImage(Bitmap bitmap) {
        String path = Constants.getBaseFolder()+"pic/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName=System.currentTimeMillis()+".jpg";
        File imageFile = new File(file, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path+fileName;
    }

    /**
     * Besides showing the overlay, it makes the send button and edit text unclickable until
     * hideLoading restores them.
     */
    private void showLoading(String tips){
        loadingLayout.setVisibility(View.VISIBLE);
        loadingTips.setText(tips);
        btnSend.setClickable(false);
        editText.setClickable(false);

    }
    private void hideLoading(){
        loadingLayout.setVisibility(View.GONE);
        btnSend.setClickable(true);
        editText.setClickable(true);
    }

    /**
     * Measures the file with unit code 3 and compares the result with 2.0. Both branches reach
     * uploadToServer, since uploadFileDirect only forwards to it.
     */
    private void uploadByFileSize(String path) {
        showLoading("文件上传中，请耐心等待~");
        double length = FileSizeUtil.getFileOrFilesSize(path, 3);
        if (length > 2.0) {
            uploadFileDirect(path);
        } else {
            uploadToServer(path);
        }
    }

    private void uploadFileDirect(String path){
        uploadToServer(path);
    }
    /**
     * First link of the upload chain. A null or empty path ends with an error toast, and a
     * cancelled screen returns silently. On success it stores the video URL, removes the owned
     * local file and moves on to the cover.
     */
    private void uploadToServer(String path){
        if (path == null || TextUtils.isEmpty(path)) {
            hideLoading();
            ToastUtil.showPlainToast("上传视频文件出错，请重新选择视频上传");
            return;
        }
        if(isCancelled){
            return;
        }
        NearbyBiz.blogsUpload(path).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onError(String msg) {
                hideLoading();
                // The video path is passed here, so the retry dialog sees that it differs from
                // imagePath and retries uploadToServer.
                showRetryDialog(path);
            }
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                videoUrl = data;
                // The local video is deleted once uploaded, only when fromTag is 0. A picked
                // file is the user's and is kept.
                File videoFile = new File(path);
                if (videoFile.exists() && fromTag == 0) {
                    videoFile.delete();
                }
                uploadCoverImage();
            }
        });
    }
    /**
     * If no frame can be read, imagePath keeps its earlier value, which is null on a first
     * attempt, so the empty check reports an error. If compression fails, the uncompressed JPEG
     * stays as the cover. Either callback then uploads the video at mPath.
     */
    private void prepareAndUpload() {
        Bitmap frame = getVideoFrame();
       if (frame != null) {
           imagePath = saveImage(frame);
       }
        if (TextUtils.isEmpty(imagePath)) {
            hideLoading();
            ToastUtil.showPlainToast("上传文件出错，请重新选择");
            return;
        }
        CompressImgUtil.compress(this, imagePath, new CompressInterface.CompressListener() {
            @Override
            public void onCompressSuccess(List<LocalMedia> imgPaths) {
                // Only the first compressed entry is used as the cover.
                imagePath = imgPaths.get(0).getCompressPath();
                uploadByFileSize(mPath);
            }

            @Override
            public void onCompressError(List<LocalMedia> imgPaths, String msg) {
                uploadByFileSize(mPath);
            }
        }).compress();
    }

    /**
     * Second link of the chain. On success it stores the cover URL, deletes the local cover file,
     * which may be the compressed copy, and then posts.
     */
    private void uploadCoverImage() {
        if(isCancelled){
            return;
        }
        NearbyBiz.blogsUpload(imagePath).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onError(String msg) {
                hideLoading();
                showRetryDialog(imagePath);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                imageUrl = data;
                File imageFile = new File(imagePath);
                if(imageFile.exists()){
                    imageFile.delete();
                }
                publishDynamic();
            }
        });
    }
    /**
     * Final link. It posts the caption, both URLs and isPublic as 1 or 0. On success it flags
     * FriendDetailsActivity to refresh if it is on the ActivityStack and closes this screen. On
     * error it shows the server message without offering a retry.
     */
    private void publishDynamic() {
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
            if (isCancelled) {
                return;
            }
            isPosting = true;
            NearbyBiz.dynamicAdd(editText.getText().toString(), imageUrl, videoUrl, isPublic ? 1 : 0).subscribe(new BaseRespObserver<VoidObject>() {
                @Override
                public void onError(String msg) {
                    ToastUtil.showPlainToast(msg);
                    hideLoading();
                }
                @Override
                public void onSuccess(VoidObject data) {
                    super.onSuccess(data);
                    ToastUtil.showPlainToast("发布成功，等待后台审核");
                    hideLoading();
                    // Lets a profile screen already on the stack reload so the new post can
                    // appear.
                    Activity friendDetailsActivity = ActivityStack.getInstance().getActivity(FriendDetailsActivity.class);
                    if(friendDetailsActivity!=null){
                        ((FriendDetailsActivity)friendDetailsActivity).setRefresh(true);
                    }
                    PostVideoDynamicActivity.this.finish();
                }

            });
        } else {
            hideLoading();
            ToastUtil.showPlainToast("视频上传异常，请重新选择视频上传");
        }
    }

    /**
     * Chooses the retry by path. If the path equals imagePath, the cover upload runs again, which
     * leaves the video URL in place. Any other path, such as mPath after a failed video upload,
     * repeats uploadToServer.
     */
    private void showRetryDialog(final String path) {
        // After the user confirms exit the screen is gone, so no retry is offered.
        if (isCancelled) {
            return;
        }
        new AlertDialog.Builder(this).setMessage("文件上传失败，是否重试？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (TextUtils.equals(path, imagePath)) {
                            uploadCoverImage();
                        } else {
                            uploadToServer(path);
                        }
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume and used only to restart playback after onPause paused it.
        if (hasResumed) {
            mVideoView.start();
        }
        hasResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages, and isDestroy lets the polling loop end.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isDestroy = true;
        mVideoView.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key here, so the default back handling does not run
            // for it.
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation only while a video is loaded and no post has been sent. Confirming
     * sets isCancelled before cleanupAndFinish so upload callbacks still in flight stop chaining.
     */
    private void confirmExit() {
        if (mPath != null && !mPath.isEmpty() && !isPosting) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("取消后，内容将不会被保留。确定取消发布吗？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isCancelled = true;
                            dialog.dismiss();
                            cleanupAndFinish();
                        }
                    }).show();
        } else {
            cleanupAndFinish();
        }

    }
    @Override
    public void onBackPressed() {
        // Ignores back presses while isLoading reports true.
        if (isLoading()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles message codes: 0 starts playbackTicker on a new single-thread executor, 1 and 3 set
     * isPlaying to true and false, 2 does nothing, and 4 toasts outputPath, hides loading and
     * closes the screen.
     */
    @SuppressLint("HandlerLeak")
    class PlayerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 启动播放状态轮询
                    Executors.newSingleThreadExecutor().execute(playbackTicker);
                    break;
                case 1:
                    isPlaying = true;
                    break;
                case 2:
                    break;
                case 3:
                    isPlaying = false;
                    break;
                case 4:
                    Toast.makeText(PostVideoDynamicActivity.this, "视频保存地址   " + outputPath, Toast.LENGTH_SHORT).show();
                    hideLoading();
                    finish();
                    break;
            }

        }
    }


    /**
     * Polls every 200 ms until isDestroy is set, sending message 2 on each tick while isPlaying is
     * true and only sleeping otherwise; an interrupt is logged and the loop goes on.
     */
    private final Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            while (!isDestroy) {
                if (isPlaying) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    try {
                        Thread.currentThread().sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    Thread.currentThread().sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
