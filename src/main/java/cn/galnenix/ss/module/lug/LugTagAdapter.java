/*
 * Shows each tag string in tv_tag of an item_user_tag row. LugAdapter feeds it the comma-split
 * party tags, so every item must be a String.
 */
package cn.galnenix.ss.module.lug;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LugTagAdapter extends BaseQuickAdapter {
    public LugTagAdapter() {
        super(R.layout.item_user_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertTag(helper, (String) item);
    }

    protected void convertTag(BaseViewHolder baseViewHolder, String tag){
        baseViewHolder.setText(R.id.tv_tag, tag);

    }

}
