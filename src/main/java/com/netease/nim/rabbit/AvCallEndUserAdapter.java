package com.netease.nim.rabbit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoView;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.AvEndRecommend;

/**
 * The grid of users recommended on the call summary: avatar and nickname, and the user's video
 * playing over the avatar. The video url rides on the video view's tag, where the autoplay helper
 * reads it; the first cell starts playing as soon as it is bound.
 */
public class AvCallEndUserAdapter extends BaseQuickAdapter<AvEndRecommend, BaseViewHolder> {

    private final HomeSingleRecyclerHelper recyclerHelper;

    public AvCallEndUserAdapter(HomeSingleRecyclerHelper recyclerHelper) {
        super(R.layout.item_av_call_end_user);
        this.recyclerHelper = recyclerHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, AvEndRecommend item) {
        ImageView avatar = helper.getView(R.id.iv_head);
        GlideLoader.load(item.avatar, avatar);
        helper.setText(R.id.tv_nick, item.nickname == null ? "" : item.nickname);

        SingleVideoView videoView = helper.getView(R.id.videoView);
        videoView.setTag(item.video);
        if (TextUtils.isEmpty(item.video)) {
            videoView.setVisibility(View.GONE);
        } else if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0 && recyclerHelper != null) {
            videoView.setVisibility(View.VISIBLE);
            recyclerHelper.playVideoCallEnd(videoView, item.video);
        }
    }
}
