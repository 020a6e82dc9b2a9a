/*
 * Builds a year-month-day wheel DatePicker whose range runs from 1960-01-01 to today. It
 * preselects the date parsed from a dash-separated string, or 1990-01-01 when none is given.
 */
package cn.galnenix.ss.utils;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFactory {

    public static DatePicker newDatePicker(Activity activity, String dateStr) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());
        Integer todayYear = todayCalendar.get(Calendar.YEAR);
        Integer todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
        Integer todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
        Integer todayWeek = todayCalendar.get(Calendar.DAY_OF_WEEK);

        // These are the fallback when dateStr is null or doesn't split into exactly three parts;
        // 01 is an octal literal equal to 1.
        int initYear = 1990;
        int initMonth = 01;
        int initDay = 01;

        // For example "2001-07-15" gives 2001, 7 and 15. A non-numeric part makes parseInt throw
        // NumberFormatException, which isn't caught here.
        if (null != dateStr) {
            String[] split = dateStr.split("-");
            if (split.length == 3) {
                initYear = Integer.parseInt(split[0]);
                initMonth = Integer.parseInt(split[1]);
                initDay = Integer.parseInt(split[2]);
            }

        }

        DatePicker datePicker = new DatePicker(activity);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();


        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());

        DateEntity minDate = new DateEntity();
        minDate.setYear(1960);
        minDate.setMonth(1);
        minDate.setDay(1);

        DateEntity today = DateEntity.today();
        DateEntity defaultDate = new DateEntity();
        defaultDate.setYear(initYear);
        defaultDate.setMonth(initMonth);
        defaultDate.setDay(initDay);
        // The upper bound is DateEntity.today(), so future dates can't be selected; defaultDate is
        // the wheel's initial position.
        wheelLayout.setRange(minDate, today, defaultDate);

        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);

        return datePicker;
    }


}
