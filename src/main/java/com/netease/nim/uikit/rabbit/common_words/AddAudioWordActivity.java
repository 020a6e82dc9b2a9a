/*
 * Records a short voice clip for a common-phrase list, lets the user replay it, and uploads it.
 * Pressing the round button starts a recording through the messaging SDK's AudioRecorder while
 * AudioProgress sweeps its ring and the Chronometer counts up. Releasing ends the recording, and
 * the recorder's callbacks then store the file and switch the screen to its done state. Once
 * audioFile is set, pressing the same button plays the clip instead. Saving uploads the file and
 * then registers the phrase with the returned url, the duration and the type extra; re-record
 * deletes the file and restores the idle state.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Acts as its own recorder callback, so recording results arrive in the on-record methods below.
 */
public class AddAudioWordActivity extends BaseActivity implements IAudioRecordCallback {
    @BindView(R2.id.ic_record_audio)
    ImageView ic_record_audio;
    @BindView(R2.id.reload_tv)
    View reload_tv;
    @BindView(R2.id.save_tv)
    View save_tv;
    @BindView(R2.id.tip_tv)
    TextView  tip_tv;
    @BindView(R2.id.tip2_tv)
    TextView tip2_tv;
    @BindView(R2.id.title_tv)
    TextView title_tv;
    @BindView(R2.id.audio_progress)
    AudioProgress audio_progress;

    /**
     * Created on the first press by initAudioRecord and reused for later recordings; it stays null
     * until then, which is why onDestroy checks it.
     */
    private AudioRecorder audioMessageHelper;

    private MediaPlayer mediaPlayer;
    private Chronometer time;
    /**
     * Null until a recording succeeds. This null test decides whether a press records or plays,
     * and re-record sets it back to null.
     */
    private File audioFile = null ;
    /**
     * Length reported by the recorder for the last successful recording; addAudioUp sends it as a
     * string.
     */
    private long audio_length = 0 ;
    private boolean started = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_add;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        time = findViewById(R.id.time_tv);
    }

    @Override
    public void init() {
        // The type extra picks the title here and is passed on unchanged when the phrase is
        // registered.
        String type = getIntent().getStringExtra("type");
        // Microphone access is requested on every start. The success callback is empty, so
        // recording does not wait on the result.
        PermissionUtils.requestPermissions((Activity) getMContext(), new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
            }
        }, new String[][]{Permission.Group.MICROPHONE});
        if(UsefulLanguageActivity.SIXIN_AUDIO.equals(type)){
            title_tv.setText("添加语音常用语");
        }
        // The listener returns false, so the view's own touch handling has to consume the down
        // event. Being clickable makes it do so, which keeps later up and cancel events coming
        // here.
        ic_record_audio.setClickable(true);
        ic_record_audio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With no clip yet a press records; once a clip exists the press replays it.
                    if(audioFile == null){
                        AddAudioWordActivity.this.initAudioRecord();
                        AddAudioWordActivity.this.onStartAudioRecord();
                    }else{
                        playMedia();
                    }
                } else if(event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    // Ends the recording when the finger lifts or the gesture is cancelled; the
                    // result comes back through the callbacks below.
                    AddAudioWordActivity.this.onEndAudioRecord(false);
                }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                }
                return false;
            }
        });
    }

    /**
     * Releases any earlier player, then prepares synchronously from the recorded file and restarts
     * the ring. Because maxProgress was set to the recorded progress, the ring stops where the
     * recording stopped. An IOException is printed and nothing plays.
     */
    public void playMedia(){
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放格式
        try {
            mediaPlayer.setDataSource(audioFile.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            audio_progress.startAnimal();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops, resets and releases the current player; any exception from these calls is printed and
     * ignored.
     */
    public void stopPlayer(){
        if (mediaPlayer != null){
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();//释放资源
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        stopPlayer();
        if (audioMessageHelper != null) {
            // Passing true cancels a recording that is still running when the screen closes.
            audioMessageHelper.completeRecord(true);
        }
        super.onDestroy();
    }

    @Override
    @OnClick({R2.id.save_tv, R2.id.reload_tv, R2.id.back_iv})
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            finish();
        }else if(v.getId() == R.id.save_tv){
            // A second tap that comes too soon is ignored, so the upload does not start twice.
            if(DoubleClickUtil.isFastDoubleClick()){
                return;
            }
            // With no recorded file nothing is uploaded, but the player is still stopped.
            if(null!=audioFile)
                uploadAudio(audioFile);
            stopPlayer();
        }else if(v.getId() == R.id.reload_tv){
            stopPlayer();
            // Deletes the old clip from disk before clearing the field, so the next press records
            // anew.
            if(null!= audioFile)
                audioFile.delete();
            audioFile = null ;
            setViewStatus(false);
        }
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
                UIKitOptions options = NimUIKitImpl.getOptions();
            // 10 is the recorder's maximum length, which matches the 10-second ring animation and
            // the hint text.
            audioMessageHelper = new AudioRecorder(this, options.audioRecordType, 10, this);
        }
    }

    private void onStartAudioRecord() {
        // Keeps the screen on while recording; onEndAudioRecord clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the animation write its value into progress, which onRecordSuccess reads later.
        audio_progress.setRemember(true);
        audioMessageHelper.startRecord();
        audio_progress.startAnimal();
        // Restarts the timer display from zero at the current moment.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    /**
     * 结束语音录制
     */
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        // With a mask of keep-screen-on and a value of 0, only that flag is removed.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
    }

    /**
     * 是否语音录制取消
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        // True when the raw touch point lies left or right of the view, or more than 40 pixels
        // above its top.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    // 录音事件回调=================================================================================

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;

    }

    @Override
    public void onRecordSuccess(File audioFile, long length, RecordType recordType) {
        // Storing the file switches the button to playback for the next press.
        this.audioFile = audioFile ;
        this.audio_length = length ;
        setViewStatus(true);
        // setViewStatus(true) froze the ring without clearing it, so its current progress becomes
        // the playback maximum. For example, a 4-second clip leaves progress near 40, and replays
        // then stop the ring at 40.
        audio_progress.setMaxProgress(audio_progress.getProgress());
    }

    @Override
    public void onRecordFail() {
        // Stops and zeroes the timer and clears the ring. audioFile stays null, so the next press
        // records again.
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
        Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
        audio_progress.stopAnimal(true);
        started = false;
    }

    @Override
    public void onRecordCancel() {
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
        Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
        audio_progress.stopAnimal(true);
        started = false;
    }

    /**
     * true shows re-record and save, switches to the play icon and freezes the ring at its
     * progress. false hides them, restores the record icon, clears the ring and resets its maximum
     * to 100 so the next recording has the full circle.
     */
    public void setViewStatus(boolean success){
        if(success){
            reload_tv.setVisibility(View.VISIBLE);
            save_tv.setVisibility(View.VISIBLE);
            ic_record_audio.setImageResource(R.mipmap.ic_word_play_audio);
            tip_tv.setText("录制完成");
            tip2_tv.setText("试听");
            audio_progress.stopAnimal(false);
            time.stop();
        }else{
            reload_tv.setVisibility(View.GONE);
            save_tv.setVisibility(View.GONE);
            ic_record_audio.setImageResource(R.mipmap.ic_word_record_audio);
            tip_tv.setText("点击按钮开始录制");
            tip2_tv.setText("录音时长最高10秒哦~");
            audio_progress.stopAnimal(true);
            audio_progress.setMaxProgress(100f);
            time.stop();
            time.setBase(SystemClock.elapsedRealtime());
        }

    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // The timer stops at the limit while the user decides.
        time.stop();

        EasyAlertDialogHelper.createOkCancelDiolag(this, "", "录音达到最大时间，是否保存？",false ,new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

                // Declining leaves audioFile null and returns to the idle screen.
                setViewStatus(false);
            }

            @Override
            public void doOkAction() {
                // Accepting hands the recording back to the recorder with the reached duration, so
                // it can end through the normal callbacks.
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        }).show();
    }

    private void uploadAudio(File file){
        // First step of saving: upload the file, then register the phrase with the value stored
        // under the url key.
        UserBiz.upAudioFile(file).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(final Map<String, String> map) {
                addAudioUp(map.get("url"),file);
            }
            @Override
            public void onError(String message) {
                ToastUtil.showPlainToast(message);
            }
        });
    }

    public void addAudioUp(String url,File file){

        // Second step: the duration string fills the text slot that the text screen uses, along
        // with the type extra, the uploaded url and the file size in bytes. On success the
        // server's info message is shown and the screen closes.
        UserBiz.addfulllanguge(audio_length+"", getIntent().getStringExtra("type"),url,file.length()).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                ToastUtil.showPlainToast(map.get("info"));
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showPlainToast(message);
            }
        });
    }
}
