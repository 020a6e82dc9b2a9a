// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener of AndroidPicker, which is
// not served: receives the date picked when the DatePicker's OK is pressed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
