// Stand-in for com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout of AndroidPicker,
// which is not served: date wheels followed by time wheels, kept within a start and end moment;
// on the first or last day of the range the time wheels are limited to the start or end time.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class DatimeWheelLayout extends BaseWheelLayout {
    private final DateWheelLayout dateWheelLayout;
    private final TimeWheelLayout timeWheelLayout;
    private DatimeEntity startValue;
    private DatimeEntity endValue;

    public DatimeWheelLayout(Context context) {
        super(context);
        dateWheelLayout = new DateWheelLayout(context);
        timeWheelLayout = new TimeWheelLayout(context);
        addView(dateWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        addView(timeWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        dateWheelLayout.setOnDateChanged(new Runnable() {
            @Override
            public void run() {
                limitTime(null);
            }
        });
    }

    public void setDateMode(int dateMode) {
        dateWheelLayout.setDateMode(dateMode);
    }

    public void setTimeMode(int timeMode) {
        timeWheelLayout.setTimeMode(timeMode);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        dateWheelLayout.setDateLabel(year, month, day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        timeWheelLayout.setTimeLabel(hour, minute, second);
    }

    public void setRange(DatimeEntity startValue, DatimeEntity endValue) {
        setRange(startValue, endValue, null);
    }

    /** Shows defaultValue, or startValue without one. */
    public void setRange(DatimeEntity startValue, DatimeEntity endValue, DatimeEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        DatimeEntity shown = defaultValue == null ? startValue : defaultValue;
        dateWheelLayout.setRange(startValue.getDate(), endValue.getDate(), shown.getDate());
        limitTime(shown.getTime());
    }

    private void limitTime(TimeEntity shown) {
        if (startValue == null) {
            return;
        }
        DateEntity selected = new DateEntity();
        selected.setYear(dateWheelLayout.getSelectedYear());
        selected.setMonth(dateWheelLayout.getSelectedMonth());
        selected.setDay(dateWheelLayout.getSelectedDay());
        long day = DateWheelLayout.toValue(selected);
        TimeEntity min = new TimeEntity();
        TimeEntity max = new TimeEntity();
        max.setHour(23);
        max.setMinute(59);
        max.setSecond(59);
        if (day == DateWheelLayout.toValue(startValue.getDate())) {
            min = startValue.getTime();
        }
        if (day == DateWheelLayout.toValue(endValue.getDate())) {
            max = endValue.getTime();
        }
        timeWheelLayout.setRange(min, max, shown);
    }

    @Override
    public void setCurtainEnabled(boolean enabled) {
        dateWheelLayout.setCurtainEnabled(enabled);
        timeWheelLayout.setCurtainEnabled(enabled);
    }

    @Override
    public void setIndicatorEnabled(boolean enabled) {
        dateWheelLayout.setIndicatorEnabled(enabled);
        timeWheelLayout.setIndicatorEnabled(enabled);
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        // The date and time layouts listen to their own wheels.
    }

    public final DateWheelLayout getDateWheelLayout() {
        return dateWheelLayout;
    }

    public final TimeWheelLayout getTimeWheelLayout() {
        return timeWheelLayout;
    }
}
