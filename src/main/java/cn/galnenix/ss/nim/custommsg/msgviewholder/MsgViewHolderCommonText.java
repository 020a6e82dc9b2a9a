/*
 * Renders a plain-text custom message whose look depends on a msg_type code in its ComMsgExtData
 * payload. inflateContentView caches the CommonTextMsg and its type, and bindContentView turns the
 * text into tag spans and wires click and long-click. leftBackground and rightBackground pick the
 * bubble drawable and, as a side effect, set the body's padding and text color. Types "2" and "3"
 * get their own bubbles, and any other value keeps the default style.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagSpanUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;

public class MsgViewHolderCommonText extends MsgViewHolderBase {

    /**
     * 文字内容
     */
    protected TextView bodyTextView;

    /**
     * Stays "1" when the payload is missing or is not ComMsgExtData.
     */
    private String msgType = "1";

    private CommonTextMsg textMsg;

    public MsgViewHolderCommonText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        // The attachment and type are read at inflate time, so message must already be set when
        // inflateContentView runs, and bindContentView reuses these cached values.
        textMsg = ((CommonTextMsg) message.getAttachment());
        if (textMsg.datas != null && textMsg.datas instanceof ComMsgExtData) {
            msgType = ((ComMsgExtData) textMsg.datas).realmGet$msg_type();
        }

    }

    @Override
    protected void bindContentView() {
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        String msg = textMsg.msg;
        // Tags are colored white for type "3" and blue for every other type, including the default
        // "1".
        bodyTextView.setText(TagSpanUtils.makeSpannableStringTags(NimUIKit.getContext(),
                msg, true, "3".equals(msgType) ? Color.WHITE : Color.BLUE));

        // LinkMovementMethod lets the clickable spans built by TagSpanUtils respond to touches.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // 长按
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    @Override
    protected int leftBackground() {
        return getLeftBg();
    }

    @Override
    protected int rightBackground() {
        return getRightBg();
    }

    /**
     * Besides returning the drawable, this applies 15/8/15/8 dp padding and the text color; e.g.
     * type "3" yields bg_msg_top_left with yellow text, while "1", an empty string or an unknown
     * code yields the white bubble with black text.
     */
    private int getLeftBg() {
        int bg = R.drawable.nim_message_left_white_bg;
        Integer textColor = Color.BLACK;
        if (!TextUtils.isEmpty(msgType)) {
            switch (msgType) {
                case "2":
                    bg = R.drawable.bg_msg_barrage_left;
                    break;
                case "3":
                    bg = R.drawable.bg_msg_top_left;
                    textColor = ContextCompat.getColor(context, R.color.yellow_F0C987);
                    break;
                case "1":
                default:
                    break;
            }
        }
        bodyTextView.setPadding(ScreenUtils.dp2px(15f), ScreenUtils.dp2px(8f), ScreenUtils.dp2px(15f), ScreenUtils.dp2px(8f));
        bodyTextView.setTextColor(textColor);
        return bg;
    }

    private int getRightBg() {
        int bg = R.drawable.nim_message_right_blue_bg;
        Integer textColor = Color.BLACK;
        if (!TextUtils.isEmpty(msgType)) {
            switch (msgType) {
                case "2":
                    bg = R.drawable.bg_msg_barrage_right;
                    break;
                case "3":
                    bg = R.drawable.bg_msg_top_right;
                    textColor = ContextCompat.getColor(context, R.color.yellow_F0C987);
                    break;
                case "1":
                default:
                    break;
            }
        }
        // The right bubble uses 10 dp on its left edge where the left bubble uses 15.
        bodyTextView.setPadding(ScreenUtils.dp2px(10f), ScreenUtils.dp2px(8f), ScreenUtils.dp2px(15f), ScreenUtils.dp2px(8f));
        bodyTextView.setTextColor(textColor);
        return bg;
    }
}
