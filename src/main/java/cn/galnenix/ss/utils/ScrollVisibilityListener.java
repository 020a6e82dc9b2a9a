/*
 * Shows a floating view when a RecyclerView scroll settles and hides it once scrolling starts
 * again. The shown flag makes hide run only after a show.
 */
package cn.galnenix.ss.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollVisibilityListener {

    @NonNull
    private final FloatDaziView floatView;
    private boolean shown;

    public ScrollVisibilityListener(@NonNull FloatDaziView floatView) {
        this.floatView = floatView;
    }

    public void onScrollStateChanged(int newState) {
        // 0 表示滚动已停止
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            floatView.show();
            shown = true;
        } else if (shown) {
            floatView.hide();
            shown = false;
        }
    }

}
