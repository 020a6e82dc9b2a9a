package cn.galnenix.ss.mvp.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.pingan.baselibs.base.mvp.view.BaseView;

/**
 * Call callbacks; FastVideoView extends this interface, so a method added here must be implemented
 * by both kinds of view.
 */
public interface AVChatView extends BaseView {

    void onCallEstablished();

    /**
     * Reports whether the snapshot for this account succeeded, and which file it produced.
     */
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onDisconnectServer(int code);

    void notifyCapturerConfigChange();

    void onNewNotification(BaseCustomMsg customMsg);

    void onUserJoined(String account);

    /**
     * The int event goes with the account that left.
     */
    void onUserLeave(String account, int event);

    void peerVideoOn();

    void peerVideoOff();

    void onRemoteStatusChanged(int status);

    /**
     * The one callback that returns a value: a boolean for each frame, with the maybeDualInput flag
     * passed in.
     */
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);
}
