/*
 * Shows a RichTextMsg attachment as a tagged spannable built by TagSpanUtils, with clickable spans
 * enabled. The bubble background and padding are set directly on the text view according to
 * direction, while leftBackground and rightBackground return 0.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagSpanUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.pingan.baselibs.utils.ScreenUtils;

/**
 * 内容是 SpanableString 的消息
 */
public class MsgViewHolderRichText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderRichText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Styling runs on every bind because a recycled holder can move between received and sent
        // rows.
        layoutDirection();
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // An unchecked cast: an attachment of another type throws ClassCastException, and nothing
        // here catches it.
        RichTextMsg attachment = (RichTextMsg) message.getAttachment();
        String msg = attachment.msg;
        bodyTextView.setText(TagSpanUtils.makeSpannableStringTags(NimUIKit.getContext(), msg, true));
        // Without LinkMovementMethod the clickable spans in the tagged text would not receive
        // taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // longClickListener is inherited from the base holder.
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    /**
     * A received message gets 15dp left and 10dp right padding, and a sent one gets the mirror of
     * that; both get 8dp top and bottom.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setPadding(ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(8.0F));
        } else {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setPadding(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(8.0F));
        }
        // Text is forced to black for both directions, whatever the bubble colour.
        bodyTextView.setTextColor(Color.BLACK);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
