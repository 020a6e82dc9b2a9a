// Stand-in for com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout of AndroidPicker, which
// is not served: a row of wheels (each optionally followed by a label) that share the curtain and
// indicator settings and report their selections to the layout.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout implements OnWheelChangedListener {
    private final List<WheelView> wheelViews = new ArrayList<>();

    public BaseWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Adds a wheel that takes an equal share of the width. */
    protected WheelView addWheel() {
        WheelView wheelView = new WheelView(getContext());
        wheelView.setOnWheelChangedListener(this);
        addView(wheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheelViews.add(wheelView);
        return wheelView;
    }

    /** Adds the (initially empty) label shown after the last wheel added. */
    protected TextView addLabel() {
        TextView labelView = new TextView(getContext());
        labelView.setGravity(Gravity.CENTER);
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return labelView;
    }

    protected static void setLabel(TextView labelView, CharSequence text) {
        labelView.setText(text);
        labelView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setCurtainEnabled(enabled);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView wheelView : wheelViews) {
            wheelView.setIndicatorEnabled(enabled);
        }
    }

    /** The values from..to (inclusive) as a list, for a number wheel. */
    protected static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** Shows value on a number wheel filled by range(from, ..), clamped to the wheel's values. */
    protected static int selectNumber(WheelView wheelView, int from, int value) {
        List<?> data = wheelView.getData();
        int position = Math.max(0, Math.min(value - from, data.size() - 1));
        wheelView.setDefaultPosition(position);
        return from + position;
    }
}
