// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener of AndroidPicker, which is
// not served: told each time one of the linked wheels settles, with the
// current item of each.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
