/*
 * ImageView that, when it has a drawable, keeps the width from the measure spec and sets the
 * height to match the drawable's aspect ratio, rounding up. Without a drawable it measures as a
 * plain ImageView.
 */
package cn.galnenix.ss.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FitImageView extends ImageView{

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            // 按图片宽高比根据宽度计算高度
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 with a 400x300 drawable gives 810; width 1000 with a 300x100
            // drawable gives 333.33, rounded up to 334. The height spec is ignored.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
