/*
 * Shows the users that can be picked in the gift dialog, each with an avatar and a nickname. A
 * user's selected flag controls the check mark and the nickname's background.
 */
package cn.galnenix.ss.agroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;

public class GiftDialogUserAdapter extends BaseQuickAdapter<GiftDialogUser, BaseViewHolder> {
    public GiftDialogUserAdapter() {
        super(R.layout.item_live_gift_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDialogUser item) {
        bindUser(helper, item);
    }

    protected void bindUser(BaseViewHolder helper, GiftDialogUser user) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nick = helper.getView(R.id.tv_nick);
        tv_nick.setText(user.roleName);
        GlideLoader.loadImage(user.avatar, iv_head);
        // The check mark is visible only when the user is selected.
        helper.setGone(R.id.iv_selected, user.selected);
        // Selected users get a pink rounded background; all others get a gray one.
        helper.setBackgroundRes(R.id.tv_nick, user.selected ? R.drawable.common_bg_pink_round10_sp : R.drawable.common_bg_gray_round);
    }
}
