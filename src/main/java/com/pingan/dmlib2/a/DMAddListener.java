/*
 * Callbacks posted on the main looper when an item is placed or everything has drained.
 */
package com.pingan.dmlib2.a;

import com.pingan.dmlib2.c.DanmakuItem;

public interface DMAddListener {

    void onEntityPlaced(DanmakuItem entity);

    void onQueueEmpty();
}
