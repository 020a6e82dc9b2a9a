/*
 * Holds one seat of an audio room, read by Gson from the JSON keys named in the annotations, with
 * its occupant's user data. Equality compares the user id, the status and the occupant's avatar.
 */
package com.dalretec.modellib.data.model.live.audio;

import com.google.gson.annotations.SerializedName;

public class AudioSeatInfo {
    /**
     * 麦序位置
     */
    @SerializedName("location")
    public int location;
    /**
     * 麦客状态
     * 0 -关闭 1-空闲 2-锁麦 3-抱麦
     */
    @SerializedName("status")
    public int status;
    /**
     * 靓号
     */
    @SerializedName("live_userid")
    public String live_userid;
    /**
     * 声音区分
     */
    @SerializedName("voice_id")
    public String voice_id;
    /**
     * 频道id
     */
    @SerializedName("channelid")
    public String channelid;
    /**
     * 用户id
     */
    @SerializedName("userid")
    public String userid;
    /**
     * 用户信息
     */
    @SerializedName("userinfo")
    public AudioSeatUser seatUser;

    @SerializedName("speakVolume")
    public int speakVolume;

    /**
     * Two seats match when the other object is an AudioSeatInfo and the user ids agree. The ids
     * are checked only when this userid is non-null. The statuses must also agree. Finally, either
     * both seatUser values are null, or both exist and the avatars are equal and non-null, or this
     * side's avatar is null. Example: same id and status, this avatar null and the other's set
     * gives true. This seatUser null and the other's set gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AudioSeatInfo) {
            AudioSeatInfo audioSeatInfo = (AudioSeatInfo)obj;
            if (userid != null) {
                if (!userid.equals(audioSeatInfo.userid)) {
                    return false;
                }
            }
            if (audioSeatInfo.status != status) {
                return false;
            }
            if(audioSeatInfo.seatUser == null && seatUser == null){
                return true;
            }
            if(audioSeatInfo.seatUser != null && seatUser != null) {
                if (audioSeatInfo.seatUser.avatar != null && audioSeatInfo.seatUser.avatar.equals(seatUser.avatar)) {
                    return true;
                }
                if (seatUser.avatar == null) {
                    return true;
                }
            }
        }
        return false;
    }
}
