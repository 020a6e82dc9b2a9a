/*
 * Binds each red-packet recipient's nickname, update time, coin amount and circular avatar into a
 * list row. The tv_max_label view is shown only for entries whose isoptimal is 1.
 */
package cn.galnenix.ss.adapter;

import android.util.Log;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketDetailUser, BaseViewHolder> {
    public RedPacketDetailAdapter() {
        super(R.layout.item_packet_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketDetailUser item) {
        // In this helper, setGone(id, true) makes the view visible and false hides it, so the
        // label appears only when isoptimal equals 1.
        helper
                .setText(R.id.tv_nick, item.nickname)
                .setGone(R.id.tv_max_label, item.isoptimal==1)
                .setText(R.id.tv_time, item.updatetime)
                .setText(R.id.tv_coin_num, item.goldnum);
        // Writes the adapter position to the error log on every bind.
        Log.e("covert", "pos = " + helper.getAdapterPosition());
        GlideLoader.loadCircle(item.avatar, helper.getView(R.id.iv_head));
    }
}
