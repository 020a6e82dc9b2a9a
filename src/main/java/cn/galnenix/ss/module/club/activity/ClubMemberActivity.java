/*
 * Shows a club's members in two five-column grids, one for all members and one for active members,
 * and hands the tapped member back to the caller. init reads the room id from the "data" extra,
 * wires both adapters to this activity as click listener, then asks the presenter for both lists.
 * The presenter answers through showMsgUsers for the full list and showMoreMsgUsers for the active
 * list. A tap on either grid finishes the activity with RESULT_OK and an intent carrying that
 * member's user id and nickname.
 */
package cn.galnenix.ss.module.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.adapter.ClubMemberListAdapter;
import cn.galnenix.ss.mvp.presenter.ClubMemberPresenter;
import cn.galnenix.ss.mvp.view.MsgUserListView;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

/**
 * 成员列表
 */
public class ClubMemberActivity extends BaseActivity implements MsgUserListView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.rv_active)
    RecyclerView rv_active;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private String roomId;

    private ClubMemberPresenter presenter;
    //活跃成员
    private ClubMemberListAdapter activeAdapter;
    //全部成员
    private ClubMemberListAdapter listAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_club_member;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("成员列表");
    }

    @Override
    public void init() {
        // Null if the launching intent has no "data" extra; the value is passed unchanged to both
        // presenter loads.
        roomId = getIntent().getStringExtra("data");

        presenter = new ClubMemberPresenter(this);
        listAdapter = new ClubMemberListAdapter();
        activeAdapter = new ClubMemberListAdapter();
        // Both grids use the same 5 columns as their GridLayoutManager and a 5dp gap, so the
        // decoration's column count has to match the span count.
        rv_list.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dp2px(5.0F), true));
        rv_list.setLayoutManager(new GridLayoutManager(this, 5));
        rv_list.setAdapter(listAdapter);
        rv_list.setNestedScrollingEnabled(false);

        rv_active.setLayoutManager(new GridLayoutManager(this, 5));
        rv_active.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dp2px(5.0F), true));
        rv_active.setAdapter(activeAdapter);
        rv_active.setNestedScrollingEnabled(false);

        listAdapter.setOnItemClickListener(this);
        activeAdapter.setOnItemClickListener(this);

        // Each result fills only its own adapter, so the order in which the two answers come back
        // does not matter.
        presenter.loadClubMembers(roomId);
        presenter.loadActiveClubMembers(roomId);
    }


    @Override
    public void onTipMsg(String message) {
        ToastUtil.showPlainToast(message);
    }

    @Override
    public void onTipMsg(int message) {

    }


    @Override
    public void showMsgUsers(List<MsgUserInfo> infos) {
        listAdapter.setNewData(infos);
    }

    @Override
    public void showMoreMsgUsers(List<MsgUserInfo> infos) {
        // A null or empty active list leaves both headers and the active grid at their layout
        // visibility, so they appear only once at least one active member is known.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        tv_active.setVisibility(View.VISIBLE);
        // The all-members header is also revealed here, so its visibility depends on the active
        // list being non-empty rather than on showMsgUsers.
        tv_list.setVisibility(View.VISIBLE);
        rv_active.setVisibility(View.VISIBLE);
        activeAdapter.setNewData(infos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if init never ran, so detachView is skipped then.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转AIt回传方式
        MsgUserInfo item = (MsgUserInfo) adapter.getItem(position);
        // A position with no item closes nothing and sets no result.
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        // The result marks itself with EXTRA_AIT and type 3 and carries the tapped member's userid
        // and nick for the activity that started this one.
        intent.putExtra("EXTRA_AIT", true);
        intent.putExtra("type", 3);
        intent.putExtra("userid", item.userid);
        intent.putExtra("nick", item.nickname);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
