package cn.galnenix.ss.module.live.adapter;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;

/**
 * Rows of one room list of the given kind. The day, week and total ranks number their rows; the
 * controller list has a remove button on each row, and the link list an accept button on the
 * rows that ask to link (isconnection 2). The button reaches the child-click listener.
 */
public class LiveRankAdapter extends BaseQuickAdapter<LiveRankInfo, BaseViewHolder> {

    private final LiveRankEnum rankType;

    public LiveRankAdapter(LiveRankEnum rankType) {
        super(R.layout.item_live_rank);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRankInfo item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        boolean ranked = rankType == LiveRankEnum.DAILY || rankType == LiveRankEnum.WEEKLY
                || rankType == LiveRankEnum.TOTAL;
        helper.setText(R.id.tv_rank, ranked ? String.valueOf(position + 1) : "")
                .setGone(R.id.tv_rank, ranked)
                .setText(R.id.tv_name, item.userid);
        if (rankType == LiveRankEnum.CONTROLLER) {
            helper.setGone(R.id.btn_del, true).setText(R.id.btn_del, R.string.live_rank_remove);
        } else if (rankType == LiveRankEnum.LINK) {
            helper.setGone(R.id.btn_del, item.isconnection == 2).setText(R.id.btn_del, R.string.live_rank_agree_link);
        } else {
            helper.setGone(R.id.btn_del, false);
        }
        helper.addOnClickListener(R.id.btn_del);
    }
}
