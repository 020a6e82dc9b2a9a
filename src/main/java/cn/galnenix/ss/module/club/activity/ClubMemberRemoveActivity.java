/*
 * Lets the user pick club members from a list and remove them from the club after a confirmation
 * dialog. init parses the member list from the JSON "data" extra into the adapter. Check-box taps
 * on rows and the select-all button keep selectedMembers and each member's selected flag in step,
 * and refreshSelectionUi redraws the button and the count. The send button joins the selected ids
 * and passes them with a room id to the presenter; onLoadDone then drops those members from the
 * list and resets the selection. Tapping a row body opens that user's profile instead.
 */
package cn.galnenix.ss.module.club.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.club.adapter.ClubRemoveAdapter;
import cn.galnenix.ss.mvp.presenter.ClubKickPresenter;
import cn.galnenix.ss.mvp.view.RefreshView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除成员
 */
public class ClubMemberRemoveActivity extends BaseActivity implements RefreshView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private ClubRemoveAdapter adapter;
    /**
     * Holds references taken from the adapter's data; onLoadDone passes this list to removeAll on
     * that same data.
     */
    private List<ClubMemberInfo> selectedMembers;
    /**
     * Whether the select-all button is in its all-selected state; a tap on tv_all sets the
     * opposite state.
     */
    private boolean selected;

    private ClubKickPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_remove;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        setBack();
        setTitle("移除成员");
        String members = getIntent().getStringExtra("data");
        List<ClubMemberInfo> memberList = JsonUtil.jsonToList(members, ClubMemberInfo.class);

        adapter = new ClubRemoveAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        adapter.setNewData(memberList);

        selectedMembers = new ArrayList<>();

        presenter = new ClubKickPresenter(this);
    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }


    @OnClick({R.id.tv_all, R.id.tv_send})
    public void click(View view) {
        if (view.getId() == R.id.tv_all) {
            setAllSelected(!selected);
        } else if (view.getId() == R.id.tv_send) {
            StringBuilder userIds = new StringBuilder();
            String roomId = null;
            // Each selected member's userid is joined with commas, so members u1 and u2 give
            // "u1,u2"; roomId ends up as the roomid of the last selected member.
            for (int i = 0; i < selectedMembers.size(); i++) {
                if (selectedMembers.get(i) != null && selectedMembers.get(i).selected) {
                    if (i > 0) {
                        userIds.append(",");
                    }
                    userIds.append(selectedMembers.get(i).userid);
                    roomId = selectedMembers.get(i).roomid;
                }
            }

            // With no member selected, nothing is sent and no dialog appears.
            if (TextUtils.isEmpty(userIds.toString())) {
                return;
            }

            //弹窗确认后再移除
            String finalRoomId = roomId;
            EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定移除当前选中成员吗？", false, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doCancelAction() {
                }

                @Override
                public void doOkAction() {
                    // The id string is read again only when OK is pressed; the builder is not
                    // changed after the loop, so it matches what was shown.
                    presenter.kickFromClub(userIds.toString(), finalRoomId);
                }
            }).show();
        }
    }

    /**
     * Rebuilds selectedMembers from scratch: it is cleared, then filled with every adapter item
     * when select is true, and each item's flag is set to match, so the list and the flags agree
     * afterwards.
     */
    private void setAllSelected(boolean select) {
        if (adapter == null) {
            return;
        }
        List<ClubMemberInfo> memberInfos = adapter.getData();
        selectedMembers.clear();
        if (select) {
            selectedMembers.addAll(memberInfos);
        }
        for (int i = 0; i < memberInfos.size(); i++) {
            memberInfos.get(i).selected = select;
        }
        adapter.notifyDataSetChanged();
        refreshSelectionUi(select);
    }

    /**
     * Stores the state and shows the count, so three selected members give "已选择3人" and none gives
     * an empty tip; the button turns gray while all are selected and pink otherwise.
     */
    private void refreshSelectionUi(boolean select) {
        selected = select;
        tv_all.setBackgroundResource(select ? R.drawable.bg_gray_d7d7d7_round : R.drawable.common_bg_pink_round30_sp);
        tv_all.setTextColor(ContextCompat.getColor(this, select ? R.color.black_999999 : R.color.white));
        tv_tips.setText(selectedMembers.size() == 0 ? "" : String.format("已选择%s人", selectedMembers.size()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_check) {
            ClubMemberInfo member = (ClubMemberInfo) adapter.getItem(position);
            if (member == null) {
                return;
            }
            // The flag flips first, and its new value decides whether the member is added to or
            // removed from selectedMembers.
            member.selected = !member.selected;
            if (member.selected) {
                selectedMembers.add(member);
            } else {
                selectedMembers.remove(member);
            }
            // The select-all state follows the counts: it turns on only when selectedMembers holds
            // as many entries as the adapter has rows.
            refreshSelectionUi(selectedMembers.size() == adapter.getData().size());
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubMemberInfo member = (ClubMemberInfo) adapter.getItem(position);
        // Rows without a userid open nothing.
        if (member == null || TextUtils.isEmpty(member.userid)) {
            return;
        }
        Navigator.openUserProfile(this, member.userid);
    }

    @Override
    public void onTipMsg(String message) {
        ToastUtil.showPlainToast(message);
    }

    @Override
    public void onTipMsg(int message) {

    }

    @Override
    public void onLoadDone() {
        ToastUtil.showPlainToast("移除所选成员成功");
        // Removed members leave the list before selectedMembers is cleared; doing these two steps
        // the other way round would remove nothing.
        adapter.getData().removeAll(selectedMembers);
        selectedMembers.clear();
        adapter.notifyDataSetChanged();
        refreshSelectionUi(false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
