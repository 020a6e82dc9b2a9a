/*
 * Shows each label's name in a simple list and can export the ids of every label the adapter
 * currently holds, in list order.
 */
package cn.galnenix.ss.adapter;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.LabelEntity;

import java.util.ArrayList;

public class InfoLabelAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {

    public InfoLabelAdapter() {
        super(R.layout.item_info_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity item) {
        helper.setText(R.id.label_tv, item.realmGet$name());
    }

    /**
     * Walks the adapter's current data in display order and keeps duplicates. An empty adapter
     * yields an empty, non-null list.
     */
    public ArrayList<String> getLabelIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (LabelEntity labelEntity : getData()) {
            ids.add(labelEntity.realmGet$id());
        }
        return ids;
    }

}
