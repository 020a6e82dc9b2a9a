/*
 * Sets up the instant-messaging SDK and its UI kit for the app: push settings, session
 * customizations, message renderers, login and logout, and the audio/video call module. init
 * builds the push and SDK options, then either fully initializes or only configures, depending on
 * the stored agreement flag. After a config-only start, initIfNeeded later finishes
 * initialization. Both paths run setupMainProcess and set the shared sdkInitialized flag.
 * setupMainProcess reaches initUiKit, which installs the listeners, view holders and forward
 * filter. loginAsync wraps the SDK login in an RxJava Single, and initVideoCall configures the
 * call module with a token service backed by a backend request.
 */
package cn.galnenix.ss.nim;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.module.club.activity.BaseTeamActivity;
import cn.galnenix.ss.module.club.activity.ClubAvActivity;
import cn.galnenix.ss.module.club.activity.ClubAvPublicActivity;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderBlog;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderClubInvite;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderCommonText;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderDefCustom;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderDice;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderGift;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderNertcCall;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderPic;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderRandomPrizeBox;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderRichText;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderSticker;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderTeamRedPacket;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderTipsText;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderUserInfo;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewHolderWordAudio;
import cn.galnenix.ss.nim.custommsg.msgviewholder.MsgViewTipsUrlText;
import cn.galnenix.ss.session.CallHelper;
import cn.galnenix.ss.utils.DeviceRomUtils;

import com.elvishew.xlog.XLog;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.NIMInitManager;
import com.netease.nim.demo.NimSDKOptionConfig;
import com.netease.nim.demo.chatroom.ChatRoomSessionHelper;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.contact.activity.RobotProfileActivity;
import com.netease.nim.demo.event.DemoOnlineStateContentProvider;
import com.netease.nim.demo.mixpush.DemoPushContentProvider;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.CustomAttachment;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.StickerAttachment;
import com.netease.nim.uikit.rabbit.custommsg.msg.BlogChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.NimUserInfoMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsUrlTextMsg;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.yunxin.nertc.nertcvideocall.model.UIService;
import com.netease.yunxin.nertc.nertcvideocall.model.VideoCallOptions;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ResourceUtils;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.util.List;
import java.util.Map;

public class NimManager {

    /**
     * Set to true only after the SDK has been initialized and setupMainProcess has run, either in
     * init's full path or in initIfNeeded; initIfNeeded reads it to avoid a second initialization.
     */
    private static boolean sdkInitialized = false;

    /**
     * Must run before any other use of the SDK. It builds push and SDK options, then takes one of
     * two paths based on the stored agreement flag: a full init, or config only. With the flag
     * false, nothing in setupMainProcess has run yet, so initIfNeeded has to be called later.
     */
    public static void init(Context context) {
        DemoCache.setContext(context);
        MixPushConfig mixPushConfig = new MixPushConfig();
        // This same device check decides whether setupMainProcess initializes ActivityMgr. On
        // matching devices this push channel gets empty certificate and app id values instead of
        // the configured ones.
        if (DeviceRomUtils.isHonorNonMagicOs()) {
            mixPushConfig.hwCertificateName = "";
            mixPushConfig.hwAppId = "";
        } else {
            mixPushConfig.hwCertificateName = "吹聊huawei推送";
            mixPushConfig.hwAppId = "YOUR_HW_APP_ID";
        }

        // 小米离线推送证书
        mixPushConfig.xmCertificateName = "吹聊xiaomi推送";
        mixPushConfig.xmAppId = "YOUR_XM_APP_ID";
        mixPushConfig.xmAppKey = "YOUR_XM_APP_KEY";

        // 魅族离线推送证书
        mixPushConfig.mzCertificateName = "";
        mixPushConfig.mzAppId = "";
        mixPushConfig.mzAppKey = "";

        // OPPO离线推送证书
        mixPushConfig.oppoAppId = "YOUR_OPPO_APP_ID";
        mixPushConfig.oppoAppKey = "YOUR_OPPO_APP_KEY";
        mixPushConfig.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        mixPushConfig.oppoCertificateName = "吹聊oppo推送";

        // VIVO离线推送证书
        mixPushConfig.vivoCertificateName = "吹聊vivo推送";

        // The push config is attached to the options object returned here, so it must be filled in
        // before the options reach NIMClient.init or NIMClient.config.
        SDKOptions sdkOptions = NimSDKOptionConfig.getSDKOptions(context);
        // 配置第三方推送
        sdkOptions.mixPushConfig = mixPushConfig;

        //是否禁用SDK内点击Push后自动唤醒APP的功能
        sdkOptions.disableAwake = true;

        sdkOptions.notifyStickTopSession = false;
        // 已同意用户协议时完整初始化，否则仅做配置
        if (PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false)) {
            // Full path. buildLoginInfo returns null when no stored user id or token exists, and
            // that null is passed straight to the SDK. The flag is set only after setupMainProcess
            // finishes.
            NIMClient.init(context, buildLoginInfo(), sdkOptions);
            setupMainProcess(context);
            sdkInitialized = true;
        } else {
            // Config-only path. sdkInitialized stays false here, so a later initIfNeeded call
            // completes the setup through initSDK and setupMainProcess.
            NIMClient.config(context, buildLoginInfo(), sdkOptions);
        }
    }

    /**
     * 若尚未初始化，则初始化SDK。
     */
    public static void initIfNeeded(Context context) {
        // After init's full path the flag is already true, so this returns without touching the
        // SDK again.
        if (sdkInitialized) {
            return;
        }
        // Completes the initialization that NIMClient.config in init only prepared; the
        // process-level setup follows.
        NIMClient.initSDK();
        setupMainProcess(context);
        sdkInitialized = true;
    }

    /**
     * The custom push content provider is installed in every process. All other setup below runs
     * only in the main process, so other processes get no UI kit, observers or pinyin data.
     */
    public static void setupMainProcess(Context context) {
        // 自定义推送文案
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        if (NIMUtil.isMainProcess(context)) {
            if (!DeviceRomUtils.isHonorNonMagicOs()){
                // Skipped on the same devices where init assigns empty values to the first push
                // channel. ActivityMgr is handed the application object rather than the given
                // context.
                ActivityMgr.INST.init(AppContextHolder.getApplication());
            }
            // The pinyin data is initialized with the context before it is validated; validate
            // depends on init having run first.
            PinYin.init(context);
            PinYin.validate();
            // 初始化UIKit模块
            initUiKit(context);
            // 关闭通知栏提醒
            NIMClient.toggleNotification(false);
            NIMInitManager.getInstance().init(true);
            // 注册自定义通知及消息的观察者
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new GlobalCustomNotificationObserver(), true);
            // Both observers are registered with true and never unregistered here, so they stay
            // active for the life of the main process.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new GlobalCustomMsgObserver(), true);
        }
    }

    // 无有效登录信息时返回 null
    public static LoginInfo buildLoginInfo() {
        LoginInfo info = null;

        // Reads the app's own stored login record, a different LoginInfo type from the SDK one.
        // Its user id is used as the IM account and its imtoken as the IM token.
        com.dalretec.modellib.data.model.LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo != null) {
            String imAccid = loginInfo.realmGet$userid();
            String imToken = loginInfo.realmGet$imtoken();
            // Both values must be non-empty, or the method returns null. For example, userid "Abc"
            // and token "t" set the cached account to "abc" while the returned LoginInfo keeps
            // "Abc".
            if (!TextUtils.isEmpty(imAccid) && !TextUtils.isEmpty(imToken)){
                DemoCache.setAccount(imAccid.toLowerCase());
                info = new LoginInfo(imAccid, imToken);
            }
        }
        return info;
    }


    /**
     * Order matters here. The UI kit is initialized first, then SessionHelper.init, and only then
     * are the customization objects obtained from SessionHelper changed. The assignments below
     * therefore replace whatever SessionHelper.init put in those fields.
     */
    private static void initUiKit(Context context) {
        // 初始化
        NimUIKit.init(context, buildUiKitOptions(context));

        // IM 会话窗口的定制初始化。
        SessionHelper.init();

        // 头像点击事件监听
        setSessionListener();

        // Clears the actions field of the one-to-one customization, overriding any value
        // SessionHelper.init stored there.
        SessionHelper.getP2pCustomization().actions = null;
        // Gift button in one-to-one chats opens the gift shop with scene "user". The context is
        // cast to FragmentActivity, so the calling screen must be one. Only this variant also
        // records an analytics event.
        SessionHelper.getP2pCustomization().onSendGiftButtonClickListener = new SessionCustomization.GiftButtonClickListener() {
            @Override
            public void onClick(Context context, String sessionId, GiftChatMsg lastComboGift,
                                MsgUserInfo choseUser, GiftShopListener giftShopListener) {
                new GiftShopDialog()
                        .setForward(sessionId)
                        .setScene("user")
                        .setLastComboGift(lastComboGift)
                        .setChoseUser(choseUser)
                        .setGiftShopListener(giftShopListener)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), null);
                UMengAgentUtil.addMobileClickAgent(context, "ChatPage_GiftClick");
            }
        };
        // Team chats use the same dialog with scene "room" and record no analytics event.
        SessionHelper.getTeamCustomization().onSendGiftButtonClickListener = new SessionCustomization.GiftButtonClickListener() {
            @Override
            public void onClick(Context context, String sessionId, GiftChatMsg lastComboGift,
                                MsgUserInfo choseUser, GiftShopListener giftShopListener) {
                new GiftShopDialog()
                        .setForward(sessionId)
                        .setScene("room")
                        .setLastComboGift(lastComboGift)
                        .setChoseUser(choseUser)
                        .setGiftShopListener(giftShopListener)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), null);
            }
        };
        // The two call buttons differ only in the AVChatType passed to CallHelper: VIDEO here,
        // AUDIO in the next listener.
        SessionHelper.getP2pCustomization().onVideoCallButtonClickListener = new SessionCustomization.ExtraButtonClickListener() {
            @Override
            public void onClick(Activity activity, View view, String account) {
                CallHelper.startCall(activity, account, AVChatType.VIDEO);
            }
        };
        SessionHelper.getP2pCustomization().onVoiceCallButtonClickListener = new SessionCustomization.ExtraButtonClickListener() {
            @Override
            public void onClick(Activity activity, View view, String account) {
                CallHelper.startCall(activity, account, AVChatType.AUDIO);
            }
        };
        // Call-screen sessions open the gift shop with scene "call", again requiring a
        // FragmentActivity context.
        SessionHelper.getAvChatCustomization().onSendGiftButtonClickListener = new SessionCustomization.GiftButtonClickListener() {
            @Override
            public void onClick(Context context, String sessionId, GiftChatMsg lastComboGift,
                                MsgUserInfo choseUser, GiftShopListener giftShopListener) {
                new GiftShopDialog()
                        .setForward(sessionId)
                        .setScene("call")
                        .setLastComboGift(lastComboGift)
                        .setChoseUser(choseUser)
                        .setGiftShopListener(giftShopListener)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), null);
            }
        };

        ChatRoomSessionHelper.init();

        // 设置用户状态提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());

        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser<>());

        // 注册自定义消息的ViewHolder
        registerViewHolders();

        // 转发过滤处理
        registerMsgForwardFilter();

    }

    /**
     * Replaces the UI kit's avatar handling. Single clicks route by robot status and session type,
     * and long clicks are only used in team sessions.
     */
    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 点击机器人头像
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In) {
                    // Applies only to incoming robot messages. If the robot itself sent one, its
                    // profile opens and handling stops. Otherwise the message falls through to the
                    // team or one-to-one handling below.
                    RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                    if (attachment.isRobotSend()) {
                        RobotProfileActivity.start(context, attachment.getFromRobotAccount());
                        return;
                    }
                }
                // In team sessions, clicks on the user's own avatar do nothing. Others open a
                // dialog or an avatar callback, depending on whether the context is a
                // TeamMessageActivity or a BaseTeamActivity. Any other context type is ignored.
                // Non-team sessions open the user detail page.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    // 群里面，进入个人信息详情
                    String fromAccount = message.getFromAccount();
                    if (fromAccount.equals(NimUIKit.getAccount())) {
                        return;
                    }
                    if (context != null)
                        if (context instanceof TeamMessageActivity) {
                            ((TeamMessageActivity) context).showPersonalInfoDialog(fromAccount);
                        } else if (context instanceof BaseTeamActivity) {
                            ((BaseTeamActivity) context).onAvatarClick(fromAccount);
                        }
                } else {
                    // 点击用户头像，进入个人详情
                    Navigator.openUserDetail(context, message.getFromAccount());
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // Long-click only acts in team sessions and never on the user's own avatar. It
                // triggers an @-mention of the sender in the three supported activity types and
                // does nothing for one-to-one chats or other contexts.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    String fromAccount = message.getFromAccount();
                    if (fromAccount.equals(NimUIKit.getAccount())) {
                        return;
                    }
                    if (context != null && context instanceof TeamMessageActivity) {
                        ((TeamMessageActivity) context).aitUser(message);
                    } else if (context != null && context instanceof ClubAvActivity) {
                        ((ClubAvActivity)context).aitUser(message);
                    } else if (context != null && context instanceof ClubAvPublicActivity) {
                        ((ClubAvPublicActivity)context).aitUser(message);
                    }
                }
            }
        });
    }

    private static UIKitOptions buildUiKitOptions(Context context) {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(context) + "/app";
        return options;
    }

    private static void registerViewHolders() {
        // This registry maps attachment classes to item view holders. The registerCommonTextHolder
        // calls further down map string keys instead, which lets several CommonTextMsg variants
        // share one attachment class.
        NimUIKit.registerMsgItemViewHolder(CommonTextMsg.class, MsgViewHolderCommonText.class);
        NimUIKit.registerMsgItemViewHolder(NetCallAttachment.class, MsgViewHolderNertcCall.class);
        NimUIKit.registerMsgItemViewHolder(GiftChatMsg.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(PicChatMsg.class, MsgViewHolderPic.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketMsg.class, MsgViewHolderTeamRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(TipsTextMsg.class, MsgViewHolderTipsText.class);
        NimUIKit.registerMsgItemViewHolder(TipsUrlTextMsg.class, MsgViewTipsUrlText.class);
        NimUIKit.registerMsgItemViewHolder(NimUserInfoMsg.class, MsgViewHolderUserInfo.class);
        NimUIKit.registerMsgItemViewHolder(BlogChatMsg.class, MsgViewHolderBlog.class);
        NimUIKit.registerMsgItemViewHolder(RichTextMsg.class, MsgViewHolderRichText.class);
        //register default custom attachment
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderDefCustom.class);
        //register custom sticker
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        // Common-text messages are dispatched by key. Both "sixin_audio" and "shouye_audio" render
        // with the same word-audio holder.
        NimUIKit.registerCommonTextHolder("LIVE_DICE", MsgViewHolderDice.class);
        NimUIKit.registerCommonTextHolder("sixin_audio", MsgViewHolderWordAudio.class);
        NimUIKit.registerCommonTextHolder("shouye_audio", MsgViewHolderWordAudio.class);
        NimUIKit.registerCommonTextHolder("invite_club", MsgViewHolderClubInvite.class);
        NimUIKit.registerCommonTextHolder("random_box", MsgViewHolderRandomPrizeBox.class);
    }

    /**
     * shouldIgnore returns true to keep a message out of forwarding. For example, an incoming
     * image still downloading (transferring) or whose download failed is ignored. An outgoing
     * image is never excluded by that first check, whatever its attachment status.
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getDirect() == MsgDirectionEnum.In &&
                        (message.getAttachStatus() == AttachStatusEnum.transferring || message.getAttachStatus() == AttachStatusEnum.fail)) {
                    // 接收的消息附件未下载完成或下载失败，过滤掉
                    return true;
                }
                // Any custom-type message with a non-null attachment is excluded. A custom message
                // can only pass this check if its attachment is null.
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                    // 自定义消息且附件已解析，过滤掉
                    return true;
                }
                // The attachment is cast only after the type check and null check. That limits the
                // cast to robot messages that actually carry an attachment.
                if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    // 机器人发送的消息，过滤掉
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 登录
     */
    public static Single<LoginInfo> loginAsync(String account, String token) {
        // The Single is lazy. Login starts only on subscribe, and each new subscription starts a
        // new SDK login. On success it turns off notifications, caches the account as given
        // without lowercasing, persists account and token, and then emits.
        return Single.create(new SingleOnSubscribe<LoginInfo>() {
            @Override
            public void subscribe(SingleEmitter<LoginInfo> emitter) throws Exception {
                RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Notifications are turned off again after login, matching the setting in
                        // setupMainProcess.
                        NIMClient.toggleNotification(false);
                        DemoCache.setAccount(account);
                        saveLoginInfo(account, token);
                        emitter.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        XLog.e("nim login failed, code: %s", code);
                        // A failure code becomes an ApiError carrying that code. Its message is
                        // the localized login_failed text followed by the numeric code, so code
                        // 302 yields that text ending in 302.
                        ApiError error = new ApiError(code, ResourceUtils.getString(R.string.login_failed) + ",云信错误code:" + code);
                        emitter.onError(error);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        XLog.e("nim login exception, exception: %s", exception);
                        emitter.onError(exception);
                    }
                };
                // IM 登录
                AbortableFuture<LoginInfo> future = NimUIKit.login(new LoginInfo(account, token), callback);

                // Registered after the login call, so disposing the subscriber aborts the pending
                // login future.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        // 登录过程中退出，取消登录
                        future.abort();
                    }
                });
            }
        });
    }

    private static void saveLoginInfo(final String account, final String token) {
        // Persists the credentials to Preferences. This is separate from the in-memory DemoCache
        // account set just before in loginAsync.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * 注销
     */
    public static void logout() {
        // The UI kit logs out first, then the in-memory cache and the drop manager are cleared.
        // Only the final SDK auth logout is wrapped, and a failure there is logged and never
        // propagated to the caller.
        NimUIKit.logout();
        DemoCache.clear();
        DropManager.getInstance().destroy();

        try {
            NIMClient.getService(AuthService.class).logout();
        } catch (Exception e) {
            Log.e("logout", "NIMClient logout failed");
        }

    }

    // 初始化音视频呼叫
    public static void initVideoCall(Context context) {

        try {
            // The app key and UI service must be set on the shared call instance first. The
            // timeout of 30000 ms (30 seconds) and the token service are applied to that same
            // instance afterwards.
            setupVideoCallAppKey(context);
            // 设置呼叫超时时间
            NERTCVideoCall.sharedInstance().setTimeOut(30000L);

            // 设置token获取服务
            NERTCVideoCall.sharedInstance().setTokenService((account, callback) -> requestCallToken(context, account, callback));

        } catch (Exception ex) {

        }
    }

    /**
     * The SDK supplies a numeric account, which is sent to the backend as a string. The "token"
     * entry of the response map is passed to the callback. A missing entry yields a null token,
     * and a request error reports failure code -1.
     */
    private static void requestCallToken(Context context, long account, RequestCallback callback) {
        VideoBiz.getCallToken(String.valueOf(account))
                .toFlowable()
                .subscribe(new BaseRequestObserver<Map>() {

                    @Override
                    public void onSafeNext(Map map) {
                        super.onSafeNext(map);
                        String token = (String) map.get("token");
                        // Both outcomes are posted to the context's main looper, so the SDK
                        // callback always runs on the main thread no matter where the response
                        // arrives.
                        new Handler(context.getMainLooper()).post(()-> {
                            callback.onSuccess(token);
                        });
                    }
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        new Handler(context.getMainLooper()).post(()-> {
                            callback.onFailed(-1);
                        });
                    }
                });
    }


    /**
     * The app key is read from the manifest meta-data entry com.netease.nim.appKey. If the package
     * lookup fails, the stack trace is printed and the call module is left unconfigured.
     */
    public static void setupVideoCallAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("com.netease.nim.appKey");

            // 初始化音视频呼叫模块
            VideoCallOptions options = new VideoCallOptions(null, new UIService() {
                @Override
                public Class getOneToOneAudioChat() {
                    return NertcCallActivity.class;
                }

                @Override
                public Class getOneToOneVideoChat() {
                    return NertcCallActivity.class;
                }

                @Override
                public Class getGroupVideoChat() {
                    // No group video screen is supplied, and startContactSelector below does
                    // nothing.
                    return null;
                }

                @Override
                public int getNotificationIcon() {
                    return R.drawable.ic_logoaaa;
                }

                @Override
                public int getNotificationSmallIcon() {
                    return R.drawable.ic_logoaaa;
                }

                @Override
                public void startContactSelector(Context context, String roomId, List<String> selectedUser,
                                                 int requestCode) {

                }
            }, null);
            // The application context is passed, so the shared call instance does not hold a
            // reference to an activity.
            NERTCVideoCall.sharedInstance().setupAppKey(context.getApplicationContext(), appKey, options);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of initVideoCall; it releases the shared call instance that setupVideoCallAppKey
     * and initVideoCall configured.
     */
    public static void destroyVideoCall(){
        // 释放音视频实例
        NERTCVideoCall.destroySharedInstance();
    }

}
