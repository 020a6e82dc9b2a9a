package com.dalretec.modellib.data.model.gift;

import com.dalretec.modellib.data.model.ChatShellInfo;

/**
 * One gift to animate on screen, built on the client from a gift message (GiftInfo.toGiftModel,
 * GiftChatMsg.toGiftModel). It is never parsed from a server reply; it is only kept as JSON in
 * the per-session effect cache, so the field names are its keys.
 */
public class GiftModel {

    /**
     * Gift id.
     */
    public String id;

    public String name;

    /**
     * The gift's picture.
     */
    public String image;

    public String sendUserId;

    public String sendUserName;

    public String sendUserPic;

    public String receiveUserName;

    /**
     * Number of gifts sent at once.
     */
    public int giftCount;

    /**
     * Combo count reached so far.
     */
    public int multi_amount;

    /**
     * Combo count this model's animation starts counting from.
     */
    public int startCombo;

    /**
     * Set when the combo shown for this gift is broken off.
     */
    public boolean breakCombo;

    /**
     * Where the gift was sent to (the recipients), used in the keys that tell gifts apart.
     */
    public String forward;

    /**
     * Local time the gift was received, in milliseconds.
     */
    public long receiveTime;

    /**
     * "common", "multi" or an effect type.
     */
    public String animType;

    public String special_zip;

    public String special_zip_md5;

    public String frame_zip;

    public String frame_zip_md5;

    /**
     * Frame count of the frame animation, as text.
     */
    public String frame_num;

    public GiftReward reward;

    public ChatShellInfo shellInfo;
}
