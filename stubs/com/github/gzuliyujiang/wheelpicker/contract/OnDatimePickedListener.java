// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener of AndroidPicker, which is
// not served: receives the date and time picked when the DatimePicker's OK is
// pressed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
