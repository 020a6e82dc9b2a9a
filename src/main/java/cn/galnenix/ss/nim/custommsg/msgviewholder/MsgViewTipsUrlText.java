package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsUrlTextMsg;

/**
 * A centered tip line whose whole text links to the tip's url (when it has one).
 */
public class MsgViewTipsUrlText extends MsgViewHolderBase {

    private TextView notificationTextView;

    public MsgViewTipsUrlText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        TipsUrlTextMsg msg = (TipsUrlTextMsg) message.getAttachment();
        String text = msg == null || TextUtils.isEmpty(msg.msg) ? context.getString(R.string.unknown_tips_msg) : msg.msg;
        if (msg == null || TextUtils.isEmpty(msg.url)) {
            notificationTextView.setText(text);
            notificationTextView.setMovementMethod(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new URLSpan(msg.url), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notificationTextView.setText(spannable);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
