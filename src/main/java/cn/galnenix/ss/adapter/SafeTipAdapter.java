/*
 * Shows each string in the content_tv view. The constructor passes a layout id of 0 and is
 * protected, so only subclasses or same-package code can create one.
 */
package cn.galnenix.ss.adapter;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SafeTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected SafeTipAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper
                .setText(R.id.content_tv,item);
    }
}
