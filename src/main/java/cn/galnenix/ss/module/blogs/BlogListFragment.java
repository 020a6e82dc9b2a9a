/*
 * Shows a paged, pull-to-refresh list of blog posts of one kind, chosen by the "type" bundle
 * argument, and turns taps on the list into DynamicPresenter calls. The presenter answers through
 * the DynamicView callbacks. showDynamicList and showDynamicError fill or extend the adapter,
 * while onLikeChanged and onDynamicUpdated patch one row in place. mOffset, loadingMore and
 * refreshPending are shared between the request side (onRefresh, onLoadMoreRequested) and the
 * answer side, so an answer that arrives while mOffset is 0 is taken as the first page and any
 * other answer as an appended page. A refresh starts each time the fragment becomes both really
 * and user visible.
 */
package cn.galnenix.ss.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.DynamicPresenter;
import cn.galnenix.ss.mvp.view.DynamicView;
import cn.galnenix.ss.ui.animor.HeartLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

public class BlogListFragment extends BasePagerFragment
        implements SwipeRefreshLayout.OnRefreshListener, DynamicView
        , BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_send)
    ImageView btn_send;
    private BlogAdapter adapter;
    private DynamicPresenter presenter;
    private ObjectAnimator flowerAnimator;
    private View tipView;
    private CustomPopWindow popupDialog;
    /**
     * Read in initView; its user id keys the stored flower-popup record that onItemChildClick
     * looks up and that the popup's confirm button saves.
     */
    private UserInfo userInfo;
    /**
     * Must be present, because initView calls tab.equals on it; it is also passed unchanged to
     * every loadDynamicList request.
     */
    private String tab;
    /**
     * Set at the end of the first initView. Later calls still replace presenter and userInfo, but
     * they skip the adapter and listener setup below.
     */
    private boolean inited;
    /**
     * Offset of the next page to request. While it is 0, the next answer replaces the list, and
     * each non-null answer raises it by 40.
     */
    private int mOffset;
    /**
     * Starts true and tracks the last onHiddenChanged value, so onResume only replays a not-hidden
     * state.
     */
    private boolean isHidden = true;
    /**
     * loadingMore is true from onLoadMoreRequested until an answer or error arrives;
     * refreshPending records a refresh that was asked for during that time.
     */
    private boolean loadingMore, refreshPending;

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        tab = bundle.getString("type");
    }

    @Override
    public void initView() {
        presenter = new DynamicPresenter(this);
        userInfo = UserBiz.getUserInfo();
        if (inited) return;
        // Only the "myblog" list offers the send button.
        if (tab.equals("myblog")) {
            btn_send.setVisibility(View.VISIBLE);
        } else {
            btn_send.setVisibility(View.GONE);
        }
        inited = true;
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlogAdapter(presenter, true);
        rv_list.setAdapter(adapter);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText("好像有点冷清，你来热个场吧");
        adapter.setEmptyView(empty);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Load-more fires when rv_list scrolls near its end and reaches onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // callback stays null until setCallback, so scroll states are simply dropped
                // before then.
                if (callback != null) callback.onScrollStateChanged(BlogListFragment.this, newState);
            }
        });
        presenter.loadBlogBanner();
        rv_list.setNestedScrollingEnabled(false);
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        // The topic header is added only when a cached config exists and its limited value is not
        // 1. Any header shifts adapter rows by getHeaderLayoutCount, which the row-patching
        // methods below add or subtract.
        if (initConfig != null && initConfig.realmGet$config().realmGet$limited() != 1) {
            BlogTopicView topicView = new BlogTopicView(getContext());
            adapter.addHeaderView(topicView);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_blog_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void onRealVisible(boolean isRealVisible, boolean userVisible) {
        // Both flags must be true, so each return to a visible page reloads from offset 0.
        if (userVisible && isRealVisible) {
            onRefresh();
        }
    }

    @OnClick({R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                Navigator.startSendBlog(getActivity(), 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Only results for request code 101 are handled. The returned "from_tag" is a data
            // position, not an adapter row.
            if (data == null) return;
            int position = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            // Out-of-range positions are dropped. For example, position 3 with 3 data entries
            // fails the size check and changes nothing.
            if (position < 0 || adapter == null || adapter.getData().size() <= position)
                return;
            if ("blog_delete".equals(type)) {
                // The entry is removed from the backing list directly, so the whole list is
                // redrawn afterwards.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            } else {
                String result = data.getStringExtra("data");
                // Any other result type carries the edited post as JSON. If it parses to null, the
                // row is left as it was.
                DynamicModel model = JsonUtil.fromJson(result, DynamicModel.class);
                if (model != null) {
                    adapter.setData(position, model);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void showDynamicList(RealmList<DynamicModel> list) {
        // Clearing this first lets a refresh that was deferred by onRefresh run at the end of this
        // method.
        loadingMore = false;
        try {
            if (rv_list.getVisibility() == View.GONE) rv_list.setVisibility(View.VISIBLE);
            // mOffset 0 means this answer is the first page. It replaces the data and stops the
            // spinner, and the "follow" tab also notifies the callback.
            if (mOffset == 0) {
                if ("follow".equals(tab) && callback != null)
                    callback.onBlogFocusRefresh();
                adapter.setNewData(list);
                refreshLayout.setRefreshing(false);
            } else {
                // For an appended page, null marks the load as failed so it can be retried, an
                // empty list ends load-more, and entries are appended.
                if (list == null) {
                    adapter.loadMoreFail();
                } else if (list.size() > 0) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
            // Only a non-null answer advances the offset. For example, the first page moves it
            // from 0 to 40 and the next load-more asks from 40, while a null page leaves it at 40
            // so the retry asks again.
            if (list != null) mOffset += 40;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshPending) onRefresh();
    }

    @Override
    public void showDynamicError(String msg) {
        // Mirrors showDynamicList, but leaves mOffset as it is, so a retry asks for the same page.
        loadingMore = false;
        if (rv_list.getVisibility() == View.GONE) rv_list.setVisibility(View.VISIBLE);
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
        if (refreshPending) onRefresh();
    }

    @Override
    public void showBanners(List<BlogBannerInfo> list) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int tipId) {

    }

    @Override
    public void onLikeChanged(int position) {
        // position is a data position here; notifyItemChanged below adds the header count to reach
        // the adapter row. For example, with one header, data position 2 is row 3.
        DynamicModel model = adapter.getItem(position);
        if (model == null) return;
        // The count and flag are updated locally instead of reloading the list; praised set to 1
        // also blocks further taps on tv_praise.
        model.realmSet$praises(model.realmGet$praises() + 1);
        model.realmSet$praised(1);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void showDynamicDetail(DynamicDetailModel model, int position) {
        // The detail screen receives the post as JSON together with its list position.
        String resultData = JsonUtil.toJson(model.blog);
        Navigator.startBlogDetail(this, resultData, position);
    }

    @Override
    public void onCommentChanged(int position) {
        // Removes the data entry at position and redraws the whole list.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDynamicUpdated(Object flowers, int position) {
        // The incoming position has the header count subtracted to give a data position, and the
        // count is added back for notifyItemChanged. For example, with one header, 3 becomes data
        // position 2 and is redrawn as row 3.
        position = position - adapter.getHeaderLayoutCount();
        DynamicModel model = adapter.getItem(position);
        if (model == null) return;
        model.realmSet$flowers((String) flowers);
        // Stop the hearts on the previously selected item
        if (adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
            HeartLayout previousHeartLayout = (HeartLayout) adapter.getViewByPosition(adapter.selectedPosition, R.id.heart_layout);
            if (previousHeartLayout != null)
                previousHeartLayout.resetFlowers();
        }
        // Remembers which row's hearts are running, so the next flower sent to another row resets
        // those hearts first.
        adapter.selectedPosition = position;
        HeartLayout heartLayout = (HeartLayout) adapter.getViewByPosition(position, R.id.heart_layout);
        if (heartLayout != null)
            heartLayout.addHeart();
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onRefresh() {
        // A refresh asked for while a load-more page is pending starts once that page is answered,
        // as that answer would otherwise be taken for the first page.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // Resetting the offset to 0 makes the coming answer replace the list rather than append to
        // it.
        refreshPending = false;
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        UMengAgentUtil.addMobileClickAgent(getActivity(), "ForumLitst_Count");
        presenter.loadDynamicList(tab, mOffset);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while the refresh spinner shows, because mOffset is 0 then and the
        // answer would be taken as the first page.
        if (refreshLayout.isRefreshing()) return;
        loadingMore = true;
        UMengAgentUtil.addMobileClickAgent(getActivity(), "ForumLitst_Count");
        presenter.loadDynamicList(tab, mOffset);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // adapter here is the method parameter; the expand states below are read from the field
        // this.adapter. Fast repeated taps are ignored.
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null || DoubleUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.open_close_tv:
                // Expand states are indexed by data position, and the unboxing needs a
                // non-null entry there. The collapsed text shows 6 lines.
                if (!this.adapter.getExpandStates().get(position)) {
                    this.adapter.getExpandStates().set(position, true);
                    ((TextView) adapter.getViewByPosition(position, R.id.tv_desc)).setMaxLines(Integer.MAX_VALUE);
                    ((TextView) view).setText("收起");
                } else {
                    this.adapter.getExpandStates().set(position, false);
                    ((TextView) adapter.getViewByPosition(position, R.id.tv_desc)).setMaxLines(6);
                    ((TextView) view).setText("展开");
                }
                break;
            case R.id.tv_delete:
                EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        // The delete request runs only after the user confirms, and it carries
                        // both the blog id and the tapped position.
                        presenter.deleteDynamic(model.realmGet$blogid(), position);
                    }

                    @Override
                    public void doCancelAction() {

                    }
                });
                dialog.show();
                break;
            case R.id.iv_head:
                UMengAgentUtil.addMobileClickAgent(getActivity(), "ForumLitst_Head_Click");
                Navigator.startUserHome(getActivity(), model.realmGet$userid());
                break;
            case R.id.btn_chat:
                SessionHelper.startP2PSession(getContext(), model.realmGet$userid());
                break;
            case R.id.tv_praise:
                // A post already praised (1) sends nothing on a second tap.
                if (1 == model.realmGet$praised()) return;
                presenter.praiseDynamic(model.realmGet$blogid(), position);
                break;
            case R.id.flower_ll:
                // Confirm via popup unless the user already confirmed today or turned the popup off
                UserFlower userFlower = FlowerPopInfo.getEntityById(userInfo.realmGet$userid());
                if (userFlower == null) {
                    showFlowerPopup(model, view, position);
                } else {
                    // When is_shown is true, the popup comes back on a new day; when it is false,
                    // the popup was turned off and the flower is sent directly.
                    if (userFlower.realmGet$is_shown()) {
                        if (FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                            playFlowerAnimation(model, view, position);
                        } else {
                            showFlowerPopup(model, view, position);
                        }
                    } else {
                        playFlowerAnimation(model, view, position);
                    }
                }
                break;
        }
    }

    /**
     * The tip view toggles its selected state. Confirming saves a record whose is_shown is the
     * opposite of that state, stamps the current time, and then sends the flower. Cancel only
     * dismisses the popup and sends nothing.
     */
    public void showFlowerPopup(DynamicModel model, View view, int position) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tipView = contentView.findViewById(R.id.tip_ll);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setSelected(!tipView.isSelected());
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dissmiss();
            }
        });
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower entity = new UserFlower();
                entity.realmSet$uid(userInfo.realmGet$userid());
                entity.realmSet$is_shown(!tipView.isSelected());
                entity.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(entity);
                popupDialog.dissmiss();
                playFlowerAnimation(model, view, position);
            }
        });
        popupDialog = new CustomPopWindow.Builder(getActivity())
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentView)
                .setSize(DisplayUtils.getWindowWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 30),
                        DisplayUtils.dp2px(getContext(), 400))
                .build();
        popupDialog.setHalfScreen();
        popupDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
        DbCacheManager.getInstance().limited();
    }

    public void playFlowerAnimation(DynamicModel model, View view, int position) {
        // The flower request is sent before the animation starts and does not wait for the
        // presenter's answer.
        presenter.sendFlower(model.realmGet$blogid(), position);
        // Both axes pulse 1 → 0.1 → 1 → 0.6 → 1 over the 1200 ms set below, easing out as they go.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);

        flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), scaleXHolder, scaleYHolder).setDuration(1200);
        flowerAnimator.setInterpolator(new DecelerateInterpolator(1.0f));
        flowerAnimator.start();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) return;
        DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel == null) return;
        // Only the detail fetch starts here; showDynamicDetail opens the screen once the presenter
        // answers.
        presenter.loadDynamicDetail(dynamicModel.realmGet$blogid(), position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initView never ran.
        if (presenter != null) presenter.detachView();
    }

    /**
     * Optional listener; every use of it is null-checked.
     */
    private BlogListCallback callback;

    public void setCallback(BlogListCallback callback) {
        this.callback = callback;
    }
}
