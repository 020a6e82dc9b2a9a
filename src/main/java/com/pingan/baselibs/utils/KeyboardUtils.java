/*
 * Detects the soft keyboard opening or closing by checking, on every global layout pass of the
 * activity's decor view, the height of the visible display frame against the last recorded height.
 * The constructor registers the layout listener at once, and the callback can be attached later
 * through setKeyboardListener; listenKeyboard does both in one call. The first pass only records
 * the height. After that, a change of more than 200 pixels in either direction reports the
 * difference and becomes the new reference height.
 */
package com.pingan.baselibs.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {
    private final View rootView;
    /**
     * Last accepted visible-frame height in pixels. A value of 0 means no pass has been measured
     * yet, so the first layout only stores a height and never reports.
     */
    private int previousHeight;
    private KeyboardUtils.OnKeyboardChangeListener keyboardListener;
    private static boolean listenerEnabled = true;


    public void setKeyboardListener(KeyboardUtils.OnKeyboardChangeListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public KeyboardUtils(Activity activity) {
        // 获得当前界面最上层的那个view
        this.rootView = activity.getWindow().getDecorView();
        // 当绘画结束后调用此监听函数，这样可以拿到视图变化后的结果
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() { //只要绘制就回调
                // 获取当前界面可视部分
                Rect rect = new Rect();

                KeyboardUtils.this.rootView.getWindowVisibleDisplayFrame(rect);
                // 获取屏幕的可视区域高度
                int displayHeight = rect.height();
                // 首次记录可视区域高度
                if (previousHeight == 0) {
                    previousHeight = displayHeight;
                    return;
                }
                // A change of 200 pixels or less is ignored and does not update previousHeight, so
                // small shifts are always measured against the last accepted height rather than
                // added up.
                if (previousHeight == displayHeight) {
                    return;
                }
                // 键盘弹起的逻辑
                if (previousHeight - displayHeight > 200) {
                    if (null != keyboardListener) {
                        keyboardListener.keyBoardShow(previousHeight - displayHeight);// 键盘弹起
                    }
                    previousHeight = displayHeight;
                    return;
                }
                // 键盘收起的逻辑
                if ((displayHeight - previousHeight) > 200) {
                    if (null != keyboardListener) {
                        keyboardListener.keyBoardHide(displayHeight - previousHeight);// 键盘收起
                    }
                    previousHeight = displayHeight;
                }
            }
        });
    }

    public interface OnKeyboardChangeListener {

        /**键盘弹起和隐藏时候的回调*/
        void keyBoardShow(int height);// 键盘弹起

        void keyBoardHide(int height);// 键盘收缩

    }

    /**
     * 监听view树的电子键盘
     */
    public static void listenKeyboard(Activity activity, KeyboardUtils.OnKeyboardChangeListener listener) {
        // The instance is not stored by the caller. The anonymous layout listener refers to it, so
        // it stays reachable for as long as that listener stays registered on the view tree
        // observer.
        KeyboardUtils keyboard = new KeyboardUtils(activity);
        keyboard.setKeyboardListener(listener);
    }


}
