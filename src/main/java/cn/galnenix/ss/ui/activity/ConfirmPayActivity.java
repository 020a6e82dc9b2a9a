/*
 * Pay-confirmation screen: it inflates activity_confirm_pay, and onCreate adds a back button and
 * the title "充值金币"; every other hook is empty.
 */
package cn.galnenix.ss.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;

public class ConfirmPayActivity extends BaseActivity {
  @Override
  public int getContentViewId() {
    return R.layout.activity_confirm_pay;
  }

  @Override
  public void initView() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBack();
    setTitle("充值金币");
  }

  @Override
  public void init() {

  }

  @Override
  public View getContentView() {
    return null;
  }
}
