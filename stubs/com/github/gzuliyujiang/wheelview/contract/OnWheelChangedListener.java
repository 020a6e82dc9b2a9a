// Stand-in for com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener of AndroidPicker,
// which is not served: told when a wheel settles on a new position.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    void onWheelSelected(WheelView view, int position);
}
