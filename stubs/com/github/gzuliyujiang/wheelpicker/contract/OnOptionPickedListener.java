// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener of AndroidPicker, which is
// not served: receives the option picked when the OptionPicker's OK is pressed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
