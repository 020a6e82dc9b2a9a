/*
 * Shows a running count of flowers in a GiftNumberCopyView. Each addFlower raises the count by one
 * and replays the number animation from its reset state. When the number change ends the view
 * starts fading out, and when the fade ends the count returns to zero. HeartLayout checks that
 * zero to decide to start a new counter on its next flower.
 */
package cn.galnenix.ss.ui.animor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.DisplayUtils;
import com.dalretec.apppublicmodule.anim.gift.GiftNumberCopyView;

public class NumFlowerView extends BaseFrameView {
    GiftNumberCopyView numberView;

    private int flowerNum = 0;

    public NumFlowerView(Context context) {
        super(context);
    }

    public NumFlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumFlowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.item_num_flower;
    }

    @Override
    protected void init() {
        super.init();
        numberView = findViewById(R.id.tv_num);
        // Sets each shown digit to 9 by 12 dp and the number change animation to 300 ms.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(),9), DisplayUtils.dp2px(getContext(),12));
        numberView.setmLayoutParams(layoutParams);
        numberView.setDurTime(300L);
        numberView.setChangeType(1);
        numberView.setChangeListener(new GiftNumberCopyView.ChangeListener() {
            @Override
            public void onChangeEnd() {
                NumFlowerView.this.numberView.startFadeOut(NumFlowerView.this);
            }

            @Override
            public void onFadeEnd() {
                flowerNum = 0;
            }
        });
    }

    public int getFlower_num() {
        return flowerNum;
    }

    public void addFlower(){
        flowerNum ++;
        numberView.resetView(this);
        numberView.showNumber(flowerNum, flowerNum);
    }

    public void resetFlowerNum() {
        flowerNum = 0;
    }
}
