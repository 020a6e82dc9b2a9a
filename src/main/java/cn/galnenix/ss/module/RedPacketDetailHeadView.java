/*
 * Header view for a red-packet detail list. It fills its avatar and text views from a
 * RedPacketDetailUser, takes its layout from getViewId, and has its views bound by id.
 */
package cn.galnenix.ss.module;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

public class RedPacketDetailHeadView extends BaseFrameView {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_from)
    TextView tv_from;

    @BindView(R.id.tv_coin_num)
    TextView tv_coin_num;

    @BindView(R.id.tv_total)
    TextView tv_total;


    public RedPacketDetailHeadView(Context context) {
        super(context);
    }

    public void setData(RedPacketDetailUser to) {
        // A null model leaves every header view as it was.
        if (to == null)
            return;
        GlideLoader.loadCircle(to.avatar, iv_head);
        // The nickname is placed inside square brackets ahead of a fixed label, so a nickname X
        // shows as [X] followed by that label.
        tv_from.setText(String.format("[%s]发来红包", to.nickname));
        tv_remark.setText(to.remark);
        // The coin view is only ever made visible here. An empty pactext keeps whatever visibility
        // and text the view already had, so a reused header can still show an earlier value.
        if (!TextUtils.isEmpty(to.pactext)) {
            tv_coin_num.setVisibility(VISIBLE);
            tv_coin_num.setText((to.pactext));
        }

        tv_total.setText(to.description);
    }

    @Override
    protected int getViewId() {
        return R.layout.head_red_packet_detail_list;
    }
}
