/*
 * Receives batches of chat messages and decides, message by message, whether each incoming one
 * appears as a floating in-app banner or as a system notification. It then plays one new-message
 * sound per batch if anything was shown. Nothing is shown while a teen-mode preference is set or a
 * call is active. Custom attachments go through dealGlobAttachment, which can queue gift
 * animations or route some text commands elsewhere; when it returns false, the banner is
 * suppressed. The banner view is created lazily and reused across batches, and lastPlay holds the
 * sound to one play per 800 ms across batches.
 */
package cn.galnenix.ss.nim;

import android.app.Activity;
import android.text.TextUtils;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.MainActivity;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.List;

public class GlobalCustomMsgObserver implements Observer<List<IMMessage>> {

    /**
     * Created on the first banner and kept, so later batches reuse the same overlay window instead
     * of adding new ones.
     */
    private MsgFloatView floatView;

    /**
     * 处理收到的云信消息
     */
    @Override
    public void onEvent(List<IMMessage> messages) {
        // A null batch is ignored; an empty list simply runs the loop zero times and plays no
        // sound.
        if (messages == null) {
            return;
        }
        // An exception anywhere is caught and printed, so a failure on one message drops the rest
        // of that batch silently.
        try {
            if (PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.TEEN_MODE,false)){
                //青少年模式下不显示消息
                return;
            }
            if (AVChatProfile.getInstance().isAVChatting()){
                //任何视频 语音不显示消息
                return;
            }
            // Read once per batch; dealGlobAttachment uses it only for gift messages.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            boolean showFloat = false;
            for (IMMessage message : messages) {
                // 不是收到的消息，不进行气泡提示
                if (message.getDirect() == MsgDirectionEnum.Out) {
                    continue;
                }

                // 群消息不进行气泡提示
                if (message.getSessionType() == SessionTypeEnum.Team){
                    continue;
                }
                boolean isNeedShow;
                // dealGlobAttachment runs before the mute-list check below, so its side effects
                // happen even for muted senders. For example, a gift from a muted contact still
                // queues its animation but shows no banner.
                if (message.getAttachment() == null) {
                    isNeedShow = true;
                }else {
                    isNeedShow = dealGlobAttachment(activity, message);
                }
                // Messages whose session id is "1000" are never shown, whatever their content.
                boolean disturb = "1000".equals(message.getSessionId());
                //如果消息类型为TIPS 无需显示
                boolean isTipsText = message.getAttachment() != null && message.getAttachment() instanceof TipsTextMsg;
                // Muted one-to-one contacts are skipped entirely: no banner, no notification, and
                // they do not count toward the sound.
                if (NIMClient.getService(FriendService.class).getMuteList().contains(message.getSessionId()) &&
                        message.getSessionType() == SessionTypeEnum.P2P) {
                    continue;
                }
                // Decided per message; showFloat only remembers whether any showed (for the sound).
                boolean show = isNeedShow&&!disturb&&!isTipsText&&message.getSessionType() != SessionTypeEnum.Team&&message.getDirect() == MsgDirectionEnum.In;
                showFloat = showFloat || show;
                if (show) {
                    // The sender decides the channel: the overlay banner if canFloat allows it,
                    // otherwise a system notification built for that sender.
                    if (MsgNotificationUtil.getInstance().canFloat(message.getFromAccount())){
                        if (floatView == null) {
                            floatView = new MsgFloatView(AppContextHolder.getContext());
                        }
                        floatView.show(message);
                    }else {
                        NimNotification notification = new NimNotification(AppContextHolder.getContext());
                        notification.init(message.getFromAccount());
                        notification.activeMsgNotification(message, true);
                    }
                }
            }
            // The sound plays once after the loop, not per message, and only if enough time has
            // passed since the last play. For example, a play at t=1000 ms blocks a batch at
            // t=1500 (difference 500) but allows one at t=1900 (difference 900). lastPlay changes
            // only when the sound actually plays.
            if (showFloat && System.currentTimeMillis()-lastPlay > 800 && !MsgNotificationUtil.getInstance().isAvOrTeam()) {
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NEW_MSG);
                lastPlay = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time in milliseconds of the last new-message sound. Starting at 0 lets the first qualifying
     * batch always play.
     */
    private long lastPlay = 0;

    /**
     * 处理自定义消息体 返回true 显示消息
     */
    private boolean dealGlobAttachment(Activity activity, IMMessage message) {
        // Returns true to show the banner. Any attachment that is not a BaseCustomMsg also falls
        // through to true.
        if (message.getAttachment() == null) return true;
        BaseCustomMsg baseCustomMsg = null;
        try {
            if (message.getAttachment() != null && message.getAttachment() instanceof BaseCustomMsg) {
                baseCustomMsg = (BaseCustomMsg) message.getAttachment();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (baseCustomMsg == null) {
            return true;
        }
        // Gift messages always return true. Their only side effect is queuing an animation for the
        // session.
        if (baseCustomMsg instanceof GiftChatMsg) {
            // With no top activity, no animation is queued.
            if (activity == null) {
                return true;
            }
            GiftChatMsg customMsg = (GiftChatMsg) message.getAttachment();
            if (customMsg.info != null && customMsg.info.gift != null) {
                GiftInMsg giftInMsg = customMsg.info.gift;
                // A gift with neither a special nor a frame zip hash has nothing to animate.
                if (TextUtils.isEmpty(giftInMsg.realmGet$special_zip_md5()) && TextUtils.isEmpty(giftInMsg.realmGet$frame_zip_md5())) {
                    return true;
                }
                // When the chat with this same session is on top and does not need a local add,
                // the animation is not queued here. In every other case it is queued under the
                // session id.
                if (activity instanceof P2PMessageActivity && message.getSessionId().equals(((P2PMessageActivity) activity).getSessionId()) && !((P2PMessageActivity) activity).isNeedAddLocal()) {
                    return true;
                } else {
                    SVGAMsgCacheHelper.getInstance().addNewSvgAnimMsg(message.getSessionId(), GiftChatMsg.toGiftModel(customMsg));
                    return true;
                }
            }
            return true;
        } else if (baseCustomMsg instanceof CommonTextMsg && !TextUtils.isEmpty(((CommonTextMsg) baseCustomMsg).text_ext)) {
            CommonTextMsg textMsg = (CommonTextMsg) baseCustomMsg;
            // The code is compared as a string, so only "207" or "208" matches. If MainActivity is
            // missing or finishing, this case falls through to the final return and the banner
            // shows.
            if (textMsg.errorDialogInfo != null && "CUSTOM_BOX".equals(textMsg.text_ext) && (String.valueOf(207).equals(textMsg.code)||String.valueOf(208).equals(textMsg.code))) {
                MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    mainActivity.onCommonTextMsg((CommonTextMsg) baseCustomMsg);
                    return false;
                }
            } else if ("random_box".equals(textMsg.text_ext) && textMsg.datas != null) {
                // A random-box command opens its screen and always suppresses the banner.
                Navigator.openRandomBox(AppContextHolder.getApplication().getApplicationContext(), message);
                return false;
            }else if ("face_detection".equals(textMsg.text_ext)){
                MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    mainActivity.showLoginFacePopup();
                }
                return false;
            }
        }
        return true;
    }


}
