package com.netease.nim.uikit.business.session.adapter;

import android.graphics.Color;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.pingan.baselibs.utils.DensityUtils;
import com.dalretec.modellib.data.model.FullLanguge;

/**
 * A text phrase: its text, a delete swipe action when the phrase may be deleted, and a tap on
 * the row sends the phrase (not in the greeting mode, where the rows are only listed).
 */
public class VH extends RecyclerViewHolder<QMUIMultiItemQuickAdapter, QMUISwipeViewHolder, FullLanguge> {

    public VH(QMUIMultiItemQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(QMUISwipeViewHolder holder, final FullLanguge data, int position, boolean isScrolling) {
        holder.mSwipeActions.clear();
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_word, data.content);
        if ("1".equals(data.delete)) {
            QMUISwipeAction deleteAction = new QMUISwipeAction.ActionBuilder()
                    .textSize(DensityUtils.dp2px(holder.getContext(), 14.0F))
                    .textColor(Color.WHITE)
                    .paddingStartEnd(DensityUtils.dp2px(holder.getContext(), 14.0F))
                    .text(holder.getContext().getString(R.string.nim_delete_has_blank))
                    .backgroundColor(Color.parseColor("#f15353"))
                    .build();
            deleteAction.type = 4;
            holder.addSwipeAction(deleteAction);
        }
        final FullLangugeAdapter adapter = (FullLangugeAdapter) getAdapter();
        View send = holder.getView(R.id.greet_ll);
        send.setVisibility(adapter.isIs_hello() ? View.GONE : View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.sendWordsMsg(data.content);
            }
        });
    }
}
