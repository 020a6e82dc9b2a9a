/*
 * Shows a bottom-start picker for a gift recipient, with a local list from setMsgUsers and a
 * remote list filled by FriendListPresenter2. In member mode the remote list is one load of the
 * club named by forward; otherwise friends load in pages of 40 through load-more. The presenter
 * answers through showUserList and showUserError, and showUserList also refreshes matching local
 * entries. A tap on either list reports result code 1 with the item, and every dismissal reports
 * code 3.
 */
package cn.galnenix.ss.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.FriendListPresenter2;
import cn.galnenix.ss.mvp.view.UserListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.CustomLoadMoreView;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public class GiftShopUserDialog extends BaseDialogFragment implements UserListView {

    private UserInfo userInfo;
    private boolean isMember;
    /**
     * Running total of remote items received, counted before any are removed, and used as the
     * offset of the next friend page.
     */
    private int loadedCount = 0;
    private String forward;
    private GiftNickAdapter nickAdapter;
    private GiftNickAdapter localNickAdapter;
    private FriendListPresenter2 presenter;
    @BindView(R.id.rv_nick)
    RecyclerView rv_nick;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_friend_title)
    TextView tv_friend_title;
    @BindView(R.id.rv_nick_local)
    RecyclerView rv_nick_local;
    private List<MsgUserInfo> msgUsers;


    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.dp2px(200.0F);
    }

    @Override
    protected int getDiaLogHeight() {
       // Half the screen height, taken with a right shift: a screenHeight of 1920 gives 960.
       return ScreenUtils.screenHeight>>1;
    }

    @Override
    protected int getGravity() {
        return Gravity.START | Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_user;
    }

    /**
     * Setters return this for chaining and must run before init reads their values.
     */
    public GiftShopUserDialog setMsgUsers(List<MsgUserInfo> msgUsers) {
        this.msgUsers = msgUsers;
        return this;
    }

    public GiftShopUserDialog setMember(boolean member) {
        isMember = member;
        return this;
    }

    public GiftShopUserDialog setForward(String forward) {
        this.forward = forward;
        return this;
    }

    public GiftShopUserDialog setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_nick.setLayoutManager(layoutManager);
        rv_nick_local.setLayoutManager(layoutManager2);

        nickAdapter = new GiftNickAdapter();
        localNickAdapter = new GiftNickAdapter();

        nickAdapter.setOnItemClickListener(new ItemClickListener());
        localNickAdapter.setOnItemClickListener(new ItemClickListener());

        rv_nick_local.setNestedScrollingEnabled(false);
        localNickAdapter.setEmptyView(createEmptyView(true));
        nickAdapter.setEmptyView(createEmptyView(false));

        rv_nick_local.setAdapter(localNickAdapter);

        rv_nick.setNestedScrollingEnabled(false);
        rv_nick.setAdapter(nickAdapter);

        presenter = new FriendListPresenter2(this);

        if (msgUsers != null) {
            localNickAdapter.setNewData(msgUsers);
        }
        // Member mode sets no load-more listener, so the single loadClubMembers answer is the
        // whole list; friend mode starts at offset 0 and asks for 40.
        if (isMember) {//群成员
            presenter.loadClubMembers(forward);
            tv_friend_title.setText("成员");
        } else {
            tv_friend_title.setText("我的好友");
            nickAdapter.setLoadMoreView(new CustomLoadMoreView());
            nickAdapter.setOnLoadMoreListener(new LoadMoreListener(), rv_nick);
            presenter.loadFriendList(0, 40);
        }

    }

    private View createEmptyView(boolean isLocal) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(35.0F)));
        tv.setPadding(ScreenUtils.dp2px(5.0F),0,0,0);
        // The local list always gets an empty-state message; the remote one gets one only in
        // friend mode.
        tv.setText(isLocal ? "暂无记录" : (isMember ?"":"暂无关注好友"));
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    @Override
    public void onTipMsg(int msgResId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void showUserList(List<MsgUserInfo> list) {
        // A null list is treated as a failed page, so the adapter shows its load-more failure
        // state.
        if (list == null) {
            nickAdapter.loadMoreFail();
            return;
        }
        // count is the page size before removals; a member list of 12 that contains the current
        // user still adds 12 to loadedCount while 11 rows are shown.
        int count = list.size();
        for (int i = 0; i < list.size(); i++) {
            MsgUserInfo item = list.get(i);
            if (isMember && userInfo.realmGet$userid().equals(item.userid)) {
                // Decrementing i makes the loop revisit index i, which now holds the element that
                // followed the removed one.
                list.remove(i--);
            } else {
                // A local entry with the same non-empty userid is replaced by the newer server
                // item and the local list redrawn; the item still goes into the remote list.
                if (msgUsers != null && !msgUsers.isEmpty() && !list.isEmpty() && !TextUtils.isEmpty(item.userid)) {
                    for (int i1 = 0; i1 < msgUsers.size(); i1++) {
                        MsgUserInfo localItem = msgUsers.get(i1);
                        if (item.userid.equals(localItem.userid)) {
                            msgUsers.set(i1, item);
                            localNickAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        nickAdapter.addData(list);
        // A non-empty page advances the offset and lets load-more fire again; an empty page ends
        // it. After two pages of 40, loadedCount is 80, the next offset.
        if (count > 0) {
            loadedCount += count;
            nickAdapter.loadMoreComplete();
        } else {
            nickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Code 3 with an empty Intent is sent on every dismissal, so a pick delivers code 1 and
        // then code 3.
        if (resultListener != null) {
            resultListener.onDialogResult(3, new Intent());
        }
    }

    @Override
    public void showUserError(String error) {
        ToastUtil.showPlainToast(error);
        nickAdapter.loadMoreFail();
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter == null) {
                return;
            }
            // position indexes the tapped adapter's own data, so one listener class serves both
            // lists; the item travels under the "data" extra.
            MsgUserInfo item = (MsgUserInfo) adapter.getData().get(position);
            resultListener.onDialogResult(1, new Intent().putExtra("data", item));
            dismiss();
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            presenter.loadFriendList(loadedCount, 40);


        }
    }

}
