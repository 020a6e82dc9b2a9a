/*
 * Binds Friend entries to item_user_look_me rows showing avatar, name, a gender-styled age badge,
 * a single level icon and the update time. The icon key comes from the wealth level for gender 1
 * users with wealth data, otherwise from the charm level, and the icon is added only when the
 * lookup finds it. Tapping a row asks the app-module bridge to open a chat room for that user,
 * using the adapter's context as an Activity.
 */
package com.netease.nim.uikit.business.msg.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.util.IconsUtil;

public class LookMeAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    private final AppModuleBridge moduleBridge;

    public LookMeAdapter() {
        super(R.layout.item_user_look_me);
        moduleBridge = AppBridgeHolder.getBridge();
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        GlideLoader.loadImage(item.avatar, helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nickname);
        //年龄
        TextView tv_age = helper.getView(R.id.tv_age);
        // Gender 1 selects the male background and icon; any other value, including 0, gets the
        // female styling.
        tv_age.setBackgroundResource(item.gender == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(1 == item.gender ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tv_age.setText(String.valueOf(item.age));

        //标签
        LinearLayout ll_label = helper.getView(R.id.ll_label);
        // Rows are recycled, so earlier icons must be removed first or they would pile up across
        // binds.
        ll_label.removeAllViews();
        String key;
        // Example: a gender 1 user with wealth level 3 gives "wealth_3"; a user without wealth
        // data but with charm level 3 gives "charm_3"; with neither, the lookup below runs with an
        // empty key.
        if (item.gender == 1 && item.tuhao != null) {
            key = String.format("wealth_%s", item.tuhao.level);
        } else if (item.charm != null) {
            key = String.format("charm_%s", item.charm.level);
        } else {
            key = "";
        }
        IconInfo iconInfo = IconsUtil.getInstance().getIcon(key);
        // Only a found icon adds a view, so the label row can stay empty.
        if (iconInfo != null) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Icons are spaced 5dp apart and drawn with 14dp rounded corners below.
            layoutParams.rightMargin = ScreenUtils.dp2px(5.0f);
            imageView.setLayoutParams(layoutParams);
            GlideLoader.loadWithRadius(iconInfo.url, imageView, ScreenUtils.dp2px(14.0f));
            ll_label.addView(imageView);
        }

        helper.setText(R.id.time_tv,item.update_time);
        //点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to run with an Activity context; another context
                // type would throw ClassCastException on click.
                moduleBridge.openChatRoom((Activity) mContext,item.userid);
            }
        });
    }
}
