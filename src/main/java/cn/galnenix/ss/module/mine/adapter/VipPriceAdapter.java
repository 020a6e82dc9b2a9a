/*
 * Binds one row per membership price option with its price, title and subtitle, and marks as
 * selected the option whose checked field is "1".
 */
package cn.galnenix.ss.module.mine.adapter;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

public class VipPriceAdapter extends BaseQuickAdapter<VipBuyNoInfo.TabListDTO.GoodListDTO, BaseViewHolder> {

    public VipPriceAdapter() {
        super(R.layout.item_vip_price);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBuyNoInfo.TabListDTO.GoodListDTO item) {
        bindPriceItem(helper, item);
    }

    /**
     * 绑定价格条目
     */
    protected void bindPriceItem(BaseViewHolder helper, VipBuyNoInfo.TabListDTO.GoodListDTO item) {
        helper.setText(R.id.total_tv, item.price);
        helper.setText(R.id.days_tv, item.title);
        helper.setText(R.id.unit_price_tv, item.subtitle);
        // Only the exact string "1" selects the row; null or any other value clears the selection,
        // which also resets a recycled row.
        helper.itemView.setSelected("1".equals(item.checked));
        if (helper.itemView.isSelected()) {
            // Simulates a tap on the preselected row, so whatever click handling is attached to
            // the row runs as if the user had chosen it; this happens again each time that row is
            // rebound.
            helper.itemView.performClick();
        }
    }
}
