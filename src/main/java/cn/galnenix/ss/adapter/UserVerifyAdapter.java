/*
 * Shows verification tags as an icon and a description. Each icon is drawn at a fixed height of
 * 16dp, and its width is scaled from the tag's own w and h.
 */
package cn.galnenix.ss.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.UserVerifyTagEntity;

public class UserVerifyAdapter extends BaseQuickAdapter<UserVerifyTagEntity, BaseViewHolder> {
    /**
     * Read once from the constructor's context and reused to turn dp into pixels on every bind.
     */
    private final DisplayMetrics displayMetrics;

    public UserVerifyAdapter(Context context) {
        super(R.layout.item_user_verify);
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVerifyTagEntity item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder helper, final UserVerifyTagEntity tag) {
        // Icon is 16dp high, width keeps the tag's aspect ratio
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tag.w * 16 / tag.h, displayMetrics);
        // With w 30 and h 20, the width above is 30*16/20 = 24dp and the height is 16dp, each then
        // turned into pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        // The height is passed before the width in this call.
        GlideLoader.loadSized(tag.url, helper.getView(R.id.icon_iv), height, width);
        helper.setText(R.id.verify_tv, tag.desc);
    }
}
