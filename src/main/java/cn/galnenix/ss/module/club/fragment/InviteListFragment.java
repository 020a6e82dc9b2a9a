/*
 * Shows one page of users to invite into a room, driven by the integer type read from its
 * arguments. Type 3 loads fans and type 2 loads follows, both in pages with load-more; any other
 * type, default 1, runs a user search for a pending room id instead. getContentView builds the
 * list and empty-tip views, then init creates the presenter and starts the first load. The
 * presenter reports back through showFriendList or showFriendError. Tapping an item's invite
 * button asks the presenter to invite that user into roomID, and tapping elsewhere on the item
 * opens their profile.
 */
package cn.galnenix.ss.module.club.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.adapter.ClubInviteAdapter;
import cn.galnenix.ss.mvp.presenter.FriendSearchPresenter;
import cn.galnenix.ss.mvp.view.FriendsView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

public class InviteListFragment extends BasePagerFragment implements FriendsView,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private ClubInviteAdapter adapter;
    private TextView tipsView;
    private FriendSearchPresenter presenter;

    /**
     * Guards getContentView so the RecyclerView and adapter are built once and the same view is
     * returned on every later call.
     */
    private boolean inited;
    private int tabType;
    /**
     * Paging offset sent to the presenter: at zero the next result replaces the list, and above
     * zero it is appended.
     */
    private int offset;
    private String roomID;
    /**
     * Holds a search id received before init created the presenter, so loadFriends can use it for
     * the default type.
     */
    private String pendingRoomId;

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        if (!inited) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            tipsView = new TextView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsView.setLayoutParams(layoutParams);
            tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ClubInviteAdapter();
            // tipsView appears whenever the adapter holds no items, and showFriendError writes its
            // message into it.
            adapter.setEmptyView(tipsView);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            inited = true;
        }

        return recyclerView;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // Defaults to 1 when the argument is absent, which selects search mode with no load-more.
        tabType = bundle.getInt("type", 1);
        //pass roomId of room
        roomID = bundle.getString("data");
    }

    @Override
    public void init() {
        presenter = new FriendSearchPresenter(this);
        // Only the paged types get load-more, because search results arrive as a single list.
        if (tabType != 1) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }

        loadFriends();
    }

    private void loadFriends() {
        if (tabType == 3) {
            //fans
            presenter.loadFriends(String.valueOf(offset), "funs");
        } else if (tabType == 2) {
            //follow
            presenter.loadFriends(String.valueOf(offset), "follow");
        } else {
            // With no pending id, the search tab stays empty until setPendingRoomId is called.
            if (!TextUtils.isEmpty(pendingRoomId)) {
                presenter.searchUser(pendingRoomId);
            }
        }
    }

    public void setPendingRoomId(String roomId) {
        // Searches at once if init has already run; otherwise it stores the id for loadFriends to
        // use.
        if (presenter != null) {
            presenter.searchUser(roomId);
        } else {
            pendingRoomId = roomId;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onTipMsg(int resID) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void showFriendList(List<Friend> list) {
        // For a load-more page, an empty list ends paging, a non-empty one is appended, and null
        // marks the load as failed.
        if (offset > 0) {
            if (list != null) {
                if (list.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(list);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            adapter.setNewData(list);
        }
        // Advances by the page size after each non-null result. For example, the offset goes from
        // 0 to 40 after the first page, so the next request asks for 40. A null result leaves it
        // unchanged so a retry repeats the same page. In search mode it stays 0, so each result
        // replaces the list.
        if (list != null && tabType != 1) {
            offset += 40;
        }
    }

    @Override
    public void showFriendError(String msg) {
        // Clears the list so the empty view with the error text is shown.
        adapter.setNewData(null);
        tipsView.setText(msg);
    }

    @Override
    public void onRealVisible(boolean firstTime, boolean visible) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadFriends();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a second tap that arrives too quickly, so one press cannot send two invites.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_invite) {
            // The cast holds because the adapter is filled only with Friend lists from
            // showFriendList.
            Friend friend = (Friend) adapter.getItem(position);
            //邀请成员
            presenter.inviteToClub(friend.realmGet$userid(), roomID);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Friend item = (Friend) adapter.getItem(position);
        Navigator.openUserProfile(getActivity(), item.realmGet$userid());
    }
}
