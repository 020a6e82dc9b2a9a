// Stand-in for com.github.gzuliyujiang.wheelview.contract.WheelFormatter of AndroidPicker, which is
// not served: turns a wheel item into the text the wheel shows.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
