package cn.galnenix.ss.mvp.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.mvp.view.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Callbacks for a chat room speaker screen; messages arrive either as a list of IMMessage or as
 * one parsed custom message.
 */
public interface ChatRoomSpeakerView extends BaseView {

    void showMessages(List<IMMessage> messages);

    void showCustomMessage(BaseCustomMsg message);

    /**
     * Passes a String to Integer map plus the mixed audio volume.
     */
    void onReportSpeaker(Map<String, Integer> speakers, int mixedAudioVolume);
}
