/*
 * Shows one party, identified by the "party_id" extra, in one of two modes chosen by the "tag"
 * extra. With "all", the user can enroll or cancel their enrollment. With any other tag, the party
 * is treated as the user's own: the enrollee list with agree/reject actions and a cancel-party
 * button are shown. init asks PartyPresenter for the details, which arrive in showDetailCounts as
 * a string map, and separately loads the enrollee list through UserBiz. The enrollListEmpty flag
 * lets label visibility come out right whichever of the two replies arrives first. A successful
 * party action finishes the screen with result tag "detail".
 */
package cn.galnenix.ss.module.lug;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.CancelPartyDialog;
import cn.galnenix.ss.mvp.presenter.PartyPresenter;
import cn.galnenix.ss.mvp.view.ReportDetailView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.Enroll;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;
import java.util.Map;

/**
 * 聚会详情
 */
public class PartyDetailsActivity extends BaseActivity implements ReportDetailView, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.party_title)
    TextView party_title;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.bm_tv)
    TextView bm_tv;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.bm_rv)
    RecyclerView bm_rv;
    @BindView(R.id.tv_lb)
    TextView tv_lb;
    @BindView(R.id.party_jl)
    TextView party_jl;
    @BindView(R.id.jl_img)
    ImageView jl_img;

    private String id;
    /**
     * "all" means the screen was opened from the sign-up list. Null or any other value selects
     * own-party mode.
     */
    private String tag;
    private BMPartyAdapter enrollAdapter;
    private CancelPartyDialog dialog;
    private PartyPresenter presenter;
    /**
     * Detail fields returned by the presenter. It stays null until the first non-null reply, so
     * the action button does nothing before then. An "is_enroll" value of "1" means the user is
     * enrolled.
     */
    private Map<String, String> partyInfo;
    /**
     * Set when the enrollee list loads empty. bindPartyInfo reads it so it does not show the list
     * label over an empty list.
     */
    private boolean enrollListEmpty;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_juhui_details;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightStatusBar(true, this);
    }

    public void loadEnrollLabels() {
        Log.d("wwwdd", "getLabels: " + id);
        UserBiz.getEnrollLabel(id).subscribe(new BaseRespObserver<List<Enroll>>() {
            @Override
            public void onError(String errMsg) {
                ToastUtil.showPlainToast(errMsg);
            }

            @Override
            public void onSuccess(List<Enroll> res) {
                // An empty list hides the label at once. A non-empty list leaves visibility to
                // bindPartyInfo, which shows the label only in own-party mode.
                enrollListEmpty = res.size() == 0;
                if (res.size() == 0) {
                    tv_lb.setVisibility(View.GONE);
                }
                enrollAdapter.setNewData(res);
                enrollAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void init() {
        presenter = new PartyPresenter(this);
        // The same id is used for the detail request, the enrollee list and both cancel dialogs.
        id = getIntent().getStringExtra("party_id");
        tag = getIntent().getStringExtra("tag");
        presenter.loadLugDetail(id);
        loadEnrollLabels();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false);
        bm_rv.setLayoutManager(layoutManager);
        enrollAdapter = new BMPartyAdapter();
        bm_rv.setAdapter(enrollAdapter);
        enrollAdapter.setOnItemClickListener(this);
        enrollAdapter.setOnItemChildClickListener(this);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In sign-up mode, an enrolled user gets the cancel-enrollment dialog (third
                // argument true) and anyone else goes to the enroll screen. In own-party mode, the
                // cancel-party dialog opens with false.
                if (tag != null && tag.equals("all")) {
                    if (partyInfo == null) {
                        return;
                    }
                    // City and address are joined with no separator, matching the text shown in
                    // tv_city.
                    String city = partyInfo.get("party_city") + partyInfo.get("party_address");
                    if (partyInfo.get("is_enroll").equals("1")) {//已报名
                        new CancelPartyDialog(getMContext(), id, true, presenter).show();
                    } else {//未报名
                        Navigator.openEnroll(PartyDetailsActivity.this, id, partyInfo.get("party_title"), partyInfo.get("party_start_time"),
                                partyInfo.get("party_end_time"), city, partyInfo.get("party_start_time_stamp"));
                    }
                } else {//已创建的聚会
                    new CancelPartyDialog(getMContext(), id, false, presenter).show();
                }
            }
        });

    }

    /**
     * Everything runs in one try block, so an exception (for example, "is_enroll" being absent) is
     * printed and leaves the views after that point unbound.
     */
    public void bindPartyInfo(Map<String, String> partyInfo) {
        try {
            GlideLoader.load2(partyInfo.get("party_cover_pic"), img_bg);
            GlideLoader.load2(partyInfo.get("avatar"), iv_head);
            nick_name.setText(partyInfo.get("nickname"));
            party_title.setText(partyInfo.get("party_title"));
            tv_city.setText(partyInfo.get("party_city") + partyInfo.get("party_address"));
            tv_time.setText(partyInfo.get("party_start_time") + "~" + partyInfo.get("party_end_time"));
            tv_count.setText(partyInfo.get("party_enroll_num") + "人");

            // The reward row appears only when both "gift_price" and "gift_image" are non-empty.
            if (TextUtils.isEmpty(partyInfo.get("gift_price")) || TextUtils.isEmpty(partyInfo.get("gift_image"))) {
                party_jl.setVisibility(View.GONE);
                jl_img.setVisibility(View.GONE);
            } else {
                party_jl.setVisibility(View.VISIBLE);
                jl_img.setVisibility(View.VISIBLE);
                party_jl.setText("聚会奖励  " + partyInfo.get("gift_price"));
                GlideLoader.load2(partyInfo.get("gift_image"), jl_img);
            }
            // Sign-up mode never shows the enrollee list. Own-party mode shows it and shows the
            // label unless the list loaded empty.
            if (tag != null && tag.equals("all")) {
                bm_rv.setVisibility(View.GONE);
                tv_lb.setVisibility(View.GONE);
                if (partyInfo.get("is_enroll").equals("1")) {//已报名
                    bm_tv.setText("取消报名");
                } else {//未报名
                    bm_tv.setText("报名聚会");
                }
            } else {//我的聚会
                bm_rv.setVisibility(View.VISIBLE);
                tv_lb.setVisibility(enrollListEmpty ? View.GONE : View.VISIBLE);
                bm_tv.setText("取消聚会");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                String tag = data.getStringExtra("tag");
                if (tag != null) {
                    switch (tag) {
                        case "bm":
                            // The enroll screen returns "bm" on success. The count is raised
                            // locally, for example "5" becomes "6人", and "is_enroll" becomes "1"
                            // so the next button press offers cancellation. A non-numeric count
                            // throws and is caught here.
                            int count = Integer.parseInt(partyInfo.get("party_enroll_num")) + 1;
                            tv_count.setText(count + "人");
                            bm_tv.setText("取消报名");
                            partyInfo.put("is_enroll", "1");
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void showDetailCounts(Map<String, String> map) {
        // A null reply keeps the previous partyInfo, but it is still passed to bindPartyInfo,
        // whose try block catches the failure.
        if (map != null) {
            partyInfo = map;
        }
        bindPartyInfo(map);
    }

    @Override
    public void showDetailError(String msg) {
        ToastUtil.showPlainToast(msg);

    }

    @Override
    public void showDetailResult(ReportResult data) {
        ToastUtil.showPlainToast(data.info);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Tag "detail" makes PartyActivity reload its own-party page before this screen closes.
        Intent intent = new Intent();
        intent.putExtra("tag", "detail");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDetailWarning(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void showDetailSubmit(ReportResult data) {
        ToastUtil.showPlainToast(data.info);
    }

    @Override
    public void showDetailTip(String msg) {
        ToastUtil.showPlainToast(msg);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile of the enrollee in the tapped row.
        Navigator.openUserProfile(PartyDetailsActivity.this, ((Enroll) adapter.getItem(position)).userid);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        List<Enroll> list = enrollAdapter.getData();
        // Only pending entries ("0") react to clicks, and only within list bounds. Agree sets "1"
        // and reject sets "2", locally first, and then the same code goes to the presenter. Once
        // changed, an entry ignores further clicks.
        if (list.size() > position && list.get(position).is_agree.equals("0")) {
            if (id == R.id.ok_text) {//同意
                try {
                    list.get(position).is_agree = "1";
                    enrollAdapter.setNewData(list);
                    enrollAdapter.notifyDataSetChanged();
                    presenter.verifyPartyCode(list.get(position).id, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.jj_text) {//不同意
                list.get(position).is_agree = "2";
                enrollAdapter.setNewData(list);
                enrollAdapter.notifyDataSetChanged();
                presenter.verifyPartyCode(list.get(position).id, "2");
            }
        }
    }
}
