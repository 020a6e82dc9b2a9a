/*
 * Shows a list of FullLanguge phrases through FullLangugeAdapter in a RecyclerView inside this
 * FrameLayout. The owner replaces the list with updateGift and stops playback with finish. Swiping
 * a row, or tapping its swipe action, deletes that row on the server through delfulllanguge. The
 * adapter's readAudio callback marks a row as read once the server accepts readAudioWord.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIRVItemSwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.business.session.adapter.FullLangugeAdapter;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FullLanguge;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WordsView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final FullLangugeAdapter mAdapter;
    private final boolean is_hello;

    /**
     * Inflates view_common_words into this layout, so the RecyclerView becomes a child of this
     * view. The adapter starts with an empty list until updateGift is called.
     */
    public WordsView(Context context, boolean isHello) {
        super(context);
        is_hello=isHello;
        View viewcontent = LayoutInflater.from(context).inflate(R.layout.view_common_words, this);
        recyclerView = viewcontent.findViewById(R.id.pull_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new FullLangugeAdapter(recyclerView, new ArrayList<FullLanguge>(), is_hello);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setWordListen(new FullLangugeAdapter.WordListen() {
            @Override
            public void readAudio(int pos, String id) {
                readAudioWord(pos,id);
            }
        });
        // The swipe helper is attached to the list at the end of this statement. getSwipeDirection
        // returns 1 only for holders that have an action; 0 disables swiping for the rest.
        new QMUIRVItemSwipeAction(true, new QMUIRVItemSwipeAction.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                final int position = viewHolder.getPosition();
                FullLanguge item = mAdapter.getItem(position);
                delfulllanguge(item);
            }

            @Override
            public int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                QMUISwipeViewHolder swipeViewHolder = (QMUISwipeViewHolder) viewHolder;
                if (swipeViewHolder.hasAction())
                    return 1;
                return 0;
            }

            @Override
            public void onClickAction(final QMUIRVItemSwipeAction swipeAction, final RecyclerView.ViewHolder selected, final QMUISwipeAction action) {
                super.onClickAction(swipeAction, selected, action);
                final int position;
                // With a header, adapter positions run one ahead of data indices, so one is
                // subtracted; for example, holder position 2 under a header maps to data index 1.
                if (mAdapter.getHeaderLayout()!=null){
                    position = selected.getPosition()-1;
                }else {
                    position = selected.getPosition();
                }
                FullLanguge item = mAdapter.getItem(position);
                delfulllanguge(item);
            }
        }).attachToRecyclerView(recyclerView);
    }

    private void delfulllanguge(final FullLanguge item) {
        UserBiz.delfulllanguge(item.id).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject o) {
                // The row is removed only after the server confirms the delete, at its place in the
                // list when the reply comes (an earlier delete may have moved it). A failed delete
                // leaves the list unchanged.
                ToastUtil.showPlainToast("删除成功");
                int position = mAdapter.getData().indexOf(item);
                // indexOf gives -1 when the item is no longer in the data, for example after
                // updateGift replaced the list; in that case nothing is removed.
                if (position >= 0) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    /**
     * Once the server accepts, sets the row's status to "2" and redraws it. position is the index
     * the adapter passed at click time.
     */
    private void readAudioWord(final int position, String id) {
        UserBiz.readAudioWord(id).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject o) {
                mAdapter.getData().get(position).status="2";
                mAdapter.notifyItemChanged(position);
                //刷新UI
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    /**
     * Replaces the adapter's whole data set with the given list.
     */
    public void updateGift(List<FullLanguge> phrases) {
        mAdapter.setNewData(phrases);
    }

    /**
     * Called from the activity's finish to stop any playback the adapter started.
     */
    public void finish() {
        mAdapter.stopPlay();
    }
}
