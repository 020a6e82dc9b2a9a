package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.R;
import com.pingan.baselibs.utils.ToastUtil;

/**
 * Picks a video to send. The IM stand-in has no video message, so a picked video is not sent
 * and the user is told so.
 */
public class VideoAction extends BaseAction {

    private static final int PICK_VIDEO = 2;

    public VideoAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.nim_input_panel_video);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_VIDEO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            ToastUtil.showToastRes(R.string.nim_video_not_supported);
        }
    }
}
