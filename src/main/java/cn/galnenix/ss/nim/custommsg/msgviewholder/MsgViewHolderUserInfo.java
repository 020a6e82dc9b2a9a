package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.NimUserInfoMsg;
import com.pingan.baselibs.utils.image.GlideLoader;

/**
 * A user card: avatar, nickname (the account when it has none) and the card's line of text.
 */
public class MsgViewHolderUserInfo extends MsgViewHolderBase {

    private ImageView avatarView;
    private TextView nickView;
    private TextView msgView;

    public MsgViewHolderUserInfo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_user_info;
    }

    @Override
    protected void inflateContentView() {
        avatarView = findViewById(R.id.iv_card_avatar);
        nickView = findViewById(R.id.tv_card_nickname);
        msgView = findViewById(R.id.tv_card_msg);
    }

    @Override
    protected void bindContentView() {
        NimUserInfoMsg msg = (NimUserInfoMsg) message.getAttachment();
        if (msg == null) {
            return;
        }
        GlideLoader.loadCircle(msg.avatar, avatarView);
        nickView.setText(TextUtils.isEmpty(msg.nickname) ? msg.userid : msg.nickname);
        msgView.setText(msg.msg);
        msgView.setVisibility(TextUtils.isEmpty(msg.msg) ? View.GONE : View.VISIBLE);
        view.setOnLongClickListener(longClickListener);
    }
}
