package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.CustomAttachment;

/**
 * A demo attachment this app has no own view for: a text bubble saying the message type is not
 * supported, with its type number.
 */
public class MsgViewHolderDefCustom extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_def_custom;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.tv_def_custom);
    }

    @Override
    protected void bindContentView() {
        int type = message.getAttachment() instanceof CustomAttachment
                ? ((CustomAttachment) message.getAttachment()).getType() : 0;
        bodyTextView.setText(context.getString(R.string.msg_def_custom_unsupported, type));
        bodyTextView.setOnLongClickListener(longClickListener);
    }
}
