// Stand-in for com.github.gzuliyujiang.wheelpicker.contract.DateFormatter of AndroidPicker, which is
// not served: the text of the year, month and day wheels.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
