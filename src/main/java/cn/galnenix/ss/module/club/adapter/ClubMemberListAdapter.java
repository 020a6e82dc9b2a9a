/*
 * Binds member avatars with their nicknames, forcing each avatar into a square sized so that five
 * fit across the screen width.
 */
package cn.galnenix.ss.module.club.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.MsgUserInfo;

public class ClubMemberListAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {

    private final int size;

    public ClubMemberListAdapter() {
        super(R.layout.item_club_member_list);
        // This is computed once, as the screen width minus 30 dp, split five ways. On a 1080 px
        // screen where 30 dp is 90 px, size is (1080 - 90) / 5 = 198 px.
        size = (int) ((ScreenUtils.screenWidth - ScreenUtils.dp2px(30.0F)) / 5.0f);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgUserInfo item) {
        bindMemberAvatarItem(holder, item);
    }

    protected void bindMemberAvatarItem(BaseViewHolder holder, MsgUserInfo info) {
        ImageView ivIcon = holder.getView(R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        // The square size is written into the view's existing layout params on every bind, before
        // the image is loaded.
        layoutParams.width = size;
        layoutParams.height = size;
        GlideLoader.load2(
                info.avatar,
                ivIcon);
        holder.setText(R.id.tv_nick, info.nickname);
    }
}
