/*
 * Shows a list of Friend records fetched by UserBiz.getLookMe in a single adapter created in
 * initView. getLookMe replaces the adapter's data on every successful response. It runs on every
 * onResume, and again from onRealVisible when isFirst is true and isFirstVisible is false.
 */
package com.netease.nim.uikit.business.msg;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.msg.adapter.LookMeAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

public class LookMeFragment extends BasePagerFragment {


    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    private LookMeAdapter lookMeAdapter;

    @Override
    public void onRealVisible(boolean isFirstVisible, boolean isFirst) {
        if (isFirst && !isFirstVisible) {
            getLookMe();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_msg_lookme;
    }

    @Override
    public void initView() {
        // The adapter is created once here and reused; later fetches only swap its data, so
        // initView must run before getLookMe.
        lookMeAdapter = new LookMeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(lookMeAdapter);
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getLookMe();
    }

    public void getLookMe() {
        // A successful response replaces the whole list, even with an empty one. Errors are
        // ignored and leave the current rows in place.
        UserBiz.getLookMe().subscribe(new BaseRespObserver<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> list) {
                lookMeAdapter.setNewData(list);
                lookMeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
