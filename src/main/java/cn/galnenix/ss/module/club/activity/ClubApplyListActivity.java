/*
 * Shows a club's application records in a list and lets the user accept or refuse each one, or
 * open the applicant's home page. init reads an id from the intent's "data" extra and asks
 * ClubPresenter to load the records. The presenter answers through showApplyList, which fills the
 * adapter, and through onApplyResult, which updates one row after an accept or refuse request.
 * Both callbacks use the adapter that getContentView creates and keeps in a field.
 */
package cn.galnenix.ss.module.club.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.adapter.ClubApplyAdapter;
import cn.galnenix.ss.mvp.presenter.ClubPresenter;
import cn.galnenix.ss.mvp.view.ClubApplyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;

import java.util.List;

public class ClubApplyListActivity extends BaseActivity implements ClubApplyView, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    private ClubApplyAdapter adapter;

    private ClubPresenter presenter;

    @Override
    public int getContentViewId() {
        // No layout id is given here, because the screen's view is built in code in
        // getContentView.
        return 0;
    }

    @Override
    public View getContentView() {
        // The list is built in code with a vertical layout and a white background. The adapter is
        // kept in a field so the presenter callbacks can update it later.
        RecyclerView mRecyclerView=new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(ClubApplyListActivity.this,R.color.white));
        adapter = new ClubApplyAdapter();
        adapter.setOnItemChildClickListener(this);
      adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        return mRecyclerView;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("申请记录");
    }

    @Override
    public void init() {
        // The "data" extra is passed straight to applyToClub, so if it is missing the presenter
        // receives null.
        String id = getIntent().getStringExtra("data");
        presenter = new ClubPresenter(this);
        presenter.applyToClub(id);
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void showApplyList(List<ClubApplyInfo> list) {
        adapter.setNewData(list);
    }

    @Override
    public void onApplyResult(String tag, int position) {
        // A position that is no longer in the list yields no item, and the update is skipped.
        ClubApplyInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }
        // The tag sent back by the presenter becomes the row's invite_status, and only that one
        // row is redrawn.
        info.invite_status = tag;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Quick repeated taps are dropped, so one accept or refuse is not sent twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        ClubApplyInfo info = (ClubApplyInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
        int id = view.getId();
        // Accept sends "1" and refuse sends "2" along with the row position, which comes back in
        // onApplyResult. Clicks on other child views are ignored.
        if (id == R.id.tv_accept) {
            presenter.loadInviteOption(info.applyId, "1",position);
        } else if (id == R.id.tv_refuse) {
            presenter.loadInviteOption(info.applyId, "2",position);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        ClubApplyInfo info= (ClubApplyInfo) adapter.getItem(position);
        // Rows without a user id do not open a home page.
        if (info!=null&&!TextUtils.isEmpty(info.userid)){
            Navigator.startUserHome(this,info.userid);
        }
    }
}
