/*
 * Shows a header grid of recommended friends, five per page, and lets the user step through pages
 * or open a recommended entry. The "next" button asks a FriendListPresenter for five entries
 * starting at offset. Pages come back through showFriends; resetRecommendList installs a page
 * supplied by the caller. Both fill the adapter and show or hide the whole header. Tapping an item
 * notifies the listener, saves the friend into the in-memory Realm and opens either a topic page
 * or a user page.
 */
package cn.galnenix.ss.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.adapter.HomeTopAdapter;
import cn.galnenix.ss.mvp.presenter.FriendListPresenter;
import cn.galnenix.ss.mvp.view.FriendListView;
import cn.galnenix.ss.tag.TagNavigator;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.Realm;

import java.util.List;

/**
 * 包含顶部的推荐头部
 */
public class HomeRecommendHeadView extends BaseFrameView implements FriendListView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;

    private FriendListPresenter presenter;
    private HomeTopAdapter headAdapter;

    /**
     * Start index for the next page request; it grows by 5 for every non-null page received, so
     * after two pages the next request starts at 10.
     */
    private int offset;//分页

    /**
     * Optional listener; it is checked for null before use.
     */
    private SearchResultListener itemClickCallback;

    public void setItemClickStateCallback(SearchResultListener itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }


    public HomeRecommendHeadView(Context context) {
        super(context);
    }

    public HomeRecommendHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_home_recommend_head;
    }

    @Override
    protected void init() {
        super.init();
        // Focus is turned off on the header and its grid so the grid does not take focus.
        setFocusableInTouchMode(false);
        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Five columns, which matches the page size of 5 used in onClick and the step used for
        // offset.
        rv_recommend.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The span count here must equal the grid's column count of 5; items are spaced 8dp apart.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5, ScreenUtils.dp2px(8.0F), true);
        rv_recommend.addItemDecoration(decoration);
        headAdapter = new HomeTopAdapter();
        headAdapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(headAdapter);
        // The presenter is created after the adapter, because its results are written into
        // headAdapter.
        presenter = new FriendListPresenter(this);
    }

    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        // Fast repeated taps are dropped; offset only advances when a result arrives, so a second
        // tap before then would request the same page.
        if (DoubleUtils.isFastDoubleClick()) return;
        presenter.loadFriendList(offset, 5);
        UMengAgentUtil.addMobileClickAgent(getContext(), "RecommendList_ChangeIt_Click");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The view's context must be an Activity for this cast to succeed.
        Activity activity = (Activity) getContext();
        if (activity == null) return;
        Friend friend = headAdapter.getItem(position);
        UMengAgentUtil.addMobileClickAgent(getContext(), "RecommendList_Head_Click");
        if (friend != null) {
            if (itemClickCallback !=null)itemClickCallback.onFinished();
            //插入内存realm
            DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(friend);
                }
            });
            // A non-empty new_target opens the topic page; a null or empty one falls back to the
            // user page for the friend's userid.
            if (!TextUtils.isEmpty(friend.realmGet$new_target())) {//如果这项不为空就是话题
                //打开话题页面
                TagNavigator.openTarget(activity, friend.realmGet$new_target());
            } else {
                //打开用户
                Navigator.openUserPage(activity, friend.realmGet$userid());
            }
        }
    }

    @Override
    public void showFriends(List<Friend> friends) {
        if (friends != null) {
            // Offset advances even for an empty or short page; for example, 10 becomes 15 whatever
            // the list size.
            offset += 5;
            if (friends.isEmpty()) {
                // An empty or null result hides the whole header, not just the grid.
                setVisibility(GONE);
            } else {
                // setNewData replaces the previous page rather than appending to it.
                headAdapter.setNewData(friends);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * 重置数据
     */
    public void resetRecommendList(List<Friend> friends) {
        // Offset is zeroed and then raised to 5, so the supplied list counts as the first page and
        // the next tap requests from index 5.
        offset = 0;
        if (friends != null) {
            offset += 5;
            if (friends.isEmpty()) {
                setVisibility(GONE);
            } else {
                headAdapter.setNewData(friends);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Tip messages from the presenter are ignored here.
     */
    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }
}
