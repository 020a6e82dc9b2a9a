/*
 * A vertical, centered column that inflates growing_item into itself, binds three child views and
 * fills them from a UserInfo_Growing record. It works like the row variant but has no logo and
 * takes no position. setGrowing stores the record and, when it is present, loads its image at its
 * dp size converted to pixels and shows its label and value.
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

public class GrowingItemView extends LinearLayout {

    @BindView(R2.id.iv_src)
    ImageView ivSrc;
    @BindView(R2.id.tv_value)
    TextView tvValue;
    @BindView(R2.id.tv_label)
    TextView tvLabel;

    private UserInfo_Growing growing;

    public GrowingItemView(Context context) {
        this(context, null);
    }

    public GrowingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrowingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflate first so the bind call below can find iv_src, tv_value and tv_label among the
        // attached children.
        LayoutInflater.from(getContext()).inflate(R.layout.growing_item, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public UserInfo_Growing getGrowing() {
        return growing;
    }

    public void setGrowing(UserInfo_Growing growing) {
        this.growing = growing;
        // With a null record, the stored field becomes null but the views keep their previous
        // content.
        if(growing!=null) {
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Example: width 30 dp at density 3.0 gives 90 px, which is the size handed to the
            // image loader.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, growing.width, displayMetrics);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, growing.height, displayMetrics);
            TitleBarConfig.loadImage(growing.src, ivSrc,width,height);
            tvLabel.setText(growing.label);
            tvValue.setText(String.valueOf(growing.value));
        }
    }
}
