/*
 * Binds call-record entries to rows of the item_call_record layout, filling avatar, nickname, call
 * type, time, call icon and duration from each entry. Tapping a row asks the app-module bridge to
 * start a one-to-one session with that entry's user id; the bridge is looked up once in the
 * constructor and shared by every row's click listener.
 */
package com.netease.nim.uikit.business.msg.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.pingan.baselibs.utils.TitleBarConfig;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.modellib.data.model.CallRecordEntity;

import java.util.List;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordEntity, BaseViewHolder> {

    private final AppModuleBridge moduleBridge;

    public CallRecordAdapter(List<CallRecordEntity> data) {
        super(R.layout.item_call_record,data);
        // Fetched once and kept for the adapter's lifetime, so every click reuses the same bridge
        // instance.
        moduleBridge = AppBridgeHolder.getBridge();
    }


    @Override
    protected void convert(BaseViewHolder helper, CallRecordEntity item) {
        //加载头像
        TitleBarConfig.loadAvatar(item.avatar, helper.getView(R.id.iv_head));
        // The nickname is parsed as HTML before display; a null or empty nickname clears the
        // view's text.
        if (!TextUtils.isEmpty(item.nickname)) {
            helper.setText(R.id.user_name_tv, Html.fromHtml(item.nickname));
        } else {
            helper.setText(R.id.user_name_tv, "");
        }
        // Call type, time and duration are shown exactly as stored in the entry, with no
        // formatting here.
        helper.setText(R.id.type_tv, item.callType);
        helper.setText(R.id.time_tv, item.dateline);
        GlideLoader.loadImage(item.callIcon,helper.getView(R.id.video_type_iv));
        helper.setText(R.id.time_long_tv,item.duration);
        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // session for the entry it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleBridge.startP2PSession(mContext,item.userid);
            }
        });
    }
}
