package com.netease.nim.uikit.api.model.main;

/**
 * The online-state line shown for an account, short and long.
 */
public interface OnlineStateContentProvider {

    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
