/*
 * Shows one paged list of parties for the tab type and city given in the arguments. The first load
 * starts when the page first becomes visible. Pull-to-refresh resets mOffset to 0, and load-more
 * reuses the current mOffset; both go through LugListPresenter. Results return through showLugList
 * or showLugError, which replace or append adapter data, advance mOffset and toggle the
 * empty-state texts.
 */
package cn.galnenix.ss.module.lug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.LugListPresenter;
import cn.galnenix.ss.mvp.view.LugListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.dynamic.LugModel;

import java.util.List;

public class LugListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener,
        LugListView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.rv_list) RecyclerView rv_list;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_fail_tips) TextView tv_fail_tips;
    @BindView(R.id.tv_fail) TextView tv_fail;
    private LugListPresenter presenter;
    private String tab;
    private LugAdapter adapter;
    private String city;
    /**
     * Offset of the next page to request: 0 means the next result replaces the list, any other
     * value appends to it.
     */
    private int mOffset;

    @Override
    public void init() {

    }

    @Override
    public void onRealVisible(boolean isFirst, boolean isVisibleToUser) {
        // Only the first visible time triggers a load; later visits keep the list already loaded.
        if (isVisibleToUser && isFirst) {//第一次可见时加载数据
            onRefresh();
        }
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // "type" is the tab name and "city" the city chosen in the host fragment when this page
        // was created.
        tab = bundle.getString("type");
        city=bundle.getString("city");
    }


    @Override
    public void initView() {
        presenter=new LugListPresenter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new LugAdapter();
        rv_list.setAdapter(adapter);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this,rv_list);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rv_list.setNestedScrollingEnabled(false);
        // Set after setOnItemClickListener(this), so this listener is the one that handles taps.
        // It opens the party detail with the item's id, its tags and this page's tab.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LugModel lugModel= (LugModel) adapter.getItem(position);
                Navigator.openLugDetail(getActivity(),lugModel.id,lugModel.party_tags,tab);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lug_list;
    }

    @Override
    public void onTipMsg(int code) {

    }

    @Override
    public void onTipMsg(String message) {

    }

    @Override
    public void showLugList(List<LugModel> lugModels) {
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // Example: a refresh requests offset 0, the result replaces the data and mOffset becomes
        // 40; a load-more then requests 40 and appends. A null page leaves mOffset unchanged, so a
        // retry asks for the same offset. An empty page ends load-more.
        if (mOffset == 0) {
            adapter.setNewData(lugModels);
            refreshLayout.setRefreshing(false);
        } else {
            if (lugModels == null) {
                adapter.loadMoreFail();
            } else if (lugModels.size() > 0) {
                adapter.addData(lugModels);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        refreshRecycleView(lugModels);//没有数据的情况
        // The step is always 40, whatever number of items the page held.
        int PAGE_SIZE=40;
        if (lugModels != null) {
            mOffset += PAGE_SIZE;
        }

    }

    @Override
    public void showLugError(String message) {
        ToastUtil.showPlainToast(message);
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // Same branching as showLugList: at offset 0 only the spinner stops and the existing data
        // stays; otherwise the load-more footer shows failure. mOffset does not change.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
        refreshRecycleView(null);
    }

    /**
     * The argument is unused; the empty texts depend only on whether the adapter currently holds
     * any item.
     */
    private void refreshRecycleView(List<LugModel> lugModels){
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            tv_fail.setVisibility(View.GONE);
            tv_fail_tips.setVisibility(View.GONE);
        } else {
            tv_fail.setVisibility(View.VISIBLE);
            tv_fail_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the city; nothing reloads here, so the change takes effect on the next onRefresh
     * or onLoadMoreRequested.
     */
    public void setCity(String selectedCity) {
        city=selectedCity;
    }

    @Override
    public void onRefresh() {
        mOffset=0;
        refreshLayout.setRefreshing(true);
        presenter.loadLugList(mOffset,city,tab);
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more that arrives during a refresh is dropped, because that refresh has reset
        // mOffset to 0 and will replace the data.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        presenter.loadLugList(mOffset,city,tab);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }



}
