package com.netease.nim.uikit.business.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open message lists that a message changed (e.g. its local extension) so that they
 * redraw its row.
 */
public class NimMsgRefreshUtil {

    public interface RefreshListener {
        void refreshMsg(IMMessage message);
    }

    private static final NimMsgRefreshUtil INSTANCE = new NimMsgRefreshUtil();

    private final List<RefreshListener> listeners = new ArrayList<>();

    public static NimMsgRefreshUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void register(RefreshListener listener, boolean register) {
        if (register) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public synchronized void refreshMsg(IMMessage message) {
        for (RefreshListener listener : new ArrayList<>(listeners)) {
            listener.refreshMsg(message);
        }
    }
}
