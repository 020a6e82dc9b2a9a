/*
 * A FrameLayout that lists one tab's dynamics in a two-column grid, with pull-to-refresh and
 * paging of 15 items. onRefresh sets mOffset to zero, and loadDynamics requests from that offset.
 * The first page replaces both the adapter data and the local data list, later pages are appended
 * to both, and mOffset grows by the number of items actually received. Tapping an item loads its
 * full detail, puts it into the list in place of the old item, and opens DynamicDetailActivity for
 * result through the owning fragment.
 */
package cn.galnenix.ss.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galnenix.ss.R;
import cn.galnenix.app.base.BaseMainFragment;
import cn.galnenix.ss.module.dynamic.adapter.DynamicListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mFriendRecycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Number of items loaded so far, sent as the offset of the next request.
     */
    private int mOffset;

    private String tabName;

    private DynamicListAdapter adapter;
    private BaseMainFragment fragment;
    private Activity activity;

    private long lastRefreshTime;
    /**
     * This view's own list of loaded items, kept in step with the adapter's data.
     */
    private List<DynamicModel> data;

    private void loadDynamics(boolean refresh) {
        final boolean isFirstPage = mOffset == 0;
        // The spinner is used only for the first page. A later page uses the adapter's load-more
        // footer instead.
        if (isFirstPage){
            mRefreshLayout.setRefreshing(true);
        }
        BaseRequestObserver<Object> subscribeWith = requestDynamicList(refresh, isFirstPage)
                .subscribeWith(new BaseRequestObserver<Object>() {
                    private int dataSize;
                    // Tells a page that came back empty apart from a failed request. A failed
                    // request emits nothing, so this stays false.
                    private boolean received;

                    @Override
                    public void onSafeNext(Object result) {
                        if (result == null){
                            return;
                        }
                        received = true;
                        DynamicResult resp = (DynamicResult) result;
                        dataSize = resp.getDynamicList().size();
                        if (isFirstPage) {
                            // A new ArrayList, so data is a list this view owns, apart from the
                            // one handed to the adapter.
                            data = new ArrayList<>(resp.getDynamicList());
                            adapter.setNewData(resp.getDynamicList());
                        } else {
                            // data exists only after a first page has arrived, so appending needs
                            // an earlier successful first load.
                            data.addAll(resp.getDynamicList());
                            adapter.addData(resp.getDynamicList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                        if (isFirstPage) {
                            mRefreshLayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isFirstPage) {
                            mRefreshLayout.setRefreshing(false);
                        } else if (received) {
                            if (dataSize == 0) {
                                // An empty later page ends paging, so the adapter stops asking for
                                // more.
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // For example: pages of 15, 15 and then 7 give offsets 15, 30 and 37. A
                        // failed request leaves dataSize at 0, so the offset does not change.
                        mOffset += dataSize;
                    }
                });
    }

    private Flowable<DynamicResult> requestDynamicList(boolean refresh, boolean isFirstPage) {
        // The offset counts items, not pages, so after a short page the next request does not
        // start on a multiple of 15.
        return NearbyBiz.getDynamicList(tabName, mOffset, 15, refresh)
                .onErrorResumeNext(new Function<Throwable, Publisher<DynamicResult>>() {
                    @Override
                    public Publisher<DynamicResult> apply(
                            Throwable throwable) throws Exception {
                        ToastUtil.showPlainToast(ExceptionHandler.handleException(throwable));
                        // A failed later page marks the footer failed here. onComplete then does
                        // nothing for it, because received is still false.
                        if (!isFirstPage) {
                            adapter.loadMoreFail();
                        }
                        return Flowable.empty();
                    }
                });
    }

    @Override
    public void onRefresh() {
        mOffset = 0;
        lastRefreshTime = System.currentTimeMillis();
        loadDynamics(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // No next page is fetched during a refresh, so an append cannot mix with a reload that
        // starts from offset 0.
        if (!mRefreshLayout.isRefreshing()) {
            lastRefreshTime = System.currentTimeMillis();
            loadDynamics(false);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast from the adapter, and a null item at this position opens nothing.
        DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel != null){
            openDetail(dynamicModel, position);
        }
    }

    private void openDetail(DynamicModel item, final int position) {
        // The item's full detail is fetched by its blog id before the detail screen opens.
        NearbyBiz.dynamicDetail(item.getBlogid())
                .subscribe(new BaseRespObserver<DynamicDetailModel>(){
                    @Override
                    public void onSuccess(DynamicDetailModel response) {
                        super.onSuccess(response);
                        if (response != null && response.blog != null && adapter != null){
                            DynamicModel detailModel = response.blog;
                            // The fetched detail replaces the item in the list, and only that cell
                            // is redrawn.
                            adapter.getData().set(position, detailModel);
                            adapter.notifyItemChanged(position);
                            Intent intent = new Intent(activity, DynamicDetailActivity.class);
                            // The whole list goes as Gson JSON together with the tapped position.
                            // The activity is started through the fragment with request code 101,
                            // so its result returns to that fragment.
                            intent.putExtra("data", new Gson().toJson(adapter.getData()));
                            intent.putExtra("position", position);
                            fragment.startActivityForResult(intent, 101);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A fixed fallback text is shown when the error message is empty.
                        ToastUtil.showPlainToast(TextUtils.isEmpty(msg) ? "查看该详情失败，请刷新列表" : msg);
                    }
                });
    }

    protected DynamicListView() {
        super(null);
    }

    /**
     * The list of one tab of the fragment, in two columns; onRefresh loads its first page.
     */
    public DynamicListView(BaseMainFragment fragment, String tabName) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.tabName = tabName;
        // The layout is inflated into this view before ButterKnife.bind, so the @BindView fields
        // can be found. The adapter setup below needs mFriendRecycleView to be bound already.
        inflate(activity, R.layout.view_dynamic_list, this);
        ButterKnife.bind(this);
        adapter = new DynamicListAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mFriendRecycleView);
        mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, 2));
        mFriendRecycleView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
    }
}
