// Stand-in for com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout of AndroidPicker,
// which is not served: three linked wheels; moving the first refills the second and third,
// moving the second refills the third, and every settle is reported with the current items.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkageWheelLayout extends BaseWheelLayout {
    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private LinkageProvider dataProvider;
    private OnLinkageSelectedListener onLinkageSelectedListener;

    public LinkageWheelLayout(Context context) {
        super(context);
        firstWheelView = addWheel();
        secondWheelView = addWheel();
        thirdWheelView = addWheel();
    }

    public void setData(LinkageProvider provider) {
        dataProvider = provider;
        firstWheelView.setData(provider.provideFirstData());
        thirdWheelView.setVisibility(provider.thirdLevelVisible() ? VISIBLE : GONE);
        fillSecond();
    }

    private void fillSecond() {
        secondWheelView.setData(dataProvider.linkageSecondData(firstWheelView.getCurrentPosition()));
        fillThird();
    }

    private void fillThird() {
        thirdWheelView.setData(dataProvider.linkageThirdData(firstWheelView.getCurrentPosition(),
                secondWheelView.getCurrentPosition()));
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.onLinkageSelectedListener = listener;
    }

    public final WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public final WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public final WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (dataProvider == null) {
            return;
        }
        if (view == firstWheelView) {
            fillSecond();
        } else if (view == secondWheelView) {
            fillThird();
        }
        if (onLinkageSelectedListener != null) {
            onLinkageSelectedListener.onLinkageSelected(firstWheelView.getCurrentItem(),
                    secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }
}
