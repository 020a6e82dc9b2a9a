package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.pingan.baselibs.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture, uploads it to the server and sends its URL as a picture message (PicChatMsg).
 */
public class ImageAction extends BaseAction {

    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.nim_input_panel_photo);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData(), "image");
        if (file != null) {
            UserBiz.upload(file.getPath()).subscribe(new BaseRespObserver<String>() {
                @Override
                public void onSuccess(String url) {
                    PicChatMsg pic = new PicChatMsg();
                    pic.pic_url = url;
                    sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), null, pic));
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showPlainToast(msg);
                }
            });
        }
    }

    /**
     * A copy of the picked content in the cache directory, or null when it can't be read.
     */
    protected File copyToCache(Uri uri, String prefix) {
        File file = new File(getActivity().getCacheDir(), prefix + "_" + System.currentTimeMillis());
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
