/*
 * Shows a top-up success message, "充值金币" as the title, and a back button. The message is built
 * from the "success_tip" extra.
 */
package cn.galnenix.ss.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;

/**
 * 充值金币
 */
public class CoinChargeSsActivity extends BaseActivity {


  @BindView(R.id.tv_hint)
  TextView tv_hint;


  @Override
  public int getContentViewId() {
    return R.layout.activity_coin_charge_ss;
  }

  @Override
  public void initView() {
    getTitleBar().setTitleText("充值金币");
    setBack();


  }


  @Override
  public void init() {
    String tip = getIntent().getStringExtra("success_tip");
    // For example, a tip of "100" gives "100金币充值成功". A missing extra gives null, which format
    // prints as "null".
    tv_hint.setText(String.format("%s金币充值成功", tip));
  }


}
