/*
 * Shows recommended users with a rounded avatar, an "address | age" line and a tag that says
 * whether they accept video or text chat. Tapping a row opens that user's profile by user id.
 */
package cn.galnenix.ss.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;

/**
 * 好友推荐列表适配器
 */
public class RecommendAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecommend(helper, (LeaveRecommendInfo)item);
    }

    public RecommendAdapter() {
        super(R.layout.item_leave_recommend);
    }

    protected void bindRecommend(final BaseViewHolder holder, LeaveRecommendInfo recommend) {
        TextView tag = holder.itemView.findViewById(R.id.tv_tag);
        TextView info = holder.itemView.findViewById(R.id.tv_info);
        ImageView avatar = holder.itemView.findViewById(R.id.iv_avatar);
        // For example, an address of "Beijing" and an age of 25 give "Beijing | 25".
        info.setText(String.format("%s | %s", recommend.getAddress(), recommend.getAge()));
        GlideLoader.loadRounded(recommend.getAvatar(), avatar, 10);
        // Only the exact string "1" marks a user as accepting calls. Any other value, including
        // null, gets the text-chat tag.
        if("1".equals(recommend.getIs_callaccept())){
            tag.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_recommend_video));
            tag.setText("可视频");
        }else{
            tag.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_recommend_text));
            tag.setText("可文聊");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUserProfile(mContext, recommend.getUserid());
            }
        });
    }
}
