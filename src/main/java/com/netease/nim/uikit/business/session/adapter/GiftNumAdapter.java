/*
 * Shows one row per gift-count option. Each row has an effect-level icon that GiftAnimManager
 * picks from the count, plus the option's title and description text.
 */
package com.netease.nim.uikit.business.session.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;
import com.dalretec.modellib.data.model.gift.GiftNumInfo;

public class GiftNumAdapter extends BaseQuickAdapter<GiftNumInfo, BaseViewHolder> {

    public GiftNumAdapter() {
        super(R.layout.item_gift_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftNumInfo item) {
        helper.setImageResource(R.id.iv_effect_level, GiftAnimManager.getEffectIcon(item.num))
                .setText(R.id.tv_num_title, item.numTitle)
                .setText(R.id.tv_num_desc, item.numDesc);

    }
}
