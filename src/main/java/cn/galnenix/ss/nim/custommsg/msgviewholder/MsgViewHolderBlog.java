/*
 * Renders a shared-post chat message: inflateContentView looks up the views once, then
 * bindContentView reads a BlogChatMsg attachment from the current message, fills the picture and
 * description, and makes the whole card open the poster's profile with the message's userid and
 * username.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BlogChatMsg;
import com.pingan.baselibs.utils.image.GlideLoader;

/**
 * 帖子
 */
public class MsgViewHolderBlog extends MsgViewHolderBase {

    private ImageView iv_head;
    private LinearLayout root;
    private TextView tv_name;
    private TextView tv_time;
    private ImageView video_play_img;

    public MsgViewHolderBlog(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_head = findViewById(R.id.iv_head);
        video_play_img = findViewById(R.id.video_play_img);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        root = findViewById(R.id.root);
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast straight to BlogChatMsg, so this holder must only be registered
        // for messages that carry that attachment type.
        BlogChatMsg msg = (BlogChatMsg) message.getAttachment();
        // The play badge shows only when video_url is non-empty; null and an empty string both
        // hide it, and both branches set visibility so a reused view never keeps the previous
        // message's state.
        if (TextUtils.isEmpty(msg.video_url)) {
            video_play_img.setVisibility(View.GONE);
        } else {
            video_play_img.setVisibility(View.VISIBLE);
        }
        GlideLoader.load2(msg.pictures, iv_head);
        tv_name.setText(msg.description);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUserProfile(context,msg.userid,msg.username);
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_blog;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
