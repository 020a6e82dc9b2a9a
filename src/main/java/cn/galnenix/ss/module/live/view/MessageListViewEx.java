/*
 * Caps the message list's height at 80 dp by rewriting the height measure spec before the
 * superclass measures. The width spec passes through unchanged.
 */
package cn.galnenix.ss.module.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.pingan.baselibs.utils.ScreenUtils;

public class MessageListViewEx extends MessageListView{
    public MessageListViewEx(Context context) {
        super(context);
    }

    public MessageListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converted from dp to pixels once per instance, when the field initializer runs.
     */
    private final int maxHeight = ScreenUtils.dp2px(80.0F);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int specSize = MeasureSpec.getSize(heightMeasureSpec);
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (specMode) {
                case MeasureSpec.UNSPECIFIED:
                    // With no parent limit, the spec keeps UNSPECIFIED mode but carries the cap as
                    // its size hint.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                            MeasureSpec.UNSPECIFIED);
                    break;
                case MeasureSpec.AT_MOST:
                    // Bounded and exact specs keep their mode and take the smaller size. With a
                    // cap of 160 px, AT_MOST 500 becomes AT_MOST 160, and EXACTLY 100 stays
                    // EXACTLY 100.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(specSize, maxHeight),
                            MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec =
                            MeasureSpec.makeMeasureSpec(Math.min(specSize, maxHeight),
                                    MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
