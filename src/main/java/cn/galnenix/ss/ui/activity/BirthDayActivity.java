/*
 * Birthday screen that sets a back button, the title "生日" and a pink "保存" action in the title bar.
 * Tapping the age row or the constellation row opens the matching picker.
 */
package cn.galnenix.ss.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.pingan.baselibs.base.BaseActivity;

public class BirthDayActivity extends BaseActivity {
  private DatePicker datePicker;
  private OptionPicker constellationPicker;
  private TextView tvAge;
  private TextView tvConstellation;

  @Override
  public int getContentViewId() {
    return R.layout.activity_birthday;
  }

  @Override
  public void initView() {


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setBack();
    setTitle("生日");
    setTitleRightText("保存", R.color.pink);
    initDatePicker();
    initConstellationPicker();

  }

  private void initConstellationPicker() {

  }

  private void initDatePicker() {

  }

  @Override
  public void init() {
    // Age and constellation labels are looked up here; findViewById gives null if the layout lacks
    // these ids.
    tvAge = findViewById(R.id.tv_age);
    tvConstellation = findViewById(R.id.tv_constellation);
  }


  @Override
  public View getContentView() {
    return null;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Each row opens its picker only when that picker field has been assigned, so a tap while the
    // field is null does nothing.
    switch (v.getId()) {
      case R.id.ll_age:
        if (datePicker != null) {
          datePicker.show();
        }
        break;
      case R.id.ll_constellation:
        if (constellationPicker != null) {
          constellationPicker.show();
        }
        break;
    }

  }
}
