/*
 * Handles custom notifications pushed outside normal chat messages. It parses their content into a
 * custom message and dispatches on the message's class or its cmd string. Depending on the type,
 * it updates cached account, user or config data, opens dialogs or screens on the current top
 * activity, or forwards a status code to SpecialRespCodeHandler. The instanceof branches are
 * tested before the cmd branches, and the first match wins. The boolean result marks a few types
 * as handled, but onEvent discards it.
 */
package cn.galnenix.ss.nim;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.dialog.WatchAdDialog;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.blogs.BlogUnreadManager;
import cn.galnenix.ss.module.face.FaceVerifyHelper;
import cn.galnenix.ss.module.fastav.FastVideoFloatManager;
import cn.galnenix.ss.module.login.RedPacketDialog;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FullScreenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GlobalTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TaskAdMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UserCardVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;

public class GlobalCustomNotificationObserver implements Observer<CustomNotification> {


    @Override
    public void onEvent(CustomNotification message) {
        // The handled flag is not used.
        handleRabbitCustomNotification(message);
    }

    /**
     * 处理自定义通知消息
     */
    private boolean handleRabbitCustomNotification(CustomNotification message) {
        // message must be non-null, since getContent is called on it directly. Empty content does
        // nothing and returns false.
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            BaseCustomMsg parse = CustomMsgParser.parseMsg(content);
            // Content the parser cannot turn into a custom message ends handling.
            if (parse == null) {
                return false;
            } else if (parse instanceof PaymentMsg) {
                PaymentMsg paymentMsg = (PaymentMsg) parse;
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    Navigator.openRecharge(activity, String.valueOf(paymentMsg.recharge));
                    activity.finish();
                }
                MyAccount myAccount = PayBiz.getMyAccount();
                if(myAccount != null){
                    myAccount.realmSet$gold(paymentMsg.goldcoin);
                    PayBiz.setMyAccount(myAccount);
                }
                return true;
            }else if(parse instanceof PaymentVIPMsg){
                PaymentVIPMsg paymentMsg = (PaymentVIPMsg)parse;
                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo != null){
                    userInfo.realmSet$vip(paymentMsg.vip);
                    UserBiz.setUserInfo(userInfo);
                }
                return true;
            }else if(parse instanceof VideoVerifyMsg){
                VideoVerifyMsg videoMsg = (VideoVerifyMsg)parse;
                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo != null){
                    // Only status 1 marks the user as video-verified. Any other value, for example
                    // 2, stores 0.
                    userInfo.realmSet$videoVerified(videoMsg.status==1?1:0);
                    UserBiz.setUserInfo(userInfo);
                }
                return true;
            }
            else if (parse instanceof RedPacketMsg){
                // The top activity must be a FragmentActivity, because its fragment manager is
                // used to show the dialog.
                RedPacketMsg redPacketMsg = (RedPacketMsg)parse;
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null &&!activity.isFinishing()){
                    new RedPacketDialog().setOpened(false).setRedpacket(redPacketMsg.toRedpacket()).show(((FragmentActivity)activity).getSupportFragmentManager(), null);
                }
                return true;
            }else if ("TaskAd".equals(parse.cmd)){
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null&&!activity.isFinishing() && !AVChatProfile.getInstance().isAVChatting()){
                    try {
                        WatchAdDialog watchAdDialog = new WatchAdDialog(activity,(TaskAdMsg)parse);
                        watchAdDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else if (parse instanceof GuardMsg){
                GuardMsg guardMsg = (GuardMsg)parse;
                GuardUtils.showGuardSuccessDialog(guardMsg);
            }else if (parse instanceof UpdateExtMsg) {
                UpdateExtMsg updateExtMsg = (UpdateExtMsg) parse;
                // The JSON is stored under the user id as the key, so each user keeps only the
                // latest update.
                PropertiesUtil.getInstance().setString(updateExtMsg.userid,parse.toJson(false));
            }else if ("FULLSCREEN".equals(parse.cmd)){
                FullScreenMsg fullScreenMsg = (FullScreenMsg) parse;
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null&&!activity.isFinishing() && activity instanceof MainActivity){
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!TextUtils.isEmpty(fullScreenMsg.target)) {
                        mainActivity.loadUrl(fullScreenMsg.target);
                    }
                }
            } else if ("CUSTOM_BOX".equals(parse.cmd)){
                CommonTextMsg textMsg = (CommonTextMsg) parse;
                if (textMsg.errorDialogInfo == null){
                    return true;
                }
                if (String.valueOf(207).equals(textMsg.code)||String.valueOf(208).equals(textMsg.code)){
                    MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        mainActivity.onCommonTextMsg(textMsg);
                    }
                }else {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null && !activity.isFinishing()) {
                        new ErrorCode207Dialog().setErrorDialogInfo(textMsg.errorDialogInfo).show(((FragmentActivity)activity).getSupportFragmentManager(), null);
                    }
                }
            } else if ("video_joinroom_invite".equals(parse.cmd)) {
                if (!AVChatProfile.getInstance().isAVChatting()) {
                    FastVideoFloatManager.getInstance().showInvite((FastVideoInviteMsg) parse);
                }
            }else if ("SYSTEM_PROMPT".equals(parse.cmd)) {
                GlobalTipsMsg globalTipsMsg = (GlobalTipsMsg)parse;
                Message msg = new Message();
                msg.what = globalTipsMsg.code;
                if (globalTipsMsg.code == 202) {
                    ErrorButtonInfo errorButtonInfo = new ErrorButtonInfo();
                    errorButtonInfo.content = globalTipsMsg.content;
                    errorButtonInfo.button = globalTipsMsg.button;
                    msg.obj = errorButtonInfo;
                }else if (globalTipsMsg.code == 207){
                    msg.obj = globalTipsMsg.data_err;
                }else if (globalTipsMsg.code == 200||globalTipsMsg.code == 201){
                    msg.obj = globalTipsMsg.content;
                }
                if(SpecialRespCodeHandler.getHandler() != null){
                    SpecialRespCodeHandler.sendMsg(msg);
                }
            }else if ("TOOLTIP_DOT".equals(parse.cmd)){
                // Hands the tooltip data to BlogUnreadManager.
                BlogUnreadManager.getInstance().onNewMessage((ToolTipsMsg)parse);
            }else if ("show_luck_draw".equals(parse.cmd)||"hidden_luck_draw".equals(parse.cmd)){
                InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
                if ("show_luck_draw".equals(parse.cmd)){
                    initConfig.realmSet$is_frist_pay("1");
                }else {
                    initConfig.realmSet$is_frist_pay("0");
                }
                DbCacheManager.getInstance().setInitConfig(initConfig);
            }else if ("check_id_card".equals(parse.cmd)) {
                UserCardVerifyMsg cardVerifyMsg = (UserCardVerifyMsg) parse;
                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo == null) {
                    return false;
                }
                Activity activity = ActivityStack.getInstance().getTopActivity();
                LoadingDialog2 loadingDialog = new LoadingDialog2(activity);
                FaceVerifyHelper faceVerifyHelper = FaceVerifyHelper.createForCardVerify(activity, cardVerifyMsg.name, cardVerifyMsg.id_card);
                faceVerifyHelper.setLoadingDialog(loadingDialog);
                faceVerifyHelper.startVerify(userInfo.realmGet$avatar());
            } else if (parse instanceof CommonTextMsg){
                CommonTextMsg commonTextMsg = (CommonTextMsg) parse;
                if(commonTextMsg.text_ext.equals("custom_sayhello")){
                }
            }
        }
        // Only the payment, VIP, video-verify, red-packet and empty CUSTOM_BOX paths return true.
        // Every other path ends here with false.
        return false;
    }
}
