/*
 * Shows user tags as text pills with 12 dp rounded corners in each tag's own color; the background
 * is built in code on every bind.
 */
package cn.galnenix.ss.module.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.UserTag;

public class FriendUserTagAdapter extends BaseQuickAdapter<UserTag, BaseViewHolder> {
    public FriendUserTagAdapter() {
        super(R.layout.item_friend_user_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserTag item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder holder, UserTag item) {
        TextView textView = holder.getView(R.id.tag_tv);
        textView.setText(item.realmGet$tag());
        // Color.parseColor accepts forms like #RRGGBB, #AARRGGBB or a named color; a null or
        // unparseable bg_color throws and aborts this bind.
        GradientDrawable drawable=createTagBackground(Color.parseColor(item.realmGet$bg_color()));
        textView.setBackgroundDrawable(drawable);
    }

    public GradientDrawable createTagBackground(int color) {
        int redius= 12;
        float roundRadius = DensityUtils.dp2px(mContext, redius);
        GradientDrawable bgdDrawable = new GradientDrawable();
        bgdDrawable.setShape(GradientDrawable.RECTANGLE);
        bgdDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, all set to the 12 dp radius as converted by DensityUtils.
        float[] radius = new float[]{roundRadius, roundRadius, roundRadius, roundRadius,
                roundRadius, roundRadius, roundRadius, roundRadius};
        bgdDrawable.setCornerRadii(radius);
        bgdDrawable.setColor(color);
        return bgdDrawable;

    }
}
