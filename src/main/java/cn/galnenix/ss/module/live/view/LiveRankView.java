/*
 * A FrameLayout that shows one paged rank list in a RecyclerView. The constructor inflates
 * view_live_rank_list into itself and binds rv_rank, then init() attaches a LiveRankAdapter and at
 * once loads the first page. Every page, first or later, goes through getRank(), which picks a
 * NearbyBiz request by rankType (and by type for the daily, weekly and total ranks). It passes the
 * returned list to appendRankData, which appends it, moves offset on and tells the adapter whether
 * to keep loading. Row and child clicks are forwarded to the RankItemListener given at
 * construction.
 */
package cn.galnenix.ss.module.live.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.live.adapter.LiveRankAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveOnlineResult;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

public class LiveRankView extends FrameLayout implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;

    private final LiveRankEnum rankType;
    private final LiveCommonInfo commonInfo;
    private LiveRankAdapter adapter;
    /**
     * Paging cursor sent with each request: it starts at 0 and grows by 40 after every successful
     * non-null response, including empty ones.
     */
    private int offset;
    private final Activity activity;
    private final RankItemListener listener;
    /**
     * Only the value 4 is tested: it selects liveRoomRank over clubPointRank for the DAILY, WEEKLY
     * and TOTAL ranks and sets host to 1.
     */
    private final int type;
    public LiveRankView(Activity activity, LiveRankEnum rankType,int type, LiveCommonInfo liveCommonInfo, RankItemListener rankItemListener) {
        super(activity);
        this.activity = activity;
        this.rankType = rankType;
        this.commonInfo = liveCommonInfo;
        this.listener = rankItemListener;
        this.type = type;
        // Binding has to happen before init(), which uses rv_rank straight away.
        ButterKnife.bind(this, LayoutInflater.from(this.activity).inflate(R.layout.view_live_rank_list,this));
        init();
    }
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
        rv_rank.setLayoutManager(linearLayoutManager);
        adapter = new LiveRankAdapter(rankType);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv_rank.setAdapter(adapter);
        // This ties the adapter's load-more footer to rv_rank; when the list is scrolled to its
        // end, the adapter calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,rv_rank);
        // The first page is requested with offset 0 as soon as the view is built.
        getRank();
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position that holds no data item, so such a tap is ignored
        // rather than cast and dereferenced.
        if (adapter.getItem(position) == null) {
            return;
        }
        LiveRankInfo liveRankInfo = (LiveRankInfo) adapter.getItem(position);
        if (listener != null) {
            listener.onRankUserClick(liveRankInfo.userid);
        }
    }

    /**
     * 处理子view点击事件
     * */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped child view is passed along with the row item, so the listener can branch on
        // the child's id.
        LiveRankInfo liveRankInfo = (LiveRankInfo) adapter.getItem(position);
        if (listener != null) {
            listener.onRankChildClick(view,liveRankInfo);
        }
    }

    /**
     * 列表加载
     * */
    @Override
    public void onLoadMoreRequested() {
        getRank();
    }


    private void getRank() {
        // DAILY, WEEKLY and TOTAL share one request chosen by type. ONLINE uses liveRoomOnline and
        // LINK uses liveLinkList. Any other rankType makes no request.
        if (rankType == LiveRankEnum.DAILY || rankType == LiveRankEnum.WEEKLY || rankType == LiveRankEnum.TOTAL) {
            // host is 1 only for type 4. The room ID is sent to liveRoomRank only when
            // live_category equals "host_video"; otherwise null is sent.
            int host = type == 4 ? 1 : 0;
            (type == 4
                    ? NearbyBiz.liveRoomRank(rankType.getKey(), commonInfo.userid, offset, "host_video".equals(commonInfo.live_category) ? commonInfo.ID : null, host)
                    : NearbyBiz.clubPointRank(commonInfo.msgroomId,rankType.getKey(),offset)).subscribe(new BaseRespObserver() {
                @Override
                public void onSuccess(Object result) {
                    handleRankResult((LiveRankResult) result);
                }

                @Override
                public void onError(String error) {
                    // On failure nothing is appended and offset does not move. loadMoreFail puts
                    // the footer into its failed state, so the next request reuses the same
                    // offset.
                    ToastUtil.showPlainToast(error);
                    adapter.loadMoreFail();
                }

                public void handleRankResult(LiveRankResult rankResult) {
                    // A null result skips appendRankData, so offset is not advanced and the
                    // adapter is told neither complete nor end.
                    if (rankResult != null) {
                        appendRankData(rankResult.data);
                    }
                }
            });
        } else if (rankType == LiveRankEnum.ONLINE){
            NearbyBiz.liveRoomOnline(offset,commonInfo.roomId,commonInfo.ID).subscribe(new BaseRespObserver() {
                @Override
                public void onSuccess(Object result) {
                    handleOnlineResult((LiveOnlineResult) result);
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showPlainToast(error);
                    adapter.loadMoreFail();
                }

                public void handleOnlineResult(LiveOnlineResult liveOnlineResult) {
                    if (liveOnlineResult != null) {
                        // The online request returns its rows in rankInfo rather than data, but
                        // they are appended in the same way.
                        appendRankData(liveOnlineResult.rankInfo);
                    }
                }
            });
        } else if (rankType == LiveRankEnum.LINK) {
            NearbyBiz.liveLinkList(offset).subscribe(new BaseRespObserver(){
                @Override
                public void onSuccess(Object result) {
                    handleLinkResult((LiveRankResult) result);
                }

                public void handleLinkResult(LiveRankResult liveRankResult) {
                    if (liveRankResult != null) {
                        appendRankData(liveRankResult.data);
                    }
                }

                @Override
                public void onError(String error) {
                    // Unlike the other two branches, a LINK error shows no toast; it only marks
                    // the footer as failed.
                    adapter.loadMoreFail();
                }
            });
        }
    }
    /**
     * 数据加载完成
     * */
    private void appendRankData(List<LiveRankInfo> result) {
        // size stays 0 for a null list, so a null list is treated like an empty page.
        int size = 0;
        if (result != null) {
            size = result.size();
            adapter.addData(result);
        }
        // offset grows by a fixed 40 whatever the page length. For example, pages of 40, 40, 12
        // and then 0 rows are requested at offsets 0, 40, 80 and 120.
        offset += 40;
        // Only an empty page ends paging; any non-empty page, even one shorter than 40 rows,
        // leaves load-more on.
        if (size == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * A row tap passes only the user id, while a child-view tap passes the tapped view and the
     * whole row item.
     */
    public interface RankItemListener{
        void onRankUserClick(String userid);
        void onRankChildClick(View view, LiveRankInfo liveRankInfo);
    }

}
