/*
 * Multi-type list adapter for FullLanguge items, shown as text, audio or photo rows. getViewType
 * picks the row type, and each type has its own holder class. Holders call back into the adapter
 * to play audio through one shared MediaPlayer, or to send a choice. Sending sets an OK result
 * intent on the hosting Activity and finishes it, so mContext must be an Activity. stopPlay
 * releases the player.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.FullLanguge;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FullLangugeAdapter extends QMUIMultiItemQuickAdapter<FullLanguge, QMUISwipeViewHolder> {
    private WordListen wordListen;
    /**
     * When true, AudioVH hides the greet button on each audio row.
     */
    private final boolean is_hello;

    public boolean isIs_hello() {
        return is_hello;
    }
    public FullLangugeAdapter(RecyclerView recyclerView, List<FullLanguge> datas, boolean is_hello) {
        super(recyclerView,datas);
        // These type numbers must match the values returned by getViewType.
        addItemType(0, R.layout.item_languge, com.netease.nim.uikit.business.session.adapter.VH.class);
        addItemType(1, R.layout.item_audio_word, AudioVH.class);
        addItemType(2, R.layout.item_photo, PhotoVH.class);
        this.is_hello = is_hello;
    }

    public void setWordListen(WordListen wordListen) {
        this.wordListen = wordListen;
    }

    private MediaPlayer mediaPlayer;
    /**
     * When the item's status is "1", the listener is notified before the path is checked, so the
     * read callback fires even if the file has not downloaded yet. Any previous player is stopped
     * and released first, so at most one clip plays at a time. prepare runs synchronously on the
     * calling thread.
     */
    public void playAudio(int pos, String id, String path){
        if (getData().get(pos).status.equals("1")){
            if (wordListen!=null) wordListen.readAudio(pos,id);
        }
        if (TextUtils.isEmpty(path)){
            ToastUtil.showPlainToast("文件下载中");
            return;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            ToastUtil.showPlainToast("播放失败");
        }
    }
    public void sendWordsMsg(String msg) {
        CommonTextMsg<Object> bean = new CommonTextMsg<>();
        bean.text_ext = "sixin_text";
        bean.msg = msg;
        Intent intent = new Intent();
        // The result is set before finish() so that it is delivered to the Activity that started
        // this one.
        intent.putExtra("result_msg", bean);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }
    public void sendVideoMsg(String url,String duration) {
        // Looks up the same file that AudioVH.getPath finds. If the file is absent, the send is
        // refused with a toast.
        String fileName = url.substring(url.lastIndexOf("/")+1);
        File audioFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
        if (!audioFile.exists()) {
            ToastUtil.showPlainToast("发送失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("file_msg", audioFile);
        // An empty duration is sent as 0; a non-numeric one makes parseLong throw.
        intent.putExtra("duration", Long.parseLong(TextUtils.isEmpty(duration)?"0":duration));
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        ((Activity) mContext).finish();
    }

    public void sendPicMsg(String url) {
        try {
            Intent intent = new Intent();
            intent.putExtra("pic_msg", url);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getViewType(FullLanguge item) {
        // Example: mediatype "image" gives 2 (PhotoVH) whatever the url. Otherwise, an empty url
        // gives 0 (VH) and any url gives 1 (AudioVH).
        if (!TextUtils.isEmpty(item.mediatype)&&item.mediatype.equals("image")){
            return 2;
        }else {
            if (TextUtils.isEmpty(item.url)) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Does nothing when no player exists. After it runs, playAudio creates a new player.
     */
    public void stopPlay(){
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected String getItemKey(FullLanguge item) {
        // Every item returns the same key, "0".
        return "0";
    }
    public interface WordListen {
        void readAudio(int pos, String id);
    }
}
