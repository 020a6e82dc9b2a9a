package com.netease.nim.demo.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * The online-state line shown under a contact. The app subscribes to no online-state events,
 * so no state line is shown.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return null;
    }

    @Override
    public String getDetailDisplay(String account) {
        return null;
    }
}
