/*
 * Common base that fixes the row model to Friend for the friend-list adapters.
 */
package cn.galnenix.ss.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Friend;

/**
 * Description:基类
 */
public abstract class BaseFriendListAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    /**
     * Passes 0 as the layout id, so no row layout is fixed here.
     */
    protected BaseFriendListAdapter() {
        super(0);
    }
}
