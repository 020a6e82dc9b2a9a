/*
 * Base view for live rooms. It receives IM messages through a ChatObserverPresenter and passes
 * only those from this room's team session to handleMessage. Tips from the presenter show as
 * toasts and close any loading dialog. On init it reads an optional shot interval from the init
 * config.
 */
package cn.galnenix.ss.agroom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import cn.galnenix.ss.mvp.presenter.ChatObserverPresenter;
import cn.galnenix.ss.mvp.view.MsgListView;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;

import java.util.List;

public class BaseAvLiveView extends BaseFrameView implements MsgListView {
    /**
     * Protected state for subclasses; liveInfo sets which room's messages are accepted.
     */
    protected boolean isAnchor = false;
    protected LiveCommonInfo liveInfo;
    protected LoadingDialog2 loadingDialog;
    protected ChatObserverPresenter<MsgListView> presenter;
    protected InitConfig initConfig;

    public BaseAvLiveView(Context context) {
        super(context);
    }

    public BaseAvLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAvLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Default of 30, replaced in init() by a nonzero configured value.
     */
    private int shotInterval = 30;

    @Override
    protected void init() {
        super.init();
        // Use the configured shot interval when one is set
        if (initConfig != null && initConfig.config != null) {
            InitConfig_Config_Pron pron = initConfig.config.pron;
            // Zero counts as unset: a shotinterval of 0 keeps 30, while 45 sets it to 45.
            if (pron != null && pron.shotinterval != 0) {
                shotInterval = pron.shotinterval;
            }
        }
        // The presenter is built with this view as its MsgListView, and its results arrive through
        // the onTipMsg and showMessages callbacks below.
        presenter = new ChatObserverPresenter<>(this);
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The cast fails with ClassCastException if the view's context is not an Activity.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
        // Every tip also ends the loading state, whether it reports success or failure.
        hideLoading();
    }

    @Override
    public void onTipMsg(int msgId) {
        ToastUtil.showToastRes(msgId);
        hideLoading();
    }

    @Override
    public void showCustomMsg(BaseCustomMsg customMsg) {
    }

    @Override
    public void showMessages(List<IMMessage> messages) {
        // Null or empty batches are ignored.
        if (messages != null && !messages.isEmpty()) {
            for (IMMessage message : messages) {
                if (isMyMessage(message)) {
                    handleMessage(message);
                }
            }
        }
    }


    public boolean isMyMessage(IMMessage message) {
        // Accepts only team messages whose session id equals the room's msgroomId; while liveInfo
        // is null, every message is rejected.
        return liveInfo != null && message != null && message.getSessionType() == SessionTypeEnum.Team && message.getSessionId() != null && message.getSessionId().equals(liveInfo.msgroomId);
    }

    /**
     * Empty hook; subclasses override it to react to this room's messages.
     */
    protected void handleMessage(IMMessage message) {

    }

}
