// Stand-in for com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout of AndroidPicker, which
// is not served: year, month and day wheels kept within a start and end date; changing the year or
// month refills the wheels after it so only dates in range (and real days of the month) show.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Calendar;

public class DateWheelLayout extends BaseWheelLayout {
    /** Date modes: year-month-day, year-month, month-day; NONE hides all three wheels. */
    private static final int NONE = -1;
    private static final int YEAR_MONTH = 1;
    private static final int MONTH_DAY = 2;

    private final WheelView yearWheelView;
    private final WheelView monthWheelView;
    private final WheelView dayWheelView;
    private final TextView yearLabelView;
    private final TextView monthLabelView;
    private final TextView dayLabelView;
    private DateEntity startValue;
    private DateEntity endValue;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private Runnable onDateChanged;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheelView = addWheel();
        yearLabelView = addLabel();
        monthWheelView = addWheel();
        monthLabelView = addLabel();
        dayWheelView = addWheel();
        dayLabelView = addLabel();
        DateEntity today = DateEntity.today();
        DateEntity start = new DateEntity();
        start.setYear(today.getYear() - 100);
        start.setMonth(1);
        start.setDay(1);
        setRange(start, DateEntity.yearOnFuture(100), today);
    }

    public void setDateMode(int dateMode) {
        boolean none = dateMode == NONE;
        setShown(yearWheelView, yearLabelView, !none && dateMode != MONTH_DAY);
        setShown(monthWheelView, monthLabelView, !none);
        setShown(dayWheelView, dayLabelView, !none && dateMode != YEAR_MONTH);
    }

    private static void setShown(WheelView wheelView, TextView labelView, boolean shown) {
        wheelView.setVisibility(shown ? VISIBLE : GONE);
        if (!shown) {
            labelView.setVisibility(GONE);
        } else {
            setLabel(labelView, labelView.getText());
        }
    }

    public void setDateFormatter(final DateFormatter formatter) {
        yearWheelView.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return formatter.formatYear((Integer) item);
            }
        });
        monthWheelView.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return formatter.formatMonth((Integer) item);
            }
        });
        dayWheelView.setFormatter(new WheelFormatter() {
            @Override
            public String formatItem(Object item) {
                return formatter.formatDay((Integer) item);
            }
        });
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        setLabel(yearLabelView, year);
        setLabel(monthLabelView, month);
        setLabel(dayLabelView, day);
    }

    /**
     * The wheels offer startValue..endValue (swapped if given the wrong way round) and show
     * defaultValue, or startValue without one; a default outside the range is clamped into it.
     */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        if (toValue(startValue) > toValue(endValue)) {
            DateEntity swap = startValue;
            startValue = endValue;
            endValue = swap;
        }
        this.startValue = startValue;
        this.endValue = endValue;
        DateEntity shown = defaultValue == null ? startValue : defaultValue;
        selectedYear = shown.getYear();
        selectedMonth = shown.getMonth();
        selectedDay = shown.getDay();
        yearWheelView.setData(range(startValue.getYear(), endValue.getYear()));
        selectedYear = selectNumber(yearWheelView, startValue.getYear(), selectedYear);
        fillMonths();
    }

    private void fillMonths() {
        int min = selectedYear == startValue.getYear() ? startValue.getMonth() : 1;
        int max = selectedYear == endValue.getYear() ? endValue.getMonth() : 12;
        monthWheelView.setData(range(min, max));
        selectedMonth = selectNumber(monthWheelView, min, selectedMonth);
        fillDays();
    }

    private void fillDays() {
        boolean atStart = selectedYear == startValue.getYear() && selectedMonth == startValue.getMonth();
        boolean atEnd = selectedYear == endValue.getYear() && selectedMonth == endValue.getMonth();
        int min = atStart ? startValue.getDay() : 1;
        int max = atEnd ? endValue.getDay() : daysInMonth(selectedYear, selectedMonth);
        max = Math.min(max, daysInMonth(selectedYear, selectedMonth));
        dayWheelView.setData(range(min, Math.max(min, max)));
        selectedDay = selectNumber(dayWheelView, min, selectedDay);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static long toValue(DateEntity date) {
        return date.getYear() * 10000L + date.getMonth() * 100L + date.getDay();
    }

    private static int numberAt(WheelView wheelView, int fallback) {
        Object item = wheelView.getCurrentItem();
        return item == null ? fallback : (Integer) item;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheelView) {
            selectedYear = numberAt(yearWheelView, selectedYear);
            fillMonths();
        } else if (view == monthWheelView) {
            selectedMonth = numberAt(monthWheelView, selectedMonth);
            fillDays();
        } else if (view == dayWheelView) {
            selectedDay = numberAt(dayWheelView, selectedDay);
        }
        if (onDateChanged != null) {
            onDateChanged.run();
        }
    }

    /** Lets a DatimeWheelLayout follow the date. */
    void setOnDateChanged(Runnable onDateChanged) {
        this.onDateChanged = onDateChanged;
    }


    public final int getSelectedYear() {
        return selectedYear;
    }

    public final int getSelectedMonth() {
        return selectedMonth;
    }

    public final int getSelectedDay() {
        return selectedDay;
    }
}
