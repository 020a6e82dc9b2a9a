// Stands in for the IM SDK's AudioAttachment (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A voice message's file and its length in milliseconds.
 */
public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(File file, long duration) {
        super(file);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("dur", duration);
    }

    @Override
    protected void load(JSONObject json) {
        super.load(json);
        duration = json.optLong("dur");
    }

    public static AudioAttachment fromJson(String attach) {
        AudioAttachment attachment = new AudioAttachment();
        try {
            attachment.load(new JSONObject(attach));
        } catch (JSONException | NullPointerException e) {
            return attachment;
        }
        return attachment;
    }
}
