/*
 * Binds an audio row of the FullLangugeAdapter list. It shows the clip length and an unread dot,
 * makes a tap play the locally stored file, and adds an optional swipe-to-delete action and a
 * greet button that sends the clip. Playback and sending are handed to the adapter. getPath finds
 * the file by the last path segment of the item's url, inside the app's external music folder.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.pingan.baselibs.utils.DensityUtils;
import com.dalretec.modellib.data.model.FullLanguge;

import java.io.File;

/**
 * 音频的
 */
 public class AudioVH extends RecyclerViewHolder<QMUIMultiItemQuickAdapter, QMUISwipeViewHolder, FullLanguge> {
    /**
     * The owning adapter is cast once here, so building this holder with any other adapter type
     * throws ClassCastException.
     */
    private final FullLangugeAdapter mAdapter;

    public AudioVH(QMUIMultiItemQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
        mAdapter= (FullLangugeAdapter) baseQuickAdapter;
    }

    @Override
    public void convert( QMUISwipeViewHolder holder, final FullLanguge data, int position, boolean isScrolling) {
        QMUISwipeAction.ActionBuilder actionBuilder = new QMUISwipeAction.ActionBuilder()
                .textSize(DensityUtils.dp2px(holder.getContext(), 14.0F))
                .textColor(Color.WHITE)
                .paddingStartEnd(DensityUtils.dp2px(holder.getContext(), 14.0F));
        // The holder is reused across rows, so its swipe actions are cleared first; a recycled row
        // never keeps the previous item's delete action.
        holder.mSwipeActions.clear();
        if (data != null) {
            // content is parsed as a long and divided by 1000, then 1 is added unless the quotient
            // is zero. For example, 500 gives 0 and shows 1S, while 2500 gives 2 and shows 3S.
            // content must be numeric or parsing throws.
            int second = (int) (Long.parseLong(data.content)/1000) == 0 ? 1 : 1 + (int)(Long.parseLong(data.content)/1000) ;
            holder.setText(R.id.length_tv, second+"S");
            if (data.status.equals("1")){
                holder.getView(R.id.dot_iv).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.dot_iv).setVisibility(View.GONE);
            }
            // getPath returns null when the file is not on disk, and playAudio reports that case
            // as still downloading.
            holder.getView(R.id.audio_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FullLangugeAdapter)getAdapter()).playAudio(holder.getPosition(),data.id,getPath(data.url,holder));
                }
            });
            QMUISwipeAction deleteAction = actionBuilder
                    .text("删除")
                    .backgroundColor(Color.parseColor("#f15353"))
                    .build();
            deleteAction.type=4;
            // Only items whose delete flag is "1" get the type-4 delete action.
            if (data.delete.equals("1")) {
                holder.addSwipeAction(deleteAction);
            }
            holder.getView(R.id.greet_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   ((FullLangugeAdapter)getAdapter()).sendVideoMsg(data.url,data.content);
                }
            });
            if (mAdapter.isIs_hello()){
                holder.getView(R.id.greet_ll).setVisibility(View.GONE);
            }
        }
    }
    public String getPath(String url, QMUISwipeViewHolder holder){
        String fileName = url.substring(url.lastIndexOf("/")+1);
        File audioFile = new File(holder.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
        if (!audioFile.exists()) {
            return null;
        }else {
            return  audioFile.getAbsolutePath();
        }

    }
}
