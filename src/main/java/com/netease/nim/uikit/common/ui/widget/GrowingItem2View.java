/*
 * A horizontal, centered row that inflates growing_item2 into itself, binds four child views and
 * fills them from a UserInfo_Growing record. setGrowing converts the record's width and height
 * from dp to pixels for the image load, sets the label and value text, and picks a logo by
 * position. The record is stored as passed, so getGrowing returns whatever was last set, including
 * null.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.dalretec.modellib.data.model.UserInfo_Growing;

public class GrowingItem2View extends LinearLayout {

    @BindView(R2.id.iv_src)
    ImageView ivSrc;
    @BindView(R2.id.tv_value)
    TextView tvValue;
    @BindView(R2.id.tv_label)
    TextView tvLabel;
    @BindView(R2.id.iv_logo)
    ImageView iv_logo;

    private UserInfo_Growing growing;

    public GrowingItem2View(Context context) {
        this(context, null);
    }

    public GrowingItem2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrowingItem2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating must come before ButterKnife.bind, because bind looks up the ids among the
        // children this inflate attaches.
        LayoutInflater.from(getContext()).inflate(R.layout.growing_item2, this, true);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public UserInfo_Growing getGrowing() {
        return growing;
    }

    public void setGrowing(UserInfo_Growing growing,int position) {
        this.growing = growing;
        // A null record leaves the previous image and texts on screen, but the logo below is still
        // updated from position.
        if(growing!=null) {
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Example: 40 dp at density 2.0 gives 80.0, cast to 80 px; fractional pixels are
            // truncated, not rounded.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, growing.width, displayMetrics);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, growing.height, displayMetrics);
            TitleBarConfig.loadImage(growing.src, ivSrc,width,height);
            tvLabel.setText(growing.label);
            tvValue.setText(String.valueOf(growing.value));
        }
        // Positions 0, 1 and 2 each map to a fixed logo; any other position clears the logo with
        // resource id 0.
        switch (position){
            case 0:{
                iv_logo.setImageResource(R.mipmap.ic_giv_rich);
                break;
            }
            case 1:{
                iv_logo.setImageResource(R.mipmap.ic_giv_charm);
                break;
            }
            case 2:{
                iv_logo.setImageResource(R.mipmap.ic_giv_fans);
                break;
            }
            default:{
                iv_logo.setImageResource(0);
                break;
            }
        }
    }
}
