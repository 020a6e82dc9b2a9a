package com.pingan.baselibs.base.listener;

/**
 * Told when the whole app comes to the foreground or goes to the background.
 */
public interface AppForegroundListener {

    void toForeground();

    void toBackground();
}
