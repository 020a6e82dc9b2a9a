/*
 * Holds the AppModuleBridge implementation set through setBridge; getBridge returns null until
 * then.
 */
package com.dalretec.apppublicmodule.c;

/**
 * 静态持有者：持有主模块注入的桥实现
 */
public class AppBridgeHolder {

    private static AppModuleBridge bridge;

    public static AppModuleBridge getBridge() {
        return bridge;
    }

    public static void setBridge(AppModuleBridge impl) {
        bridge = impl;
    }
}
