package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A tip or notification line, centred.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView label;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        label = findViewById(R.id.message_item_tips_label);
    }

    @Override
    protected void bindContentView() {
        String content = message.getContent();
        label.setText(TextUtils.isEmpty(content) ? context.getString(R.string.nim_unknown_tip) : content);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
