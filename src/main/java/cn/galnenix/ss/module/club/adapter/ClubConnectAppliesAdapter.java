/*
 * Binds mic-link application rows, showing avatar, nickname, link type, an optional seat number
 * and one action button. The constructor flags set the button for the whole list: with canAgree,
 * every row gets a pink "同意" (agree) button; otherwise only the current user's own row shows a
 * gray "取消" (cancel) button. Taps on the button reach the host through the base adapter's child
 * click listener.
 */
package cn.galnenix.ss.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;

public class ClubConnectAppliesAdapter extends BaseQuickAdapter<ClubLinkApplyInfo, BaseViewHolder> {

    private final boolean canAgree;

    private final String mUserId;

    public ClubConnectAppliesAdapter(boolean canAgree, String userId) {
        super(R.layout.item_club_connect_applies);
        this.canAgree = canAgree;
        this.mUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubLinkApplyInfo item) {
        bindConnectApplyItem(holder, item);
    }

    /**
     * 绑定连麦item
     */
    protected void bindConnectApplyItem(BaseViewHolder holder, ClubLinkApplyInfo info) {
        // The seat line is hidden for "vip_audio" links, or when location is null or empty.
        boolean hideLocation = "vip_audio".equals(info.connect_type) || TextUtils.isEmpty(info.location);
        GlideLoader.loadCircle(
                info.avatar,
                (ImageView) holder.getView(R.id.iv_head));
        // When canAgree is false, mUserId must not be null, because equals is called on it for
        // every row.
        holder.setText(R.id.tv_nick, info.nickname)
                .setText(R.id.tv_type, "vip_audio".equals(info.connect_type) ? "贵宾席连麦" : "语音连麦")
                .setGone(R.id.btn_del, canAgree || mUserId.equals(info.userid))
                .setBackgroundRes(R.id.btn_del, canAgree
                        ? R.drawable.common_bg_pink_round10_sp : R.drawable.bg_gray_round30)
                .setText(R.id.btn_del, canAgree ? "同意" : "取消")
                .setText(R.id.tv_location, hideLocation ? "" : String.format("座位号：%s", info.location))
                .setGone(R.id.tv_location, !hideLocation)
                .addOnClickListener(R.id.btn_del);
    }
}
