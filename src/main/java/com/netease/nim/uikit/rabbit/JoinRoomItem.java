/*
 * Builds one join-room banner for a user. It inflates the item layout into itself and shows the
 * nickname, a level icon and a caption chosen by scene type. It then picks a background by level
 * and measures itself, so the caller can read its natural width before layout.
 */
package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.util.IconsUtil;

public class JoinRoomItem extends FrameLayout {
    private final View view;
    private final NimMsgUserInfo userInfo;
    private ImageView iv_label;
    private TextView tv_nick;
    private TextView tv_content;
    private RelativeLayout rl_join_item;
    private final int type;

    public JoinRoomItem(Context context, NimMsgUserInfo userInfo, int type) {
        super(context);
        this.type = type;
        this.userInfo = userInfo;
        view = LayoutInflater.from(context).inflate(R.layout.item_join_room, this);
        initView();
    }

    private void initView() {
        iv_label = view.findViewById(R.id.iv_label);
        tv_nick = view.findViewById(R.id.tv_nick);
        tv_content = view.findViewById(R.id.tv_content);
        rl_join_item = view.findViewById(R.id.rl_join_item);
        // With null user info no data is set and nothing is measured, so getViewWidth returns 0.
        if (userInfo != null)
            initData();

    }

    private void initData() {
        String key;
        int grade;
        // Users with gender 1 are ranked by wealth, all others by charm. For wealth "12", the key
        // is "wealth_12" and the grade is 12. A null or empty value gives grade 0, and a
        // non-numeric one makes Integer.parseInt throw.
        if (userInfo.gender == 1) {
            key = String.format("wealth_%s", userInfo.wealth);
            grade = !TextUtils.isEmpty(userInfo.wealth) ? Integer.parseInt(userInfo.wealth) : 0;
        } else {
            key = String.format("charm_%s", userInfo.charm);
            grade = !TextUtils.isEmpty(userInfo.charm) ? Integer.parseInt(userInfo.charm) : 0;
        }
        IconInfo iconInfo = IconsUtil.getInstance().getIcon(key);
        if (iconInfo != null) {
            GlideLoader.load2(iconInfo.url, iv_label);
        }

        tv_nick.setText(userInfo.nickname);
        // Only CHAT_TYPE and CLUB_TYPE get their own caption; every other value, LIVE_TYPE
        // included, falls through to the live-room text.
        tv_content.setText(type == JoinRoomAnimView.CHAT_TYPE ? "进入大厅" : type == JoinRoomAnimView.CLUB_TYPE ? "进入俱乐部" : "进入直播间");
        rl_join_item.setBackgroundResource(getBgRes(grade));

        rl_join_item.setPadding(0, 0, 0, 0);
        // Padding is zeroed and the layout is measured with UNSPECIFIED specs, so getMeasuredWidth
        // reports the unconstrained content width.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        rl_join_item.measure(widthSpec, heightSpec);
    }

    private int getBgRes(int grade) {
        // Grade 26 and up uses the top background, 11 to 25 the middle one, and 10 or lower,
        // including 0, the bottom one.
        if (grade > 25) {
            return R.drawable.bg_join_anim_26;
        } else if (grade <= 25 && grade > 10) {
            return R.drawable.bg_join_anim_11_25;
        }
        return R.drawable.bg_join_anim_6_10;
    }

    public int getViewWidth() {
        return rl_join_item.getMeasuredWidth();
    }
}
