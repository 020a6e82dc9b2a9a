/*
 * Shows a bottom dialog 400dp tall that lists link applications in a RecyclerView through
 * ClubConnectAppliesAdapter. The adapter is built with the manage flag and the current user's id.
 * Child clicks on a row go to a ClubLinkApplyListener. The delete button reports the application
 * and whether it is the current user's own, then closes the dialog. The avatar reports the
 * applicant's user id and leaves the dialog open.
 */
package cn.galnenix.ss.module.club;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.adapter.ClubConnectAppliesAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;

import java.util.List;

/**
 * Bottom dialog listing link applications. data, canManage and listener are all read in init, so
 * setData has to be called before it runs.
 */
public class ClubLinkApplyDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Handed to the adapter unchanged in init.
     */
    private List<ClubLinkApplyInfo> data;
    /**
     * Current user's id, filled in init from UserBiz; it stays null when no user info is stored.
     */
    private String mUserId;
    private boolean canManage;
    private ClubLinkApplyListener listener;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_link_apply;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDiaLogHeight() {
        // Fixed height of 400dp in pixels; the width is left to the base class.
        return ScreenUtils.dip2px(getContext(), 400.0F);
    }

    public ClubLinkApplyDialog setData(List<ClubLinkApplyInfo> data, boolean canManage, ClubLinkApplyListener listener) {
        this.data = data;
        this.canManage = canManage;
        this.listener = listener;
        return this;
    }

    @Override
    protected void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null) {
            mUserId = userInfo.realmGet$userid();
        }
        ClubConnectAppliesAdapter adapter = new ClubConnectAppliesAdapter(canManage, mUserId);
        rv_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setNewData(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter returns null for an out-of-range position, and the next check turns
        // that into a no-op.
        ClubLinkApplyInfo apply = (ClubLinkApplyInfo) adapter.getItem(position);
        if (apply == null || listener == null) {
            return;
        }
        // Rapid repeated taps are ignored, so a delete is not reported twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_del:
                // For example, if the current user's id equals the applicant's userid, the
                // listener learns they are removing their own application.
                boolean isSelf = mUserId.equals(apply.userid);
                listener.onDelete(apply, isSelf);
                // Only delete closes the dialog; avatar taps keep it open.
                dismiss();
                break;
            case R.id.iv_head:
                listener.onAvatarClick(apply.userid);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the dialog no longer holds the caller after it is destroyed; any later click
        // returns early.
        listener = null;
    }

    public interface ClubLinkApplyListener {
        void onDelete(ClubLinkApplyInfo info, boolean isSelf);

        void onAvatarClick(String userid);
    }
}
