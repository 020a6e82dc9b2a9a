package cn.galnenix.ss.module.dynamic.wxplayer;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.galnenix.ss.R;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The controller over a post video: shows the post's title.
 */
public class WxMediaController extends BaseVideoController {

    private TextView tvTitle;

    public WxMediaController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wx_media_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void release() {
        stopProgress();
        stopFadeOut();
        removeAllControlComponent();
    }
}
