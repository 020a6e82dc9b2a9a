/*
 * Binds each user row to a nickname and an avatar that GlideLoader loads as a circle; rows keep no
 * state and handle no clicks.
 */
package cn.galnenix.ss.dialog.gift;

import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.MsgUserInfo;

public class GiftNickAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {

    public GiftNickAdapter() {
        super(R.layout.item_gift_nick);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgUserInfo msgUserInfo) {
        helper.setText(R.id.tv_nick, msgUserInfo.nickname);

        ImageView imageView = helper.getView(R.id.iv_head);
        GlideLoader.loadCircle(msgUserInfo.avatar, imageView);
    }

}
