// Stands in for the NERTC call kit's JoinChannelCallBack (com.netease.yunxin; the call kit is not served here; no media).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

/**
 * Outcome of placing or accepting a call: the channel joined with its call id, or why not.
 */
public interface JoinChannelCallBack {
    void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid);

    void onJoinFail(String message, int code);
}
