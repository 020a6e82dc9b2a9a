/*
 * A frame layout for the dynamic tab, whose RecyclerView field is filled by
 * FriendDynamicView_ViewBinding.
 */
package cn.galnenix.ss.module.home;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;

/**
 * 个人详情-动态
 */
public class FriendDynamicView extends FrameLayout {

    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;

    protected FriendDynamicView() {
        super(null);
    }

}
