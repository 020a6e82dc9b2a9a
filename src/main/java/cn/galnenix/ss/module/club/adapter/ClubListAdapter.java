package cn.galnenix.ss.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.club.ClubListInfo;

public class ClubListAdapter extends BaseQuickAdapter<ClubListInfo, BaseViewHolder> {

    public ClubListAdapter() {
        super(R.layout.item_club_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClubListInfo item) {
        bindClubItem(holder, item);
    }

    /**
     * 绑定俱乐部列表数据
     */
    protected void bindClubItem(BaseViewHolder holder, ClubListInfo info) {
        // Any non-zero count shows the badge, including negative values.
        boolean hasUnReadMsg = info.nimUnread != 0;
        GlideLoader.loadCircle(
                info.image,
                (ImageView) holder.getView(R.id.iv_head));
        // The subtitle takes priority. The last message content is used only when the subtitle is
        // empty.
        holder.setText(R.id.tv_name, info.room_name)
                .setText(R.id.tv_desc, TextUtils.isEmpty(info.subtitle) ? info.nimContent : info.subtitle)
                .setGone(R.id.tv_dot, hasUnReadMsg);
        if (hasUnReadMsg) {
            holder.setText(R.id.tv_dot, String.valueOf(info.nimUnread));
        }
        TextView tvTime = holder.getView(R.id.tv_time);
        // A time of 0 shows the current time only if the view is empty. A recycled view keeps
        // whatever time text it already holds.
        if (info.time == 0) {
            if (TextUtils.isEmpty(tvTime.getText().toString())) {
                tvTime.setText(
                        TimeUtil.getTimeShowString(
                                System.currentTimeMillis(),
                                true));
            }
        } else
            tvTime.setText(
                    TimeUtil.getTimeShowString(
                            info.time,
                            true));


    }
}
