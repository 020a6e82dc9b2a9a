/*
 * Shows a paged list of blog posts for the tab passed in the intent, with pull-to-refresh,
 * load-more, likes, flower animations, expand and collapse, deletion and a floating publish
 * button. User actions go to DynamicPresenter, which reports back through the DynamicView
 * callbacks here, and those callbacks update BlogAdapter's rows in place. Paging uses mOffset: a
 * refresh resets it to 0, each list response advances it by 40, and whether it is 0 decides
 * between replacing and appending data. The publish button slides off screen while the list
 * scrolls and back when scrolling stops.
 */
package cn.galnenix.ss.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.DynamicPresenter;
import cn.galnenix.ss.mvp.view.DynamicView;
import cn.galnenix.ss.ui.animor.HeartLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import java.util.List;

public class BlogActivityList extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, DynamicView, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.btn_send)
    ImageView btn_send;

    private DynamicPresenter presenter;

    private BlogAdapter adapter;

    /**
     * Offset sent with the next list request. It advances only in showDynamicList, so a failed
     * page is requested again with the same offset.
     */
    private int mOffset;
    private int clickedPosition;
    private String tab;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_list;
    }

    @Override
    public void init() {
    }

    @Override
    public void onRefresh() {
        // Resetting the offset first makes showDynamicList treat the response as a fresh first
        // page.
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        presenter.loadCustomDynamicList(tab, mOffset);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Recorded before the null and double-click checks.
        clickedPosition = position;
        final DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_praise:
                // An item already marked praised (1) ignores further taps, so a post can be liked
                // only once from this screen.
                if (1 == model.realmGet$praised()) {
                    return;
                }
                presenter.praiseDynamic(model.realmGet$blogid(), position);
                break;
            case R.id.open_close_tv:
                // The adapter's per-position expand flag decides which way to toggle. Collapsed
                // text is capped at 6 lines and expanded text at Integer.MAX_VALUE.
                if (this.adapter.getExpandStates().get(position)) {
                    this.adapter.getExpandStates().set(position, false);
                    TextView tv_desc = (TextView) adapter.getViewByPosition(position, R.id.tv_desc);
                    tv_desc.setMaxLines(6);
                    ((TextView) view).setText("展开");
                } else {
                    this.adapter.getExpandStates().set(position, true);
                    TextView tv_desc = (TextView) adapter.getViewByPosition(position, R.id.tv_desc);
                    tv_desc.setMaxLines(Integer.MAX_VALUE);

                    ((TextView) view).setText("收起");

                }
                break;
            case R.id.iv_head:
                Navigator.openUserProfile(this, model.realmGet$userid());
                break;
            case R.id.tv_delete:
                showDeleteDialog(model,position);
                break;
            case R.id.tv_chat:
                NimUIKit.startP2PSession(this, model.realmGet$userid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel == null) {
            return;
        }
        presenter.loadDynamicDetail(dynamicModel.realmGet$blogid(), position);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running, so an append request does not compete with the
        // offset-0 reload.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        presenter.loadCustomDynamicList(tab, mOffset);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created first because initView hands it to BlogAdapter and onRefresh
        // calls it.
        presenter = new DynamicPresenter(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tab = intent.getStringExtra("tab");
        setTitle(intent.getStringExtra("title"));
        setBack();
        // Requests the first page at offset 0 and shows the refresh spinner.
        onRefresh();
    }

    @Override
    public void showBanners(List<BlogBannerInfo> banners) {

    }

    @Override
    public void showDynamicList(RealmList<DynamicModel> dynamicList) {
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // An offset of 0 means this response answers a refresh, so the data is replaced and the
        // spinner stopped. Later pages are appended, and an empty or null page ends load-more.
        if (mOffset == 0) {
            adapter.setNewData(dynamicList);
            refreshLayout.setRefreshing(false);
        } else {
            if (dynamicList != null && dynamicList.size() > 0) {
                adapter.addData(dynamicList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }

        // Example: the first response moves the offset from 0 to 40, so the next load-more asks
        // from 40 and the one after from 80.
        mOffset = mOffset + 40;

    }

    @Override
    public void showDynamicError(String msg) {
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // The offset is left unchanged, so the next refresh or load-more asks for the same page
        // again.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onTipMsg(String res) {
    }

    @Override
    public void onTipMsg(int resid) {

    }

    @Override
    public void onLikeChanged(int position) {
        DynamicModel data = adapter.getItem(position);
        if (data == null) return;

        // Updates the count and praised flag on the cached model instead of reloading it. The
        // notify position adds the header count because adapter positions include headers.
        data.realmSet$praises(data.realmGet$praises() + 1);
        data.realmSet$praised(1);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onCommentChanged(int position) {
        // Removes the row at the position passed with the delete request.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDynamicUpdated(Object res, int position) {
        // The incoming position includes headers. It is turned into a data index here and has the
        // header count added back for notifyItemChanged.
        position = position - adapter.getHeaderLayoutCount();
        DynamicModel data = adapter.getItem(position);
        if (data == null) return;

        // res is stored as the post's new flowers value, so it must be a String or the cast
        // throws.
        data.realmSet$flowers((String) res);
        // A selectedPosition of -1 means no row is animating yet. Otherwise the previous row's hearts
        // are reset before the new row animates.
        if (adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
            HeartLayout heartLayout = (HeartLayout) adapter.getViewByPosition(adapter.selectedPosition, R.id.heart_layout);
            if (heartLayout != null) {
                heartLayout.resetFlowers();
            }
        }

        // Remembering this row lets a later flower on another row clear this row's hearts first.
        adapter.selectedPosition = position;
        HeartLayout heartLayout = (HeartLayout) adapter.getViewByPosition(adapter.selectedPosition, R.id.heart_layout);
        if (heartLayout != null) {
            heartLayout.addHeart();
        }

        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }


    @Override
    public void showDynamicDetail(DynamicDetailModel detailModel, int position) {
        // The blog is serialised to JSON and passed to the detail screen along with the list
        // position.
        Navigator.openBlogDetail(this, JsonUtil.toJson(detailModel.blog),position);
    }

    @Override
    public void initView() {
        // Measuring with UNSPECIFIED specs gives the button's natural width before layout. That
        // width is the distance btnHide slides it.
        final int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        btn_send.measure(width, height);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBiz.getUserInfo();
                Navigator.openPublish(BlogActivityList.this, 2);
            }
        });
        measuredWidth = btn_send.getMeasuredWidth();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogAdapter(presenter);
        rv_list.setAdapter(adapter);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (btn_send==null){return;}
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the button slides back in whenever
                // scrolling stops. It slides out only if an earlier idle state had shown it, which
                // keeps it from animating out twice.
                if (newState == 0) {
                    btnShow();
                    shown = true;
                } else {
                    if (shown) {
                        btnHide();
                        shown = false;
                    }

                }
            }

        });
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // Animations for changed items are turned off on the line above so that like and flower
        // updates through notifyItemChanged redraw the row without a cross-fade.
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("好像有点冷清，你来热个场吧");
        // The adapter shows this hint in place of rows when it has no data.
        adapter.setEmptyView(emptyView);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Passing rv_list ties the adapter's load-more trigger to scrolling in this list.
        adapter.setOnLoadMoreListener(this, rv_list);
    }

    /**
     *
     * @param model 确认删除后的条目
     * @param position 点击的位置
     * */
    private void showDeleteDialog(DynamicModel model, int position) {
        // Deletion happens only on OK, and the clicked position travels with the delete request.
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                // The model's blog id identifies the post, and the clicked position travels with
                // it so that onCommentChanged can remove that row.
                presenter.deleteDynamic(model.realmGet$blogid(),position);
            }
        });
        dialog.show();
    }

    /**
     * Tracks whether the scroll listener last slid the button in. It starts false.
     */
    private boolean shown;
    /**
     * Natural width of btn_send, measured in initView and used as the off-screen translation.
     */
    private int measuredWidth;

    public void btnShow() {
        // Slides the button from measuredWidth back to 0 over 300 ms.
        AnimationUtil.animateProperty(btn_send,"translationX", measuredWidth,0,300,new LinearInterpolator()).start();
    }

    public void btnHide() {
        // Slides the button from 0 out to measuredWidth over 300 ms.
        AnimationUtil.animateProperty(btn_send,"translationX", 0,measuredWidth,300,new LinearInterpolator()).start();
    }
}
