package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.pingan.baselibs.base.BaseFrameView;

/**
 * Base of the views shown once a call is connected (video or voice): it holds the call and the
 * callback to the call screen, and receives the call's events.
 */
public abstract class BaseControllerView extends BaseFrameView {

    protected AvCallConfig callConfig;
    protected AvCallControlCallback controlCallback;

    public BaseControllerView(Context context) {
        super(context);
    }

    public BaseControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallConfig(AvCallConfig callConfig) {
        this.callConfig = callConfig;
    }

    public void setControlCallback(AvCallControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }

    /** The legacy call's presenter; NERTC controllers do without it. */
    public abstract void setpresenter(AvCallPresenter presenter);

    /** A user joined the call (the peer, or null when unknown). */
    public abstract void onUserJoin(String account);

    /** The call is connected. */
    public abstract void onCallEstablished();

    /** A custom notification arrived during the call. */
    public abstract void onNewNotification(BaseCustomMsg msg);

    /** The server rolled the dice: send them to the peer. */
    public abstract void sendDice(String dice);

    /** Following the peer succeeded. */
    public abstract void focusSuccess();

    public abstract void onActivityResume();

    public abstract void onActivityStop();

    /** The peer turned its camera on. */
    public void peerVideoOn() {
    }

    /** The peer turned its camera off. */
    public void peerVideoOff() {
    }

    /** True while the local camera is on; a voice call has none. */
    public boolean isOpenVideo() {
        return false;
    }
}
