/*
 * Contract for screens that supply a layout id or a view, then initialise their views and data.
 */
package com.pingan.baselibs.base;

import android.view.View;

/**
 * Activity接口,定义了Activity的通用的方法
 */


public interface ViewInitializer {

    void initView();

    //获取布局ID
    int getContentViewId();

    //获取contentView
    View getContentView();

    void init();
}
