/*
 * Binds topic chips: a "#"-prefixed name in white text over a background image chosen by textBg.
 * The chip container is registered for child clicks, so whoever sets the adapter's child-click
 * listener handles taps.
 */
package cn.galnenix.ss.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.TopicInfo;

public class TopicAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.item_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfo item) {
        RelativeLayout rLayout = helper.getView(R.id.rLayout);
        TextView tv_text = helper.getView(R.id.tv_text);
        tv_text.setText("#" + item.name);
        // The text is reset to white on every bind because a recycled view may still carry the
        // purple color set for a textBg 4 item.
        tv_text.setTextColor(tv_text.getResources().getColor(R.color.white_ffffff));
        // Values 1 to 4 each choose an image, and 4 also turns the text purple; any other value
        // leaves the background the recycled view already had.
        if (item.textBg == 1) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg1);
        } else if (item.textBg == 2) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg2);
        } else if (item.textBg == 3) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg3);
        } else if (item.textBg == 4) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg4);
            tv_text.setTextColor(Color.parseColor("#7B00FF"));
        }
        // Tapping the chip container fires the adapter's child-click listener instead of the item
        // click.
        helper.addOnClickListener(R.id.rLayout);
    }
}
