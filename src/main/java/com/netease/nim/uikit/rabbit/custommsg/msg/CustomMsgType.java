/*
 * Holds the cmd strings that identify custom message kinds; they are compared with
 * BaseCustomMsg.cmd using case-sensitive equals, so the mixed upper and lower case values must
 * match the incoming JSON exactly. Each constant's trailing comment states the message it marks.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

public interface CustomMsgType {
    String SYSTEM_PROMPT = "SYSTEM_PROMPT";
    String TEXT = "TEXT";//普通文字消息
    String TOOLTIP_DOT = "TOOLTIP_DOT";//消息红点提示
    String REMIND_MSG = "REMIND_MSG";//提醒文本消息

    String RICH_TEXT = "RICH_TEXT";//富文本消息

    String SUPEI_AUDIO_EDITION = "supei_audio_edition";
    String CHAT_PIC = "chat_pic";

    /**
     * Used by GiftChatMsg; together with CHATROOM_TOP, it is one of the two cmds
     * BaseCustomMsg.toJson serializes without the type/info wrapper.
     */
    String GIFT = "gift";//礼物

    String LIVE_TEXT = "livetext";//聊天消息 //直播画面上方
    String VIDEOTEXT = "videotext";//视频文本

    //消费消息类
    String FIST_PAY_SUCCESS = "firstPaySuccess";//用户支付成功--android

    /**
     * The constant name has an underscore between CHAT and ROOM, but the value has none; the value
     * is what gets compared.
     */
    String CHAT_ROOM_QUIT = "CHATROOM_QUIT";

    String PAYMENT = "payment";
    String LIVE_WARNING = "LIVE_WARNING"; // 提醒消息

    String VIDEO_VERIFY = "video_verify"; //视频提醒
    String CHAT_BLOG = "chatblog";//聊天自媒体
    String CHAT_CTRL = "chatctrl";//聊天广播控制 {"cmd":"chatctrl","action":"start/end","msg":"发送者昵称+发广播了"}
    /**
     * Serialized flat by BaseCustomMsg.toJson, like GIFT.
     */
    String CHATROOM_TOP = "chatroom_top";//透传礼物消息
    String END_CALL_TIPS = "call_count_down";//结束视频通话倒计时消息
    String CHATROOM_JOIN = "CHATROOM_JOIN";//通知

    String REFRESH_PARTY = "refresh_party";//俱乐部活动创建
    String CLUB_CLOSE_MIC = "endmicrophone";//禁止发言
    String CLOSE_CAMERA = "endcamera";//禁止开视频
    String FAST_VIDEO_AGREE = "fast_video_agree";//快速视频- 接受申请
    String FAST_VIDEO_INVITE = "video_joinroom_invite";//快速视频- 邀请连麦
    String PAYMENT_VIP = "payment_vip";//VIP购买成功
    String MSGROOMNAME = "MSGROOMNAME";
    String AUTO_SHUTDOWN = "AUTO_SHUTDOWN";


    /**
     * Values like this one are lowercase with underscores, while others here are uppercase or
     * camel case; each must be used exactly as written.
     */
    String INVITE_VIDEOVERIFY = "invite_videoverify";//视频认证邀请

    String STREAMSTART = "streamstart";//开启视频通话消息
    String END_CALL = "endcall";//结束视频通话消息
    String SWITCH = "switch";//开关检测
    String DANMU_GIFT = "DANMU_GIFT";//弹幕送礼消息
    String DANMU_GENERAL = "DANMU_GENERAL";//弹幕普通消息
    String GUARD = "guard";//守护
    String UPDATE_GUARD_SCORE = "updateguardscore";
    String TIPS_TEXT = "TIPS_TEXT";//tip消息
    String TIPS_URL_TEXT = "TIPS_URL_TEXT";//带链接的tip消息
    String JOIN_CONNECTION = "JOIN_CONNECTION";//连麦者进入房间
    String ENTER_SCENE = "ENTER_SCENE";//进入房间
    String QUIT_SCENE = "QUIT_SCENE";//退出房间
    String UPDATE_SESSION_DATA = "UPDATE_SESSION_DATA";//更新对话框未读数
    String GIFT_WINNING = "GIFT_WINNING";//幸运礼物中奖

    String LIVE_END = "LIVE_END";//致谢消息
    String Living_PushVideo = "Living_PushVideo";//主图推流通知
    String NO_FACE_FREE_CALL = "NO_FACE_FREE_CALL";
    String Living_AgreeConnectVideo = "Living_AgreeConnectVideo";//连麦申请通过通知消息
    String Living_Reconnect = "Living_Reconnect";//请求重新连麦通知消息
    /**
     * BaseCustomMsg.getItemType maps this cmd to item type 1, so dice messages get their own list
     * layout.
     */
    String LIVE_DICE = "LIVE_DICE"; //扔骰子
    String CLUB_REFRESH_LINK = "club_refresh_link";//修改位置
    String Living_SpeakingUsersReport = "living_SpeakingUsersReport";//音频说话声音上报消息
    String living_SpeakingMasterReport = "living_SpeakingMasterReport";//语音融合说话声音上报消息
    String GIFT_MULTI_END = "GIFT_MULTI_END";//连击结束
    String CONNECT_ASK = "CONNECT_ASK";//连麦邀请
    String LIVE_INTERACTIVE = "LIVE_INTERACTIVE";//开启/取消 -皇冠值活动
    String CLUB_AUTO_BROKEN = "auto_disconnect";//会长解散包厢
    String DEAL_CONNECT_ASK = "DEAL_CONNECT_ASK";//处理连麦邀请

    String TASK_AD = "TaskAd"; //长时间视频任务广告
    String FULLSCREEN = "FULLSCREEN";//全屏广播

    String LIVE_LIKE = "Living_Like";//点赞
    String HIDDEN_LUCK_DRAW = "hidden_luck_draw";//隐藏抽奖按钮
    String SHOW_LUCK_DRAW = "show_luck_draw";//显示抽奖按钮
    String UPDATE_MENU = "update_menu";
    String CUSTOM_BOX = "CUSTOM_BOX";//包厢自定义
    String NEW_CLUB_APPLY = "new_audit";
    String CLUB_UPDATE_NOTICE = "update_notice";//修改包厢公告
    String CLUB_LOCATION_LOCK = "location_lock";//包厢锁麦
    String KICK_OUT_ROOM = "room_admin_out"; //踢出房间
    String USER_CARD_VERIFY = "check_id_card";//实名认证
    String KICK_RECONECTION = "room_abnormal_out"; //异常被踢
    String NIM_USER_INFO_DATA = "NIM_USER_INFO_DATA";
    String LIVE_NOTICE = "live_notice"; //直播间公告消息
    String COUNT_DOWN = "COUNT_DOWN";
    String REDPACKET_NORMAL = "redpacket_normal";//主播开启随机红包
    String LIVING_LEAVE = "LIVING_LEAVE";//副屏退出直播间
    String LIVING_BACK = "LIVING_BACK";//副屏进入房间 //快速连麦中
    String UPDATE_SHELL = "update_qinmidu_level";
    String UPDATE_EX = "UPDATE_EX";

}
