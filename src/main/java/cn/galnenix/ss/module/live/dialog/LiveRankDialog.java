/*
 * Bottom dialog that shows one to three ranking lists for a live room, chosen by an integer type.
 * show2 packs the type and the room's LiveCommonInfo into arguments, parseBundle reads them back,
 * and init builds one LiveRankView per list and loads them into a ViewPager, with tabs when there
 * are two or three pages. Each LiveRankView reports taps back through RankItemListener: a user tap
 * opens PersonalInfoDialog for that user in this room, and the btn_del button on a row whose
 * isconnection is 2 accepts that viewer's mic link and closes the dialog.
 */
package cn.galnenix.ss.module.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.live.view.LiveRankView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveLinkMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间排行
 */
public class LiveRankDialog extends BaseDialogFragment implements LiveRankView.RankItemListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.vp_list)
    ViewPager vp_list;

    private ViewPagerAdapter pagerAdapter;

    private List<View> views;
    private List<String> titles;

    /**
     * Selects the lists: 1, 4 and 6 give daily, weekly and total; 2 gives online only; 5 total
     * only; 3 online plus link. Any other value leaves the pager without an adapter.
     */
    private int type;
    private LiveCommonInfo commonInfo;


    public static void show2(FragmentActivity activity,
                             int type, LiveCommonInfo info,
                             DialogResultListener resultListener) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The room info travels under the "userid" key, and parseBundle reads it back from the
        // same key.
        args.putSerializable("userid", info);

        LiveRankDialog rankDialog = new LiveRankDialog();
        rankDialog.setArguments(args);
        rankDialog.setResultListener(resultListener);
        rankDialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // Without arguments a load-failure toast is shown and the dialog closes, leaving type at
        // 0.
        if (bundle != null) {
            type = bundle.getInt("type");
            commonInfo = (LiveCommonInfo) bundle.getSerializable("userid");
        } else {
            ToastUtil.showPlainToast("加载失败");
            dismiss();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_rank;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        pagerAdapter = new ViewPagerAdapter();

        initData();
    }

    @Override
    public void onRankUserClick(String userid) {
        if (getActivity() != null) {
            // The result listener given to show2 is passed on, so results from the profile dialog
            // reach the same receiver.
            new PersonalInfoDialog().setFriendId(userid)
                    .setScene(2)
                    .setRoomId(commonInfo.ID)
                    .setMessageId(commonInfo != null ? commonInfo.msgroomId : "")
                    .setLiveRole(commonInfo.role).setResultListener(resultListener)
                    .show(getActivity().getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onRankChildClick(View view, LiveRankInfo rankInfo) {
        if (rankInfo == null) return;
        if (view.getId() == R.id.btn_del) {
            // 同意连麦
            if (rankInfo.isconnection != 2) return;

            // Acceptance takes three steps: a P2P custom notification to the viewer, the viewer's
            // voiceId stored in preferences, and liveLinkSuccess sent with the room id, host id
            // and viewer ids.
            LiveLinkMsg liveMsg = new LiveLinkMsg("Living_AgreeConnectVideo");
            NimCustomMsgManager.sendCustomNotification(rankInfo.userid, liveMsg.toJson(true),
                    SessionTypeEnum.P2P);
            PropertiesUtil.getInstance()
                    .putKeyString(PropertiesUtil.SpKey.LIVING_VOICE_ID, rankInfo.voiceId);
            // Only errors are handled; the dialog is dismissed right after the request is sent,
            // without waiting for the reply.
            NearbyBiz.liveLinkSuccess("video", commonInfo.ID, commonInfo.userid,
                    rankInfo.userid, rankInfo.voiceId, 0)
                    .subscribe(new BaseRespObserver<VoidObject>() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.showPlainToast(message);
                        }
                    });
            // Disabling the button stops a second tap from sending the notification again before
            // the dialog is gone.
            view.setClickable(false);

            dismiss();
        }
    }


    private void initData() {
        views = new ArrayList<>();
        titles = new ArrayList<>();
        // The lists are reset before this check, so a finishing activity leaves them empty and the
        // pager gets no adapter.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (type == 1 || type == 4 || type == 6) {
            // Type 1 gets the star contribution title; types 4 and 6 get the room contribution
            // title.
            tv_title.setText(type == 1 ? "星光贡献榜" : "房间贡献榜");
            views.add(new LiveRankView(getActivity(), LiveRankEnum.DAILY, type, commonInfo, this));
            titles.add(LiveRankEnum.DAILY.getValue());
            views.add(new LiveRankView(getActivity(), LiveRankEnum.WEEKLY, type, commonInfo, this));
            titles.add(LiveRankEnum.WEEKLY.getValue());
            views.add(new LiveRankView(getActivity(), LiveRankEnum.TOTAL, type, commonInfo, this));
            titles.add(LiveRankEnum.TOTAL.getValue());
            // Pages and titles go into the adapter before it is attached, and setupWithViewPager
            // runs after that, so the three tabs take their labels from titles.
            pagerAdapter.setData(views, titles);
            vp_list.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(vp_list);
            tabLayout.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tv_title.setText(LiveRankEnum.ONLINE.getValue());
            views.add(new LiveRankView(getActivity(), LiveRankEnum.ONLINE, type, commonInfo,
                    this));
            tabLayout.setVisibility(View.GONE);
            // A single page needs no labels, so titles are passed as null and the tab strip is
            // hidden.
            pagerAdapter.setData(views, null);
            vp_list.setAdapter(pagerAdapter);
        } else if (type == 5) {
            tv_title.setText("星光贡献榜");
            views.add(new LiveRankView(getActivity(), LiveRankEnum.TOTAL, type, commonInfo, this));
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setData(views, null);
            vp_list.setAdapter(pagerAdapter);
        } else if (type == 3) {
            tv_title.setVisibility(View.GONE);
            views.add(new LiveRankView(getActivity(), LiveRankEnum.ONLINE, type, commonInfo, this));
            views.add(new LiveRankView(getActivity(), LiveRankEnum.LINK, type, commonInfo, this));
            titles.add("观众");
            titles.add(LiveRankEnum.LINK.getValue());
            pagerAdapter.setData(views, titles);
            vp_list.setAdapter(pagerAdapter);
            // Opens on the link page, index 1, instead of the audience page.
            vp_list.setCurrentItem(1);
            tabLayout.setupWithViewPager(vp_list);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }


}
