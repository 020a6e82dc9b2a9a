package cn.galnenix.ss.module.fastav;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.utils.image.GlideLoader;

import java.util.Map;

/**
 * What the fast-video invite window and dialog share: filling the invite card (view_fast_invite)
 * and the two answers. Accepting opens the match screen as the invited side; refusing tells the
 * server (result "2").
 */
final class FastInviteActions {

    private FastInviteActions() {
    }

    static void bind(View root, FastVideoInviteMsg msg) {
        if (root == null || msg == null) {
            return;
        }
        ImageView ivHead = root.findViewById(R.id.iv_head);
        TextView tvName = root.findViewById(R.id.tv_name);
        if (msg.caller != null) {
            GlideLoader.loadCircle(msg.caller.avatar, ivHead);
            tvName.setText(msg.caller.nickname);
        } else {
            tvName.setText(R.string.fast_invite_someone);
        }
    }

    static void accept(Context context, FastVideoInviteMsg msg) {
        Intent intent = new Intent(context, FastVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("other_accepted", true);
        intent.putExtra("caller", msg);
        intent.putExtra("room_id", msg.room_name);
        context.startActivity(intent);
    }

    static void refuse(FastVideoInviteMsg msg) {
        UserBiz.dealFastAvMatch(msg.channelid, "video_joinroom_invite", "2")
                .subscribeWith(new BaseRequestObserver<Map<String, String>>() {
                });
    }
}
