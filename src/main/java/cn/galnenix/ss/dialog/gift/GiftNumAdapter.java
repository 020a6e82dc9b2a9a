/*
 * Lists preset gift counts, each row showing its title, its description and an effect-level icon
 * picked from the count by GiftAnimManager.getEffectIcon, the same call GiftNumInputDialog uses
 * for a typed count.
 */
package cn.galnenix.ss.dialog.gift;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;
import com.dalretec.modellib.data.model.gift.GiftNumInfo;

public class GiftNumAdapter extends BaseQuickAdapter<GiftNumInfo, BaseViewHolder> {

    public GiftNumAdapter() {
        super(R.layout.item_gift_num);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GiftNumInfo numInfo) {
            helper.setImageResource(R.id.iv_effect_level, GiftAnimManager.getEffectIcon(numInfo.num))
                    .setText(R.id.tv_num_title, numInfo.numTitle)
                    .setText(R.id.tv_num_desc, numInfo.numDesc);

    }
}
