package com.netease.nim.uikit.api;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * Options of the IM kit: cache directory, @-mention switches, the audio record format and the
 * message bubble backgrounds.
 */
public class UIKitOptions {

    /**
     * Directory for the kit's images, audio and logs.
     */
    public String appCacheDir;

    /**
     * @-mentions in team sessions.
     */
    public boolean aitEnable = true;

    /**
     * @-mentions may pick team members.
     */
    public boolean aitTeamMember = true;

    /**
     * @-mentions may pick robots.
     */
    public boolean aitIMRobot = true;

    public RecordType audioRecordType = RecordType.AAC;

    public int messageLeftBackground = R.drawable.nim_message_item_left_selector;

    public int messageRightBackground = R.drawable.nim_message_item_right_selector;
}
