/*
 * Shows a paged, pull-to-refresh list of interaction notices loaded by BlogNewsPresenter. init
 * builds the list and calls onRefresh, which resets mOffset to 0. Answers arrive in showNewsList
 * or showNewsError, where mOffset 0 means the list is replaced and any other value means a page is
 * appended. Tapping a notice fetches its post and opens the detail screen with it as JSON, and
 * tapping the avatar opens that user's home.
 */
package cn.galnenix.ss.module.blogs;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.BlogNewsPresenter;
import cn.galnenix.ss.mvp.view.BlogNewsView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

public class BlogNewsActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener
        , BlogNewsView
        , BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private BlogNewsAdapter adapter;
    private BlogNewsPresenter presenter;
    /**
     * Offset of the next page to request. It is 0 for the first page, and each non-null answer
     * raises it by 40.
     */
    private int mOffset;

    @Override
    public void initView() {
        setBack();
        setTitle("互动提醒");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_news;
    }

    @Override
    public void init() {
        presenter = new BlogNewsPresenter(this);
        adapter = new BlogNewsAdapter();

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        View empty = getLayoutInflater().inflate(R.layout.view_empty_hint, null);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText("您还没有新的消息哦");
        adapter.setEmptyView(empty);
        // Starts the first load with the spinner showing, once the list and its listeners are in
        // place.
        onRefresh();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int tipId) {

    }

    @Override
    public void showNewsList(List<BlogNewsInfo> list) {
        rv_list.setVisibility(View.VISIBLE);
        // First-page answer: it stops the spinner and replaces the data, including with null or
        // empty lists.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        } else {
            // For an appended page, null marks the load as failed so it can be retried. Otherwise
            // an empty list ends load-more and a non-empty one completes it, and the entries are
            // added in both cases.
            if (list == null) {
                adapter.loadMoreFail();
            } else {
                if (list.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(list);
            }
        }
        // Only non-null answers advance the offset. For example, 0 becomes 40 after the first page
        // and 80 after the next, while a failed page keeps the offset so the retry asks again.
        if (list != null) mOffset += 40;
    }

    @Override
    public void showNewsError(String msg) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) return;
        rv_list.setVisibility(View.VISIBLE);
        ToastUtil.showPlainToast(msg);
        // The same offset test as showNewsList decides between stopping the spinner and marking
        // load-more failed. mOffset is not changed.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }


    @Override
    public void onRefresh() {
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        presenter.loadBlogNews(mOffset);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page at the current mOffset, which showNewsList has already advanced past
        // each received page.
        presenter.loadBlogNews(mOffset);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) return;
        BlogNewsInfo dynamicModel = (BlogNewsInfo) baseQuickAdapter.getItem(position);
        if (dynamicModel == null) return;
        // Only the detail fetch starts here; showNewsDetail opens the screen once the presenter
        // answers.
        presenter.loadDynamicDetail(dynamicModel.blogid, position);
    }

    @Override
    public void showNewsDetail(DynamicDetailModel detailModel, int position) {
        String resultData = JsonUtil.toJson(detailModel.blog);
        Navigator.startBlogDetail(this, resultData, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) return;
        BlogNewsInfo newsInfo = (BlogNewsInfo) adapter.getItem(position);
        if (newsInfo == null) return;
        // Only the avatar child view is handled here; other child clicks do nothing.
        if (view.getId() == R.id.iv_head) {
            Navigator.startUserHome(this, newsInfo.userid);
        }
    }
}
