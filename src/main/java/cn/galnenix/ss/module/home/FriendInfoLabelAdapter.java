/*
 * Fills each item_label_info_view row from a LabelInfo, writing its name into tv_name and its
 * value into tv_value. convert only delegates to bindLabelInfo, which is protected, so a subclass
 * can override it to change the row binding.
 */
package cn.galnenix.ss.module.home;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.LabelInfo;

public class FriendInfoLabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    public FriendInfoLabelAdapter() {
        super(R.layout.item_label_info_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelInfo item) {
        bindLabelInfo(helper, item);
    }

    protected void bindLabelInfo(BaseViewHolder helper, LabelInfo labelInfo) {
        helper.setText(R.id.tv_name, labelInfo.realmGet$name())
                .setText(R.id.tv_value, labelInfo.realmGet$value());
    }
}
