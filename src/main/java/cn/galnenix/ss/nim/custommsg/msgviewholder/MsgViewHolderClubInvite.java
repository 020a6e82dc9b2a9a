/*
 * Renders a club invitation card: inflateContentView caches the avatar, title and subtitle views,
 * and bindContentView fills them from a CommonTextMsg whose datas payload is a ClubInviteData,
 * then wires the body to open that club's detail page. With a null attachment or any other payload
 * type, bindContentView sets no text, image or listener.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagNavigator;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.msg.ClubInviteData;

/**
 * 公会邀请
 */
public class MsgViewHolderClubInvite extends MsgViewHolderBase {

    private ImageView iv_head;
    private TextView tv_title;
    private TextView tv_sub_title;

    public MsgViewHolderClubInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_head = findViewById(R.id.iv_head);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
    }

    @Override
    protected void bindContentView() {
        final CommonTextMsg attachment = (CommonTextMsg) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // instanceof already fails on null, so only a ClubInviteData payload reaches the cast
        // below.
        if (attachment.datas != null && attachment.datas instanceof ClubInviteData) {
            final ClubInviteData data = (ClubInviteData) attachment.datas;
            tv_title.setText(data.title);
            tv_sub_title.setText(data.describe);
            GlideLoader.loadCircle(data.club_avatar, iv_head);

            findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that DoubleUtils reports as a fast repeat are dropped, so a quick
                    // double tap opens the detail page once.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    // context is cast to Activity, so this holder must be created with an Activity
                    // context or the tap throws ClassCastException.
                    TagNavigator.openClubDetail((Activity) context, data.target);
                }
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_club_invite;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_club_invite_left;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_club_invite_right;
    }
}
