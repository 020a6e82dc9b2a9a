package com.netease.nim.demo;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Registers the IM-wide observers of the main process: an incoming legacy audio/video call opens
 * the call screen, or is hung up while another call is going on; a call the caller hangs up before
 * its screen came up is marked cancelled, so the screen closes at once.
 */
public class NIMInitManager {

    private static final NIMInitManager INSTANCE = new NIMInitManager();

    private boolean registered;

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    private final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            if (data == null) {
                return;
            }
            if (AVChatProfile.getInstance().isAVChatting()) {
                // Already in a call: the new call is hung up at once.
                AVChatManager.getInstance().hangUp2(data.getChatId(), null);
                return;
            }
            AVChatProfile.getInstance().launchIncoming(DemoCache.getContext(), data);
        }
    };

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            AVChatProfile profile = AVChatProfile.getInstance();
            if (event != null && !profile.isAVChatting() && event.getChatId() == profile.getChatId()) {
                profile.setCancel(true);
            }
        }
    };

    public void init(boolean register) {
        if (registered == register) {
            return;
        }
        registered = register;
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
    }
}
