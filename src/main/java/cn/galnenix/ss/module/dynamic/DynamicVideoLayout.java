/*
 * Wraps a WxPlayer and a play-button overlay: the button shows while the video is paused and hides
 * while it plays. A tap on the video pauses it, a tap on the button restarts it, and
 * togglePlayback does whichever fits the player's current state. The host calls playVideo,
 * onResume, onPause and onDestroy to drive the player. The media controller is created once in
 * initView and released in onDestroy.
 */
package cn.galnenix.ss.module.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.wxplayer.WxMediaController;
import cn.galnenix.ss.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout extends FrameLayout {

    @BindView(R.id.videoView)
    WxPlayer videoView;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    private WxMediaController mediaController;
    private final Activity activity;


    public DynamicVideoLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_video, this);
        // Binding must come before initView, because initView uses the bound videoView.
        ButterKnife.bind(this, inflate);
        initView();
    }

    @OnClick({R.id.videoView, R.id.iv_play})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_play:
                if (videoView != null){
                    videoView.restart();
                    iv_play.setVisibility(GONE);
                }
                break;
            case R.id.videoView:
                if (videoView != null){
                    videoView.pause();
                    iv_play.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Lets the host switch play and pause from outside, keeping the overlay in step with the
     * player's state.
     */
    public void togglePlayback(){
        if (videoView == null){
            return;
        }
        if (videoView.isPlaying()){
            videoView.pause();
            iv_play.setVisibility(VISIBLE);
        }else {
            videoView.restart();
            iv_play.setVisibility(GONE);
        }
    }

    private void initView() {
        mediaController = new WxMediaController(activity);
        videoView.setMediaController(mediaController);
    }
    public void playVideo(String title, String videoUrl){
        iv_play.setVisibility(GONE);
        if (videoView != null){
            // The previous source is released before the new path is set and playback restarts.
            videoView.release();
        }
        mediaController.setTitle(title);
        videoView.setVideoPath(videoUrl);
        videoView.restart();
    }
    public void onResume(){
        if (videoView != null){
            // Playback restarts on resume even if the user had paused it, and the play button is
            // hidden.
            videoView.restart();
            iv_play.setVisibility(GONE);
        }
    }
    public void onPause() {
        if (videoView != null && videoView.isPlaying()){
            videoView.pause();
        }
    }
    public void onDestroy() {
        if (videoView != null){
            videoView.release();
        }
        if (mediaController != null){
            // mediaController is created only in initView, and the check guards against it being
            // null here.
            mediaController.release();
        }
    }
}
