/*
 * Binds one row per membership benefit, showing its copywriting text and loading the item's icon
 * value into the row's image.
 */
package cn.galnenix.ss.module.mine.adapter;

import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

public class VipActionAdapter extends BaseQuickAdapter<VipBuyNoInfo.TabListDTO.LegalRightListDTO, BaseViewHolder> {

    public VipActionAdapter() {
        super(R.layout.item_vip_income);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBuyNoInfo.TabListDTO.LegalRightListDTO item) {
        bindActionItem(helper, item);
    }

    /**
     * 绑定权益条目
     */
    protected void bindActionItem(BaseViewHolder helper, VipBuyNoInfo.TabListDTO.LegalRightListDTO item) {
        helper.setText(R.id.action_tv, item.copywriting);
        // The view is cast because load2 takes an ImageView, so ic_icon in item_vip_income must be
        // an ImageView or the cast fails during binding.
        GlideLoader.load2(item.icon, (ImageView) helper.getView(R.id.ic_icon));
    }
}
