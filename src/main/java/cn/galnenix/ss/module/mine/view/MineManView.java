/*
 * Profile header that binds its fields and five buttons by id through ButterKnife, with the layout
 * id supplied by getViewId. onViewClicked sends each button to one page: recharge, a VIP shop web
 * page tagged with the device brand, earnings, RealVerifyAct, or the task center. No state is kept
 * between clicks, and each click reads only the clicked view's id.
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

public class MineManView extends BaseFrameView {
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

    public MineManView(Context context) {
        super(context);
    }

    public MineManView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout id handed to BaseFrameView for this variant.
     */
    @Override
    protected int getViewId() {
        return R.layout.view_mine_man;
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    /**
     * The ids in this annotation must match the cases below; an id with no case does nothing.
     */
    @OnClick({R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                Navigator.openRecharge(getContext());
                break;
            case R.id.btn_bug_vip:
                // The VIP address carries Build.MANUFACTURER as its brand query value, and the
                // page opens with a null title.
                String vipUrl = String.format("%s?brand=%s", "https://service.example/pay/vipshop.php", Build.MANUFACTURER);
                Navigator.openWeb(getContext(), vipUrl, null, true);
                break;
            case R.id.btn_my_earnings:
                Navigator.openWeb(getContext(), "https://service.example/pay/income.php", this.getContext().getString(R.string.my_earnings), true);
                break;
            case R.id.btn_real_verify:
                // Unlike MineWoManView, this opens verification without checking the user's
                // status.
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case R.id.btn_task_center:
                Navigator.openWeb(getContext(), "https://service.example/user/task_center.php", this.getContext().getString(R.string.task_center), true);
                break;
        }
    }
}
