/*
 * Bottom-anchored dialog that lists a live room's controllers and lets each one be removed. init
 * attaches a vertical RecyclerView to a LiveRankAdapter in CONTROLLER mode, registers this dialog
 * for item and child clicks, then calls loadData, whose NearbyBiz.liveController reply fills the
 * adapter through showResult. A tap on a row's btn_del sends liveDelController for that row's
 * userid, and the row leaves the list only when that request succeeds.
 */
package cn.galnenix.ss.module.live.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.live.adapter.LiveRankAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class LiveControllerListDialog extends BaseDialogFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private LiveRankAdapter rankAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_controllser;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        rankAdapter = new LiveRankAdapter(LiveRankEnum.CONTROLLER);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(rankAdapter);
        // Child-click registration routes btn_del taps to onItemChildClick; item clicks are
        // received but do nothing.
        rankAdapter.setOnItemChildClickListener(this);
        rankAdapter.setOnItemClickListener(this);
        // The request is asynchronous; rows appear only when onSuccess passes the result to
        // showResult.
        loadData();
    }

    private void loadData() {
        NearbyBiz.liveController()
                .subscribe(new BaseRespObserver<LiveRankResult>() {
                    @Override
                    public void onError(String message) {
                        // On failure the message is toasted and the list keeps its current rows,
                        // which on first load means none.
                        ToastUtil.showPlainToast(message);
                    }

                    @Override
                    public void onSuccess(LiveRankResult data) {
                        showResult(data);
                    }
                });
    }

    private void showResult(LiveRankResult data) {
        // A null reply is ignored; otherwise setNewData replaces every row already shown with
        // data.data.
        if (data != null && rankAdapter != null) {
            rankAdapter.setNewData(data.data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item object is captured at tap time so the later removal can search for it by
        // identity instead of trusting a position that may shift while the request is in flight.
        LiveRankInfo rankInfo = (LiveRankInfo) adapter.getItem(position);
        if (view.getId() == R.id.btn_del) {
            // The row's userid identifies the controller to remove on the server.
            NearbyBiz.liveDelController(rankInfo.userid)
                    .subscribe(new BaseRespObserver<VoidObject>() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.showPlainToast(message);
                        }

                        @Override
                        public void onSuccess(VoidObject data) {
                            super.onSuccess(data);
                            ToastUtil.showPlainToast("删除场控成功");
                            // The row is removed at its current position, and only
                            // after a successful reply.
                            int index = rankAdapter.getData().indexOf(rankInfo);
                            // indexOf gives -1 when the row is already gone, for example after a
                            // reload replaced the data, and then nothing is removed.
                            if (index >= 0) {
                                rankAdapter.remove(index);
                            }
                        }
                    });
        }
    }
}
