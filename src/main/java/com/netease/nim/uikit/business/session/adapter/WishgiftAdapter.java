/*
 * List adapter for gifts. Each row shows the price in gold coins, the gift image, and an optional
 * tag icon that IconsUtil looks up from the gift's tag.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.util.IconsUtil;

public class WishgiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * Display mode. setList_item rebinds every row, so a change shows at once.
     */
    private int list_item;

    public void setList_item(int num){
        list_item=num;
        notifyDataSetChanged();
    }

    public WishgiftAdapter() {
        super(R.layout.list_item_giftshop);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift gift) {
        helper.setText(R.id.tv_price, gift.price + "金币");
        //设置为选中的样式
        LinearLayout llLayout = helper.getView(R.id.ll_layout);
        // Only mode 1 changes the background; other values leave the row's background as it is.
        if (list_item==1){
            llLayout.setBackgroundResource(R.drawable.ic_wishgift_round5_sp);
        }
        ImageView goodsImage = helper.getView(R.id.iv_gift);
        GlideLoader.load2(gift.image, goodsImage);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        if (!TextUtils.isEmpty(gift.tag)) {
            IconInfo icon = IconsUtil.getInstance().getIcon(gift.tag);
            // When the tag has no known icon, the tag view is hidden and binding stops here.
            if (icon == null) {
                ivTag.setVisibility(View.GONE);
                return;
            }
            // The tag icon's w and h are treated as dp and converted to pixels for the load size.
            TitleBarConfig.loadImage(icon.url, ivTag, ScreenUtils.dp2px(icon.w), ScreenUtils.dp2px(icon.h));
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }

    }
}
