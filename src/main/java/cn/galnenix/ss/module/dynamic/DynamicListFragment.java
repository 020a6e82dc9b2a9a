/*
 * Shows a paged grid of dynamics for one tab inside pull-to-refresh, with both views built in
 * code. getContentView builds the views once, and init starts the first request. A pull resets the
 * offset, and reaching the end asks for the next page unless a refresh is running.
 * requestDynamicList turns a failed request into an empty stream and sets mRequestFailed. The
 * subscriber in loadDynamics reads that flag in onComplete, so a failure neither advances mOffset
 * nor marks the page finished. onDestroy nulls the view and adapter references, and every callback
 * checks adapter before using it.
 */
package cn.galnenix.ss.module.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.adapter.DynamicListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DynamicListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
                                                                BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mFriendRecycleView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * mOffset is the start of the next request. mSpanCount is the number of grid columns: 2 unless
     * the arguments give "spanCount".
     */
    private int mOffset, mSpanCount = 2;

    private String tabName;

    private DynamicListAdapter adapter;

    /**
     * Set once the views exist, so later getContentView calls return the same layout instead of
     * building a new one.
     */
    private boolean contentCreated;

    /**
     * Reset at the start of each load, set by the error handler in requestDynamicList, and read by
     * onComplete.
     */
    private boolean mRequestFailed;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabName = arguments.getString("tabName");
            // With no "spanCount" argument the earlier default of 2 is kept.
            mSpanCount = arguments.getInt("spanCount", 2);
        }
    }

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");
        FragmentActivity activity = getActivity();
        // With no activity there is no Context to build views from, so nothing is created and null
        // is returned.
        if (activity == null){
            return null;
        }
        if (!contentCreated) {
            mFriendRecycleView = new RecyclerView(activity);

            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, mSpanCount));
            adapter = new DynamicListAdapter();
            // Binding the listener to the RecyclerView lets the adapter see when the list is
            // scrolled to its end and call onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(adapter);

            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            // The RecyclerView is the only child of the refresh layout, and the refresh layout is
            // the view this fragment returns.
            mRefreshLayout.addView(mFriendRecycleView);

            contentCreated = true;
        }
        return mRefreshLayout;
    }

    @Override
    public void init() {
        // mRefreshLayout is set only by getContentView, so that method must have run with an
        // activity before init.
        mRefreshLayout.setRefreshing(true);
        loadDynamics(true);
    }

    private void loadDynamics(boolean refresh) {
        Log.e("DynamicListFragment", "getContentView");
        // With no logged-in user the spinner stops and nothing is requested.
        if (UserBiz.getUserInfo() == null){
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Taken before the request, because onComplete later changes mOffset. It decides whether
        // results replace or extend the list.
        final boolean isFirstPage = mOffset == 0;
        mRequestFailed = false;
        requestDynamicList(refresh, isFirstPage)
                .subscribeWith(new BaseRequestObserver<Object>() {
                    private int dataSize;

                    @Override
                    public void onSafeNext(Object result) {
                        // After onDestroy the adapter is null, so a reply that comes late is
                        // ignored.
                        if (result == null || adapter == null){
                            return;
                        }
                        DynamicResult resp = (DynamicResult) result;
                        // Saved for onComplete, which ends paging when a later page comes back
                        // empty.
                        dataSize = resp.getDynamicList().size();
                        if (isFirstPage) {
                            adapter.setNewData(resp.getDynamicList());
                        } else {
                            adapter.addData(resp.getDynamicList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                        if (adapter == null) {
                            return;
                        }
                        if (isFirstPage) {
                            mRefreshLayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (adapter == null) {
                            return;
                        }
                        if (isFirstPage) {
                            mRefreshLayout.setRefreshing(false);
                        } else if (!mRequestFailed) {
                            if (dataSize == 0) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // After a successful request the offset advances by the fixed page size
                        // of 40, not by the count received: 0, then 40, then 80.
                        if (!mRequestFailed) {
                            mOffset += 40;
                        }
                    }
                });
    }


    private Flowable<DynamicResult> requestDynamicList(boolean refresh, boolean isFirstPage) {
        // Page size 40, matching the fixed step added to mOffset in onComplete.
        return NearbyBiz.getDynamicList(tabName, mOffset, 40, refresh)
                .onErrorResumeNext(new Function<Throwable, Publisher<DynamicResult>>() {
                    @Override
                    public Publisher<DynamicResult> apply(
                            Throwable throwable) throws Exception {
                        // The error is shown as a toast and replaced by an empty Flowable. The
                        // subscriber then gets onComplete with no items instead of an error.
                        ToastUtil.showPlainToast(ExceptionHandler.handleException(throwable));
                        mRequestFailed = true;
                        if (!isFirstPage && adapter != null) {
                            adapter.loadMoreFail();
                        }
                        return Flowable.empty();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // With the offset at zero, loadDynamics treats the request as the first page and replaces
        // the list.
        mOffset = 0;
        loadDynamics(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // No next page is fetched while a refresh runs, so an append cannot overlap a reload that
        // starts again from offset 0.
        if (!mRefreshLayout.isRefreshing()) {
            loadDynamics(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriber callbacks check adapter for null, so clearing it here stops late replies
        // from touching the views.
        mFriendRecycleView = null;
        adapter = null;
        mRefreshLayout = null;
    }

}
