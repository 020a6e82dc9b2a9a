/*
 * Profile header like MineManView but on the woman layout: ButterKnife binds the same fields and
 * buttons, and onViewClicked sends the five buttons to recharge, a brand-tagged VIP web page,
 * earnings, verification, or the task center. The verification button differs: it rereads the
 * current user first and opens RealVerifyAct only when the verify status is 0.
 */
package cn.galnenix.ss.module.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.face.RealVerifyAct;

import com.pingan.baselibs.base.BaseFrameView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;

public class MineWoManView extends BaseFrameView {
    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    @BindView(R.id.tv_earnings_tips)
    TextView tvEarningsTips;
    @BindView(R.id.rl_earning_label)
    RelativeLayout rlEarningLabel;
    @BindView(R.id.tv_earning_label)
    TextView tvEarningLabel;
    @BindView(R.id.tv_task_tips)
    TextView tvTaskTips;
    @BindView(R.id.tv_real_tips)
    TextView tv_real_tips;
    @BindView(R.id.tv_real_status)
    TextView tv_real_status;
    /**
     * The cached user, reread by the verify click. While it is null, that click does nothing.
     */
    private UserInfo userInfo;

    public MineWoManView(Context context) {
        super(context);
    }

    public MineWoManView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWoManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_mine_woman;
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    /**
     * Only the ids listed here reach onViewClicked; the switch has no default, so any other id
     * does nothing.
     */
    @OnClick({R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                Navigator.openRecharge(getContext());
                break;
            case R.id.btn_bug_vip:
                // Builds the VIP address by appending ?brand= and Build.MANUFACTURER; the page
                // opens with a null title.
                String vipUrl = String.format("%s?brand=%s", "https://service.example/pay/vipshop.php", Build.MANUFACTURER);
                Navigator.openWeb(getContext(), vipUrl, null, true);
                break;
            case R.id.btn_my_earnings:
                Navigator.openWeb(getContext(), "https://service.example/pay/income.php", this.getContext().getString(R.string.my_earnings), true);
                break;
            case R.id.btn_real_verify:
                // The user is read fresh on each click, so a status changed since the last click
                // takes effect; only status 0 opens RealVerifyAct.
                userInfo = UserBiz.getUserInfo();
                if (userInfo == null || userInfo.realmGet$is_real_verifty() != 0) {
                    return;
                }
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case R.id.btn_task_center:
                Navigator.openWeb(getContext(), "https://service.example/user/task_center.php", this.getContext().getString(R.string.task_center), true);
                break;
        }

    }
}
