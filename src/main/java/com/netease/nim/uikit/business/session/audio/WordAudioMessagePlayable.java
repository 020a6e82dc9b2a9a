/*
 * Adapts a chat message whose attachment is a CommonTextMsg to Playable, taking duration and path
 * from that attachment and matching playables by their messages.
 */
package com.netease.nim.uikit.business.session.audio;

import android.text.TextUtils;

import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WordAudioMessagePlayable implements Playable {

    private final IMMessage message;

    public IMMessage getMessage() {
        return message;
    }

    public WordAudioMessagePlayable(IMMessage message) {
        this.message = message;
    }

    @Override
    public long getDuration() {
        // The attachment must be a CommonTextMsg or the cast throws; a null or empty duration
        // counts as 0, while other non-numeric text makes parseLong throw.
        String duration = ((CommonTextMsg) message.getAttachment()).duration;
        return Long.parseLong(TextUtils.isEmpty(duration) ? "0" : duration);
    }

    @Override
    public String getPath() {
        return ((CommonTextMsg) message.getAttachment()).msg;
    }

    @Override
    public boolean isAudioEqual(Playable playable) {
        // Only another WordAudioMessagePlayable can match, compared with the SDK's message
        // identity check.
        if (playable instanceof WordAudioMessagePlayable) {
            return message.isTheSame(((WordAudioMessagePlayable) playable).getMessage());
        }
        return false;
    }
}
