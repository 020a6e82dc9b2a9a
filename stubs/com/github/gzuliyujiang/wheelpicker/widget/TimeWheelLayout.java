// Stand-in for com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout of AndroidPicker, which
// is not served: hour, minute and second wheels (24-hour clock) kept within a start and end time.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class TimeWheelLayout extends BaseWheelLayout {
    /** Time modes: NONE hides the wheels, HOUR_24_NO_SECOND hides the second wheel. */
    private static final int NONE = -1;
    private static final int HOUR_24_NO_SECOND = 0;

    private final WheelView hourWheelView;
    private final WheelView minuteWheelView;
    private final WheelView secondWheelView;
    private final TextView hourLabelView;
    private final TextView minuteLabelView;
    private final TextView secondLabelView;
    private TimeEntity startValue;
    private TimeEntity endValue;
    private int selectedHour;
    private int selectedMinute;
    private int selectedSecond;

    public TimeWheelLayout(Context context) {
        super(context);
        hourWheelView = addWheel();
        hourLabelView = addLabel();
        minuteWheelView = addWheel();
        minuteLabelView = addLabel();
        secondWheelView = addWheel();
        secondLabelView = addLabel();
        TimeEntity end = new TimeEntity();
        end.setHour(23);
        end.setMinute(59);
        end.setSecond(59);
        setRange(new TimeEntity(), end, TimeEntity.now());
        setTimeMode(HOUR_24_NO_SECOND);
    }

    public void setTimeMode(int timeMode) {
        boolean none = timeMode == NONE;
        boolean second = !none && timeMode != HOUR_24_NO_SECOND;
        hourWheelView.setVisibility(none ? GONE : VISIBLE);
        minuteWheelView.setVisibility(none ? GONE : VISIBLE);
        secondWheelView.setVisibility(second ? VISIBLE : GONE);
        setLabel(hourLabelView, none ? null : hourLabelView.getText());
        setLabel(minuteLabelView, none ? null : minuteLabelView.getText());
        setLabel(secondLabelView, second ? secondLabelView.getText() : null);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        setLabel(hourLabelView, hourWheelView.getVisibility() == VISIBLE ? hour : null);
        setLabel(minuteLabelView, minuteWheelView.getVisibility() == VISIBLE ? minute : null);
        setLabel(secondLabelView, secondWheelView.getVisibility() == VISIBLE ? second : null);
    }

    /**
     * The wheels offer startValue..endValue and show defaultValue (clamped into the range), or
     * the time already shown without one.
     */
    public void setRange(TimeEntity startValue, TimeEntity endValue, TimeEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        if (defaultValue != null) {
            selectedHour = defaultValue.getHour();
            selectedMinute = defaultValue.getMinute();
            selectedSecond = defaultValue.getSecond();
        }
        hourWheelView.setData(range(startValue.getHour(), endValue.getHour()));
        selectedHour = selectNumber(hourWheelView, startValue.getHour(), selectedHour);
        fillMinutes();
    }

    private void fillMinutes() {
        int min = selectedHour == startValue.getHour() ? startValue.getMinute() : 0;
        int max = selectedHour == endValue.getHour() ? endValue.getMinute() : 59;
        minuteWheelView.setData(range(min, Math.max(min, max)));
        selectedMinute = selectNumber(minuteWheelView, min, selectedMinute);
        fillSeconds();
    }

    private void fillSeconds() {
        boolean atStart = selectedHour == startValue.getHour() && selectedMinute == startValue.getMinute();
        boolean atEnd = selectedHour == endValue.getHour() && selectedMinute == endValue.getMinute();
        int min = atStart ? startValue.getSecond() : 0;
        int max = atEnd ? endValue.getSecond() : 59;
        secondWheelView.setData(range(min, Math.max(min, max)));
        selectedSecond = selectNumber(secondWheelView, min, selectedSecond);
    }

    private static int numberAt(WheelView wheelView, int fallback) {
        Object item = wheelView.getCurrentItem();
        return item == null ? fallback : (Integer) item;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == hourWheelView) {
            selectedHour = numberAt(hourWheelView, selectedHour);
            fillMinutes();
        } else if (view == minuteWheelView) {
            selectedMinute = numberAt(minuteWheelView, selectedMinute);
            fillSeconds();
        } else if (view == secondWheelView) {
            selectedSecond = numberAt(secondWheelView, selectedSecond);
        }
    }

    public final int getSelectedHour() {
        return selectedHour;
    }

    public final int getSelectedMinute() {
        return selectedMinute;
    }

    public final int getSelectedSecond() {
        return selectedSecond;
    }
}
