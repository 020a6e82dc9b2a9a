package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A message no holder is registered for: says it can't be shown.
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    private TextView label;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
        label = findViewById(R.id.message_item_unsupport_desc);
    }

    @Override
    protected void bindContentView() {
        label.setText(R.string.nim_unsupported_msg);
    }
}
