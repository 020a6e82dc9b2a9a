package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A link (co-host) message of a live room; the cmd says which step (e.g. Living_AgreeConnectVideo).
 */
public class LiveLinkMsg extends BaseCustomMsg {

    public LiveLinkMsg(String cmd) {
        super(cmd);
    }
}
