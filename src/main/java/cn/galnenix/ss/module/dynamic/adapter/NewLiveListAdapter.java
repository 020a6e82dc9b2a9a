/*
 * Binds live rooms into item_new_live_list rows: a background from the room avatar, the room name,
 * online count, icon labels, seated users and a category label. The category string drives both
 * the audio ring and the label's text, icon and background.
 */
package cn.galnenix.ss.module.dynamic.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.LiveListRoomUserView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.avchat.UrlImageSpan;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.live.LiveListInfo;
import com.dalretec.modellib.util.IconsUtil;

public class NewLiveListAdapter extends BaseQuickAdapter<LiveListInfo, BaseViewHolder> {

    public NewLiveListAdapter() {
        super(R.layout.item_new_live_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, LiveListInfo item) {
        if (item == null) {
            return;
        }

        // The live-state animation comes from a bundled resource and is loaded for every row.
        GlideLoader.load2(R.drawable.ic_live_state_gif,
                helper.getView(R.id.iv_live_gif));
        GlideLoader.load2(item.avatar, helper.getView(R.id.iv_item_bg));

        helper.setText(R.id.tv_room_name, item.roomname)
                .setText(R.id.tv_online_count, String.format("%s人在线", item.usernum))
                .addOnClickListener(R.id.iv_head);

        TextView labelView = helper.getView(R.id.tv_label);
        // Cleared first so a reused row does not keep the previous room's icons when this room has
        // none.
        labelView.setText("");
        if (item.right_icons != null && !item.right_icons.isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < item.right_icons.size(); i++) {
                String url = item.right_icons.get(i);
                // Each entry is mapped through IconsUtil, and entries that map to an empty URL are
                // skipped.
                url = IconsUtil.getInstance().getIconUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    SpannableString spanString = new SpannableString(url);
                    // Each kept icon becomes a UrlImageSpan over its own URL text, followed by two
                    // spaces; for three entries whose second maps to empty, the label gets two
                    // spans.
                    spanString.setSpan(new UrlImageSpan(mContext, url, labelView),
                            0, spanString.length(), 33);
                    builder.append(spanString);
                    builder.append("  ");
                }
            }
            labelView.setText(builder);
        }

        LiveListRoomUserView seatInfoView = helper.getView(R.id.v_seat_info);
        seatInfoView.setHeads(item.con_list);

        // The audio ring's visibility follows whether the category is voice.
        helper.setGone(R.id.iv_audio_circle,
                "voice".equals(item.live_category));
        TextView typeLabel = helper.getView(R.id.tv_type_label);
        // Constant-first equals sends a null category to the last branch, labelled 视频直播 with the
        // plain video background; host_video differs only in its text and background.
        if ("host_video".equals(item.live_category)) {
            typeLabel.setText("多人视频");
            typeLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_list_video_label, 0, 0, 0);
            typeLabel.setBackgroundResource(R.drawable.bg_live_list_video_host_label);
        } else if ("voice".equals(item.live_category)) {
            typeLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_list_audio_label, 0, 0, 0);
            typeLabel.setBackgroundResource(R.drawable.bg_live_list_audio_label);
            typeLabel.setText("多人语音");
        } else {
            typeLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_list_video_label, 0, 0, 0);
            typeLabel.setBackgroundResource(R.drawable.bg_live_list_video_label);
            typeLabel.setText("视频直播");
        }
    }
}
