// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener of AndroidPicker, which is
// not served: told each time the option wheel settles on an item.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
