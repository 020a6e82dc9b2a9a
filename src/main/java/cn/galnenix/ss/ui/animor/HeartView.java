/*
 * An image view for one animated heart or flower. setDrawable decodes the given drawable resource
 * into a new bitmap on each call. setColor instead shows a default bitmap that is decoded once and
 * shared by every HeartView through a static field.
 */
package cn.galnenix.ss.ui.animor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galnenix.ss.R;

public class HeartView extends AppCompatImageView {

    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();

    /**
     * Shared by all instances and not cleared in this class, so once decoded it stays for as long
     * as the class is loaded. The resources of the first instance that calls getCachedBitmap
     * decide what gets cached.
     */
    private static Bitmap cachedBitmap;

    private int defaultDrawableRes = R.drawable.sh;


    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    //把桃心视图设置成设置的图片
    public void setDrawable(int drawableRes){
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), drawableRes);
        setImageDrawable(new BitmapDrawable(this.getResources(),bitmap));
    }


    public void setColor(int color) {
        //颜色参数未使用，始终显示默认图片
        Bitmap bitmap = getCachedBitmap(color);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }



    public Bitmap getCachedBitmap(int color){
        if (cachedBitmap == null){
            cachedBitmap = BitmapFactory.decodeResource(getResources(), defaultDrawableRes);
        }
        return cachedBitmap;
    }

}
