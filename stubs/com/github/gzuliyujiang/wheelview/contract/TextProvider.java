// Stand-in for com.github.gzuliyujiang.wheelview.contract.TextProvider of AndroidPicker, which is
// not served: an item that gives its own text to a WheelView.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
