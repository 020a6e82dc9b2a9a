package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.TeamInputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.common_words.UsefulLanguageActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-to-one chat: the message list of the session (arguments "account", "type",
 * "anchor", "customization") above the input panel. A message is recorded with the server first
 * and then sent through the IM with the server's answer in its remote extension. The gift and
 * call buttons run the customization's listeners; the common phrases picked on the phrases
 * screen (results "result_msg", "file_msg", "pic_msg") are sent as messages too.
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private Container container;
    private MessageListPanelEx messageListPanel;
    private TeamInputPanel inputPanel;
    private View rootView;

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messageListPanel != null && messages != null && !messages.isEmpty()) {
                messageListPanel.onIncomingMessage(messages, false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, parent, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        sessionId = arguments.getString("account");
        Serializable type = arguments.getSerializable("type");
        sessionType = type instanceof SessionTypeEnum ? (SessionTypeEnum) type : SessionTypeEnum.P2P;
        customization = (SessionCustomization) arguments.getSerializable("customization");
        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");

        container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        inputPanel = new TeamInputPanel(container, rootView, getActionList());
        inputPanel.setCustomization(customization);
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        initExtraButtons();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    private void initExtraButtons() {
        View gift = rootView.findViewById(R.id.buttonGift);
        View video = rootView.findViewById(R.id.buttonVideoCall);
        View voice = rootView.findViewById(R.id.buttonVoiceCall);
        final SessionCustomization c = customization;
        gift.setVisibility(c != null && c.onSendGiftButtonClickListener != null ? View.VISIBLE : View.GONE);
        video.setVisibility(c != null && c.onVideoCallButtonClickListener != null ? View.VISIBLE : View.GONE);
        voice.setVisibility(c != null && c.onVoiceCallButtonClickListener != null ? View.VISIBLE : View.GONE);
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showgiftpop();
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c.onVideoCallButtonClickListener.onClick(getActivity(), v, sessionId);
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c.onVoiceCallButtonClickListener.onClick(getActivity(), v, sessionId);
            }
        });
        // The common phrases screen, for a phrase to send (onActivityResult -> sendPickedPhrase).
        rootView.findViewById(R.id.buttonWords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsefulLanguageActivity.startToAddWords(getActivity());
            }
        });
    }

    /**
     * Opens the gift shop for the peer (as the gift button does), when the session has one.
     */
    public void showgiftpop() {
        if (customization != null && customization.onSendGiftButtonClickListener != null && getActivity() != null) {
            customization.onSendGiftButtonClickListener.onClick(getActivity(), sessionId, null, null, null);
        }
    }

    private List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return (inputPanel != null && inputPanel.collapse(true))
                || (messageListPanel != null && messageListPanel.onBackPressed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (messageListPanel != null) {
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (data != null && resultCode == android.app.Activity.RESULT_OK) {
            sendPickedPhrase(data);
        }
    }

    /**
     * A phrase picked on the common phrases screen: a text, a voice clip or a picture.
     */
    private void sendPickedPhrase(Intent data) {
        Serializable text = data.getSerializableExtra("result_msg");
        if (text instanceof CommonTextMsg) {
            sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, ((CommonTextMsg) text).msg, (CommonTextMsg) text));
            return;
        }
        Serializable file = data.getSerializableExtra("file_msg");
        if (file instanceof File) {
            long duration = data.getLongExtra("duration", 0);
            sendMessage(MessageBuilder.createAudioMessage(sessionId, sessionType, (File) file, duration));
            return;
        }
        String picture = data.getStringExtra("pic_msg");
        if (!TextUtils.isEmpty(picture)) {
            com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg pic = new com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg();
            pic.pic_url = picture;
            sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, null, pic));
        }
    }

    @Override
    public boolean sendMessage(final IMMessage message) {
        appendPushConfig(message);
        String textExt = message.getAttachment() instanceof CommonTextMsg ? ((CommonTextMsg) message.getAttachment()).text_ext : null;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        NearbyBiz.sendChatMsg(sessionId, message.getContent(), timestamp, message.getMsgType().name(), textExt)
                .subscribe(new BaseRespObserver<SendMsgResult>() {
                    @Override
                    public void onSuccess(SendMsgResult result) {
                        Map<String, Object> map = message.getRemoteExtension();
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        map.put("minute_beike", result.minute_beike);
                        map.put("minute_after_beike", result.minute_after_beike);
                        map.put("minute_text", result.minute_text);
                        map.put("minute_after_text", result.minute_after_text);
                        map.put("text_ext", result.text_ext);
                        map.put("expire_time", result.expire_time);
                        map.put("ext_field", result.ext_field);
                        message.setRemoteExtension(map);
                        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                refresh(message);
                            }

                            @Override
                            public void onFailed(int code) {
                                message.setStatus(MsgStatusEnum.fail);
                                refresh(message);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                onFailed(-1);
                            }
                        });
                        if (messageListPanel != null) {
                            messageListPanel.onMsgSend(message);
                        }
                        if (inputPanel != null) {
                            inputPanel.restoreText(true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                    }
                });
        return true;
    }

    private void refresh(IMMessage message) {
        if (messageListPanel != null && !isDestroyed()) {
            messageListPanel.refreshMsg(message);
        }
    }

    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider provider = NimUIKitImpl.getCustomPushContentProvider();
        if (provider != null) {
            String content = provider.getPushContent(message);
            if (content != null) {
                message.setPushContent(content);
            }
        }
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfoList) {
        return sendMessage(message);
    }

    @Override
    public void onInputPanelExpand() {
        if (messageListPanel != null) {
            messageListPanel.scrollToBottom();
        }
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        return inputPanel == null || !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }
}
