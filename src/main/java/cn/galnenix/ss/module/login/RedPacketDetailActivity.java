/*
 * Shows the detail of one red packet. init takes the "data" extra, asks RedPacketDetailPresenter
 * to load it, and sets up a vertical list with RedPacketDetailAdapter. The presenter answers
 * through showRedPacketDetail, which adds a header built from the result's user info when present
 * and fills the list. The presenter is detached in onDestroy only if init created it.
 */
package cn.galnenix.ss.module.login;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.RedPacketDetailAdapter;
import cn.galnenix.ss.module.RedPacketDetailHeadView;
import cn.galnenix.ss.mvp.presenter.RedPacketDetailPresenter;
import cn.galnenix.ss.mvp.view.RedPacketDetailView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

public class RedPacketDetailActivity extends BaseActivity implements RedPacketDetailView{
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private RedPacketDetailPresenter presenter;
    private RedPacketDetailAdapter adapter;
    @Override
    public int getContentViewId() {
        // Sets up a translucent status bar with light text before returning the layout id, so the
        // layout is drawn under the status bar.
        StatusBarUtil.setTranslucent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra shows a toast and returns before the presenter and adapter are
        // created, leaving presenter null for onDestroy.
        if (TextUtils.isEmpty(data)){
            ToastUtil.showPlainToast("获取红包信息失败");
            return;
        }

        presenter = new RedPacketDetailPresenter(this);
        presenter.loadRedPacketDetail(data);

        adapter = new RedPacketDetailAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);

    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int num) {

    }

    @Override
    public void showRedPacketDetail(RedPacketDetailResult result) {
        // A null result changes nothing on screen.
        if (result!=null)
        {
        RedPacketDetailUser userinfo = result.userinfo;
        // The header is built and added only when userinfo is present; the list data is set
        // whether or not it is.
        if (userinfo !=null) {
        RedPacketDetailHeadView headView = new RedPacketDetailHeadView(this);
        headView.setData(userinfo);
        adapter.addHeaderView(headView);
        }
        adapter.setNewData(result.list);}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null when init returned early, hence the check before detaching.
        if (presenter!=null)
            presenter.detachView();
    }


}
