// Stands in for the IM SDK's NetCallAttachment (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

import java.util.List;

/**
 * Attachment of a call-record message: the call's type, how it ended and each participant's
 * duration. The in-process stand-in creates none; the app registers a view holder for this type.
 */
public class NetCallAttachment implements MsgAttachment {

    private int type;
    private int status;
    private List<Duration> durations;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    @Override
    public String toJson(boolean send) {
        return "{}";
    }

    /** One participant's time in the call, in seconds. */
    public static class Duration {
        private int duration;

        public int getDuration() {
            return duration;
        }
    }
}
