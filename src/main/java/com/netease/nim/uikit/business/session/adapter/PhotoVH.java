/*
 * Binds a photo row of FullLangugeAdapter. It loads the item's url into a rounded image. Its greet
 * button sends that url as a picture message through the adapter, which then finishes the host
 * Activity.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.graphics.Color;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.pingan.baselibs.utils.DensityUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.FullLanguge;

/**
 * 照片
 */
 public class PhotoVH extends RecyclerViewHolder<QMUIMultiItemQuickAdapter, QMUISwipeViewHolder, FullLanguge> {
    private final FullLangugeAdapter mAdapter;

    public PhotoVH(QMUIMultiItemQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
        // The cast ties this holder to FullLangugeAdapter; any other adapter type throws
        // ClassCastException here.
        mAdapter= (FullLangugeAdapter) baseQuickAdapter;
    }

    @Override
    public void convert( QMUISwipeViewHolder holder, final FullLanguge data, int position, boolean isScrolling) {
        QMUISwipeAction.ActionBuilder actionBuilder = new QMUISwipeAction.ActionBuilder()
                .textSize(DensityUtils.dp2px(holder.getContext(), 14.0F))
                .textColor(Color.WHITE)
                .paddingStartEnd(DensityUtils.dp2px(holder.getContext(), 14.0F));
        // The reused holder's swipe actions are cleared and none are added back, so photo rows
        // have no swipe actions.
        holder.mSwipeActions.clear();
        if (data != null) {
            RoundedImageView imageView = holder.getView(R.id.iv_photo);
            GlideLoader.load2(data.url, imageView);
            // The listener is replaced on each bind, so a recycled row sends the url of its
            // current item.
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   mAdapter.sendPicMsg(data.url);
                }
            });
        }
    }
}
