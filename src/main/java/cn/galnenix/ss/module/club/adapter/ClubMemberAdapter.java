/*
 * Binds a club member grid in which each cell is either a real member or an add/remove action
 * cell, chosen by the item's showType. Both kinds go through the same circular image loader.
 */
package cn.galnenix.ss.module.club.adapter;

import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

public class ClubMemberAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {

    public ClubMemberAdapter() {
        super(R.layout.item_club_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubMemberInfo item) {
        bindMemberItem(holder, item);
    }

    protected void bindMemberItem(BaseViewHolder holder, ClubMemberInfo info) {
        // showType 0 is a real member, and the owner label shows only when isowner is "1".
        if (info.showType == 0) {
            holder.setGone(R.id.iv_label, "1".equals(info.isowner))
                    .setText(R.id.tv_name, info.nickname);
            GlideLoader.loadCircle(
                    info.avatar,
                    (ImageView) holder.getView(R.id.iv_head));
        } else {
            // Action cells get no label or name. showType 1 shows the add drawable, and any other
            // nonzero value shows the remove drawable.
            holder.setGone(R.id.iv_label, false)
                    .setText(R.id.tv_name, "");
            GlideLoader.loadCircle(
                    Integer.valueOf(info.showType == 1 ? R.drawable.ic_club_add : R.drawable.ic_club_remove),
                    (ImageView) holder.getView(R.id.iv_head)
            );
        }
    }
}
