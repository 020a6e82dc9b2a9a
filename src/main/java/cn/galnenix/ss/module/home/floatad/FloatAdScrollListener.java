/*
 * Slides the floating ad in whenever the list comes to rest and slides it out once when scrolling
 * resumes; shown keeps hide from repeating on every non-idle state.
 */
package cn.galnenix.ss.module.home.floatad;

import androidx.recyclerview.widget.RecyclerView;

public class FloatAdScrollListener {

    private final FloatAdView floatAdView;
    private boolean shown;

    public FloatAdScrollListener(FloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    public void onScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            floatAdView.show();
            shown = true;
        } else if (shown) {
            floatAdView.hide();
            shown = false;
        }
    }
}
