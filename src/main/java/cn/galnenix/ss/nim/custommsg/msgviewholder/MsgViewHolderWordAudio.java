package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.audio.WordAudioMessagePlayable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A voice phrase (a common-text message of kind sixin_audio or shouye_audio): a play button and
 * the clip's length in seconds. Tapping plays the clip; tapping it again while it plays stops it.
 * One clip plays at a time across all chats.
 */
public class MsgViewHolderWordAudio extends MsgViewHolderBase {

    private static MediaPlayer player;
    private static WordAudioMessagePlayable playing;
    private static ImageView playingIcon;

    private ImageView playIcon;
    private TextView durationView;
    private View audioLayout;

    public MsgViewHolderWordAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_word_audio;
    }

    @Override
    protected void inflateContentView() {
        audioLayout = findViewById(R.id.ll_word_audio);
        playIcon = findViewById(R.id.iv_word_audio);
        durationView = findViewById(R.id.tv_word_audio_duration);
    }

    @Override
    protected void bindContentView() {
        final WordAudioMessagePlayable playable = new WordAudioMessagePlayable(message);
        long seconds;
        try {
            seconds = playable.getDuration();
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        // Durations over a minute are taken to be in milliseconds.
        if (seconds > 60) {
            seconds = seconds / 1000;
        }
        durationView.setText(context.getString(R.string.msg_word_audio_duration, seconds));
        boolean isPlaying = playing != null && playing.isAudioEqual(playable);
        playIcon.setSelected(isPlaying);
        if (isPlaying) {
            playingIcon = playIcon;
        }
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing != null && playing.isAudioEqual(playable)) {
                    stop();
                } else {
                    play(playable, playIcon);
                }
            }
        });
        audioLayout.setOnLongClickListener(longClickListener);
    }

    private static void play(WordAudioMessagePlayable playable, ImageView icon) {
        stop();
        String path = playable.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    return true;
                }
            });
            playing = playable;
            playingIcon = icon;
            icon.setSelected(true);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    private static void stop() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
        if (playingIcon != null) {
            playingIcon.setSelected(false);
            playingIcon = null;
        }
        playing = null;
    }
}
