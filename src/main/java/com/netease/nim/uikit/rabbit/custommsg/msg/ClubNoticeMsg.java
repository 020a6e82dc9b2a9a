package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

/**
 * The notice of a club room changed.
 */
public class ClubNoticeMsg extends BaseCustomMsg {
    @SerializedName("noticeInfo")
    public ClubNoticeInfo noticeInfo;

    public ClubNoticeMsg() {
        super(CustomMsgType.CLUB_UPDATE_NOTICE);
    }
}
