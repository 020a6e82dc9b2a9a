/*
 * Shows a centred tip line (isMiddleItem returns true) that renders TipsTextMsg text as a tagged
 * spannable and falls back to the unknown_tips_msg string when the text is empty. When
 * isLocalReport is set, tapping the line calls report() on a P2PMessageActivity host; otherwise
 * the click listener is removed.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagSpanUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;

public class MsgViewHolderTipsText extends MsgViewHolderBase {
    protected TextView notificationTextView;

    public MsgViewHolderTipsText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // This fallback stays in place when msg.msg is null or empty.
        String text = context.getString(R.string.unknown_tips_msg);
        /* 解析通知文案 */
        TipsTextMsg msg = (TipsTextMsg) message.getAttachment();
        if (!TextUtils.isEmpty(msg.msg)) {
            text = msg.msg;
        }
        if (msg.isLocalReport) {
            notificationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hosts of any other type ignore the tap.
                    if (context instanceof P2PMessageActivity) {
                        ((P2PMessageActivity) context).report();
                    }
                }
            });
        } else {
            // Removing the listener stops a recycled row from keeping the report action of an
            // earlier tip.
            notificationTextView.setOnClickListener(null);
        }
        notificationTextView.setText(TagSpanUtils.makeSpannableStringTags(NimUIKit.getContext(), text, true));
        // LinkMovementMethod is what lets spans inside the tip text receive taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true marks this as a middle item, unlike the left or right bubbles of ordinary
        // messages.
        return true;
    }
}
