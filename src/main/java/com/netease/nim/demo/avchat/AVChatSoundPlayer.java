package com.netease.nim.demo.avchat;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.netease.nim.demo.DemoCache;
import com.pingan.baselibs.AppContextHolder;

/**
 * Plays the call and message tones: the ringtone for ringing and waiting tones (looping until
 * stop()), the notification sound for one-shot tones. A silent or vibrating phone plays no
 * ringing tone.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        /** Outgoing call, waiting for the peer to answer. */
        OUT_CALL(true, RingtoneManager.TYPE_RINGTONE),
        /** Incoming call. */
        RING(true, RingtoneManager.TYPE_RINGTONE),
        /** Call being connected. */
        CONNECTING(true, RingtoneManager.TYPE_RINGTONE),
        PEER_BUSY(false, RingtoneManager.TYPE_NOTIFICATION),
        PEER_REJECT(false, RingtoneManager.TYPE_NOTIFICATION),
        NO_RESPONSE(false, RingtoneManager.TYPE_NOTIFICATION),
        /** A new message arrived. */
        NEW_MSG(false, RingtoneManager.TYPE_NOTIFICATION),
        /** A fast-match call was connected. */
        FAST_CONNECTED(false, RingtoneManager.TYPE_NOTIFICATION),
        /** Waiting for a fast match. */
        FAST_WAITING(true, RingtoneManager.TYPE_RINGTONE);

        final boolean loop;
        final int toneType;

        RingerTypeEnum(boolean loop, int toneType) {
            this.loop = loop;
            this.toneType = toneType;
        }
    }

    private static AVChatSoundPlayer instance;

    private Ringtone ringtone;
    private RingerTypeEnum playing;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        if (type == null) {
            return;
        }
        stop();
        Context context = context();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (type.loop && audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            Uri uri = RingtoneManager.getDefaultUri(type.toneType);
            if (uri == null) {
                return;
            }
            ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(type.loop);
            }
            ringtone.play();
            playing = type;
        } catch (Exception e) {
            e.printStackTrace();
            ringtone = null;
            playing = null;
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            try {
                ringtone.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ringtone = null;
        playing = null;
    }

    /** The tone playing now, or null. */
    public synchronized RingerTypeEnum getPlaying() {
        return playing;
    }

    private static Context context() {
        Context context = DemoCache.getContext();
        return context != null ? context : AppContextHolder.getContext();
    }
}
