/*
 * Lists clubs and keeps their rows in step with recent chat sessions. Each onResume asks
 * ClubListPresenter to load clubs. If joined clubs come back, the presenter is asked for their
 * recent contacts; otherwise the adapter shows what arrived or the recommended clubs. A
 * recent-contact observer, registered in init and removed in onDestroy, passes each update to the
 * presenter together with the adapter's current rows and then redraws the list. Tapping a row
 * opens the target it carries.
 */
package cn.galnenix.ss.module.club.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.adapter.ClubListAdapter;
import cn.galnenix.ss.mvp.presenter.ClubListPresenter;
import cn.galnenix.ss.mvp.view.ClubListView;
import cn.galnenix.ss.tag.TagNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils3;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.List;

public class ClubListActivity extends BaseActivity implements ClubListView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_club_list)
    RecyclerView   rv_club_list;
    private ClubListAdapter adapter;
    private ClubListPresenter presenter;

    /**
     * Recent-contact updates are passed to the presenter together with the adapter's own data list
     * with false as the last flag, and the whole list is then redrawn.
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            presenter.applyRecentContacts(recentContacts, adapter.getData(), false);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    public void initView() {
        getTitleBar().setTitleText("私人俱乐部");
        setBack();
    }

    @Override
    public void init() {
        presenter = new ClubListPresenter(this);
        rv_club_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubListAdapter();
        rv_club_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Registration here is matched by the unregister call in onDestroy, so the observer is
        // active for the whole life of the activity.
        registerMessageObserver(true);
        setTitleRightText("创建俱乐部", R.color.pink, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startCreateClub(ClubListActivity.this);
            }
        });
    }

    private void registerMessageObserver(boolean register) {
        // The same method registers or unregisters, depending on the flag.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }

    @Override
    public void showRecentContacts(List<RecentContact> result) {

    }

    @Override
    public void showJoinedClubs(List<ClubListInfo> result) {
        // A null or empty result is handed to the adapter as is, and recent contacts are not
        // loaded.
        if (result == null || result.isEmpty()) {
            adapter.setNewData(result);
            return;
        }
        // Joined clubs are not shown directly; the presenter is asked to load recent contacts for
        // them first.
        presenter.loadRecentContacts(result);
    }

    @Override
    public void showRecommendClubs(List<ClubListInfo> result) {

        // Recommended clubs replace the adapter's data with no further step.
        adapter.setNewData(result);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Unregisters the observer so NIM stops calling it after the activity is destroyed.
        registerMessageObserver(false);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A second tap within 1000 ms of the last one is ignored, so a quick double tap does not
        // open the target twice.
        if (DoubleUtils3.isFastDoubleClick(1000)) {
            return;
        }
        ClubListInfo item = (ClubListInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Where a row leads is set by its target value, which TagNavigator interprets.
        TagNavigator.openTarget(this, item.target);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The club list is reloaded every time the screen comes back, so changes made on other
        // screens show up.
        presenter.loadClubList();
    }


    /**
     * Gives the presenter the activity it can use as a Context.
     */
    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_list;
    }
}
