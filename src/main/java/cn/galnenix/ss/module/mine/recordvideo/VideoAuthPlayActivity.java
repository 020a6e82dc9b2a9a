/*
 * Plays a recorded verification video full screen and, in upload mode (from_tag 1), also shows
 * confirm and cancel buttons. onCreate reads the path, the mode and a name-verification flag from
 * the launching intent. onStart starts playback, onPause saves the position and stops, and
 * onResume restores the position. Confirm sends the file to VideoBiz.videoverify; on success the
 * local file is deleted and the screen closes, first handing on to name verification if the flag
 * is set. Cancel and back delete the file only in upload mode.
 */
package cn.galnenix.ss.module.mine.recordvideo;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.tools.FileSizeUtil;
import com.luck.picture.lib.widget.LoadingDialog;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;

public class VideoAuthPlayActivity extends PictureBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    private VideoView mVideoView;
    private ImageView iv_play, picture_left_back;
    private String video_path = "";
    /**
     * -1 means there is no position to restore; any value from 0 up is a saved playback offset in
     * milliseconds.
     */
    private int mPositionWhenPaused = -1;
    private RelativeLayout commitLayout;
    private TextView confirmButton, cancelButton;
    private LoadingDialog loadingDialog;
    //0-视频播放，1-视频上传页面
    private int fromTag = 0;
    /**
     * When true, a successful upload continues into the name verification flow before this screen
     * finishes.
     */
    private boolean nameAuth = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is already translucent under the status bar when
        // the base activity and the content view are set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_auth_play);
        commitLayout = findViewById(R.id.commitLayoutView);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        picture_left_back = findViewById(R.id.picture_left_back);
        iv_play = findViewById(R.id.iv_play);
        mVideoView = findViewById(R.id.video_view);
        video_path = getIntent().getStringExtra("video_path");
        fromTag = getIntent().getIntExtra("from_tag", 0);
        nameAuth = getIntent().getBooleanExtra("name_auth", false);
        commitLayout.setVisibility(fromTag == 1 ? View.VISIBLE : View.GONE);
        loadingDialog = new LoadingDialog(this);
        mVideoView.setBackgroundColor(0xFF000000);//设置背景颜色为黑色，播放前和播放后背景就会设置为黑色了；
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        picture_left_back.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        iv_play.setOnClickListener(this);
    }

    /**
     * No layout for the base class to set: onCreate sets it after super.onCreate.
     */
    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    public void onStart() {
        // The path is set again on every start because stopPlayback in onPause releases the
        // player; onResume then seeks to the saved offset.
        mVideoView.setVideoPath(video_path);
        mVideoView.start();
        super.onStart();
    }

    @Override
    public void onPause() {
        // Stop video when the activity is pause.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mVideoView = null;
        iv_play = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Resume video player
        if (mPositionWhenPaused >= 0) {
            // Runs after onStart has restarted the video from the beginning and moves it back to
            // where it was paused; the value is then reset so a later resume without a pause does
            // not seek again.
            mVideoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }

        super.onResume();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // iv_play is cleared to null in onDestroy, so the check keeps a late completion callback
        // from touching it.
        if (iv_play != null) {
            iv_play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_left_back || id == R.id.btn_cancel) {
            // In upload mode the recorded file is thrown away; in plain playback mode the file at
            // video_path is kept.
            if (fromTag == 1 && !TextUtils.isEmpty(video_path)) {
                File file = new File(video_path);
                if (file.exists()) {
                    file.delete();
                }
            }
            Navigator.handleVideoAuthCancel(this);
            finish();
        } else if (id == R.id.iv_play) {
            mVideoView.start();
            iv_play.setVisibility(View.INVISIBLE);
        } else if (id == R.id.btn_confirm) {
            // 文件大小，单位MB
            double fileSize = FileSizeUtil.getFileOrFilesSize(video_path, 3);
            if (fileSize > 3) {
                uploadWithProgress(video_path, fileSize);
            } else {
                uploadVideo(video_path);
            }
        }
    }

    /**
     * Shows the loading dialog, then runs the same upload that small files use.
     */
    private void uploadWithProgress(String path, double fileSize) {
        loadingDialog.show();
        uploadVideo(path);
    }

    private void uploadVideo(final String path) {
        // The result arrives through BaseRespObserver callbacks; on error the file is kept and the
        // screen stays open with confirm still available.
        VideoBiz.videoverify(new File(path)).subscribe(new BaseRespObserver<VoidObject>() {

            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showToastRes(R.string.upload_success_and_wait_for_verify);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                loadingDialog.dismiss();
                if (nameAuth) {
                    Navigator.continueNameAuth(VideoAuthPlayActivity.this);
                }
                VideoAuthPlayActivity.this.finish();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showPlainToast(errorMsg);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that audio service requests are answered by the application
        // context, keeping the audio manager the VideoView obtains off this activity; all other
        // services come from the normal context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Waits for the first rendered frame: until then the black background from
                // onCreate covers the video surface, so it is cleared only here, and looping is
                // switched on at the same point.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);//播放时背景为透明色
                    mp.setLooping(true);
                    return true;
                }
                return false;
            }
        });
    }

}
