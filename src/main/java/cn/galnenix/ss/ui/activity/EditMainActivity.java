/*
 * Profile editor. It first shows the cached user, then refreshes it from the server and fills the
 * text rows. The nickname row opens another screen, and the birthday row opens a date picker whose
 * pick is saved at once. The job, height and weight rows share one OptionPicker, and pickerType
 * records which list is open. Each pick saves all three values and then reloads the profile to
 * redraw. The avatar path runs from a dialog result, through the storage permission and the
 * picture selector, into onActivityResult, and then uploads the image and saves it as the head
 * image.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.DatePickerFactory;

import com.luck.picture.lib.PictureSelector;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;

public class EditMainActivity extends BaseActivity implements OnOptionPickedListener, BaseDialogFragment.DialogResultListener {
  private LoadingDialog2 mLoadingDialog;
  @BindString(R.string.gender_male)
  String male;
  @BindString(R.string.gender_female)
  String female;
  private DatePicker mDatePicker;
  @BindView(R.id.ll_nickname)
  LinearLayout llNickname;
  @BindView(R.id.ll_birthday)
  LinearLayout llBirthday;
  @BindView(R.id.ll_sex)
  LinearLayout llSex;

  @BindView(R.id.tv_nickname)
  TextView tvNickname;

  /**
   * 生日
   */
  @BindView(R.id.tv_birthday)
  TextView tvBirthday;
  @BindView(R.id.tv_sex)
  TextView tvSex;
  @BindView(R.id.tv_star)
  TextView tv_star;
  @BindView(R.id.tv_job)
  TextView tv_job;
  @BindView(R.id.tv_height)
  TextView tv_height;
  @BindView(R.id.tv_weight)
  TextView tv_weight;

  private OptionPicker optionPicker;

  /**
   * Starts as the locally cached user from UserBiz and is replaced by the server copy in
   * getUserInfo. Its user id is used for that refresh.
   */
  private UserInfo userInfo;//服务器请求到的
  /**
   * height, weight and job hold only values picked on this screen and start null. saveUserInfo
   * sends all three, so values not yet picked are sent as null.
   */
  private String height;
  private String weight;
  private String job;
  private String[] jobOptions;
  private String[] heightOptions;
  private String[] weightOptions;
  /**
   * showOptionPicker sets this before showing the picker. onOptionPicked reads it to decide which
   * field the picked item belongs to.
   */
  private int pickerType;//选择器的类型(0-职业,1-身高,2-体重)


  @Override
  public int getContentViewId() {
    return R.layout.activity_edit_main;
  }

  @Override
  public void initView() {
    setBack();
    setTitle(R.string.edit_info);
    userInfo = UserBiz.getUserInfo();
    getUserInfo();
    loadJobList();

  }

  @Override
  public void init() {
    mLoadingDialog = new LoadingDialog2(this);
    initDatePicker();
    // Covers 150 to 190 inclusive, which is 41 entries; index i - 150 puts 150 at 0 and 190 at 40.
    heightOptions = new String[41];
    for (int i = 150; i <= 190; i++) {
      heightOptions[i - 150] = String.valueOf(i);
    }

    // Covers 40 to 100 inclusive, which is 61 entries, so 40 is at index 0 and 100 at 60.
    weightOptions = new String[61];
    for (int i = 40; i <= 100; i++) {
      weightOptions[i - 40] = String.valueOf(i);
    }
    // One picker instance is reused for all three lists; showOptionPicker swaps its data and title
    // on each open.
    optionPicker = new OptionPicker(this);
  }

  private void initDatePicker() {

    mDatePicker = DatePickerFactory.newDatePicker(this, "1998-02-08");
    mDatePicker.setOnDatePickedListener(new OnDatePickedListener() {
      @Override
      public void onDatePicked(int year, int month, int day) {
        // Parts are not zero-padded, so year 1998, month 2 and day 8 give "1998-2-8".
        String birthDay = String.format("%s-%s-%s", year, month, day);
        updateBirthday(birthDay);
      }
    });

  }

  private void updateBirthday(String birthDay) {
    mLoadingDialog.show();
    UserBiz.updateBirthday(birthDay).subscribe(new BaseRespObserver() {
      /**
       * 请求成功回调
       * @param data 数据实体
       */
      @Override
      public void onSuccess(Object data) {
        // The observer is raw, so the payload arrives as Object and is cast to UserUpdateResp.
        onBirthdayUpdated((UserUpdateResp) data);
      }

      void onBirthdayUpdated(UserUpdateResp data) {
        ToastUtil.showToastRes(R.string.update_success);
        mLoadingDialog.dismiss();
        // The label shows the string that was sent, not a value read back from the server.
        tvBirthday.setText(birthDay);
      }

      @Override
      public void onError(String message) {
        ToastUtil.showPlainToast(message);
        mLoadingDialog.dismiss();
      }
    });
  }


  @Override
  protected void onResume() {
    super.onResume();
  }


  private void updateUI() {
    if (userInfo == null) {
      return;
    }
    tvNickname.setText(userInfo.realmGet$nickname());
    // A gender of 1 shows male; any other value shows female.
    tvSex.setText(userInfo.realmGet$gender() == 1 ? male : female);
    tvBirthday.setText(userInfo.realmGet$birthday());
    // With no extension, the height, weight and job labels keep their previous text.
    if (userInfo.realmGet$extension() != null) {
      tv_height.setText(userInfo.realmGet$extension().realmGet$height());
      tv_weight.setText(userInfo.realmGet$extension().realmGet$weight());
      tv_job.setText(userInfo.realmGet$extension().realmGet$profession());
    }
    tv_star.setText(userInfo.realmGet$constellation());
  }


  private void uploadHeadImage(final String imgPath) {
    mLoadingDialog.show();
    // upload emits the stored path. zip waits for updateHeadImage and then passes that path on, so
    // failure at either step goes to onError.
    UserBiz.upload(imgPath).flatMap(new Function<String, SingleSource<String>>() {
      @Override
      public SingleSource<String> apply(String path) throws Exception {
        // 上传头像完后，调用服务器更新接口保存头像
        return Single.zip(UserBiz.updateHeadImage(path), Single.just(path), new BiFunction<UserUpdateResp, String, String>() {
          @Override
          public String apply(UserUpdateResp userUpdateResp, String savedPath) throws Exception {
            return savedPath;
          }
        });

      }
    }).subscribe(new BaseRespObserver<String>() {
      @Override
      public void onSuccess(String path) {
        ToastUtil.showToastRes(R.string.upload_image_success);
        mLoadingDialog.dismiss();
      }

      @Override
      public void onError(String message) {
        ToastUtil.showToastRes(R.string.upload_failed);
        mLoadingDialog.dismiss();
      }
    });
  }

  public void loadJobList() {
    UserBiz.getJobList().subscribe(new BaseRespObserver<List<String>>() {
      @Override
      public void onSuccess(List<String> jobs) {
        // jobOptions stays null until this succeeds; errors leave it null, and job clicks request
        // the list again meanwhile.
        jobOptions = new String[jobs.size()];
        // toArray fills the array allocated to the list's exact size.
        jobOptions = jobs.toArray(jobOptions);
      }

      @Override
      public void onError(String message) {
        ToastUtil.showPlainToast(message);
      }
    });
  }

  public void getUserInfo() {
    // On success the server copy replaces userInfo and the rows are redrawn. A failure only shows
    // a toast.
    UserBiz.getMyUserInfo(userInfo.realmGet$userid()).subscribe(new BaseRespObserver<UserInfo>() {
      @Override
      public void onSuccess(UserInfo info) {
        userInfo = info;
        updateUI();
      }

      @Override
      public void onError(String message) {
        ToastUtil.showPlainToast(message);
      }
    });
  }

  @OnClick({R.id.ll_nickname, R.id.ll_birthday, R.id.job_ll, R.id.height_ll, R.id.wight_ll})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_nickname:
        startActivity(new Intent(this, NickNameActivity.class));
        break;
      case R.id.ll_birthday:
        mDatePicker.show();
        break;


      case R.id.job_ll://选择工作
        if (jobOptions == null) {
          loadJobList();
          return;
        }
        showOptionPicker(jobOptions, 0);
        break;
      case R.id.height_ll://身高
        showOptionPicker(heightOptions, 1);
        break;
      case R.id.wight_ll://体重
        showOptionPicker(weightOptions, 2);
        break;
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent result) {
    super.onActivityResult(requestCode, resultCode, result);
    if (resultCode == RESULT_OK && result != null) {
      // For request code 1, each selected item's cropped path is uploaded separately, one upload
      // per item.
      if (requestCode == 1) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(result);

        if (selectList == null) {
          return;
        }
        for (LocalMedia media : selectList) {
          uploadHeadImage(media.getCutPath());
          Log.e("media", media.getCutPath());
        }

      }
    }
  }

  @Override
  public void onDialogResult(int requestCode, Intent data) {
    // Request code 1 from a dialog asks for storage permission; the avatar selector opens only
    // once permission is granted.
    if (requestCode == 1) {
      PermissionUtils.requestStorage(this, getString(R.string.local_upload_head_target), new PermissionUtils.PermissionSuccessCallback() {
        @Override
        public void onRequestSuccess() {
          MediaSelectorUtil.selectAvatar(EditMainActivity.this, true);
        }
      });
    }
  }


  @Override
  public void onOptionPicked(int position, Object item) {
    // Each case updates one field and then saves all three current values together.
    switch (pickerType) {
      case 0://工作
        job = item.toString();
        saveUserInfo(height, weight, job);
        break;
      case 1://身高
        height = item.toString();
        saveUserInfo(height, weight, job);
        break;
      case 2://体重
        weight = item.toString();
        saveUserInfo(height, weight, job);
        break;
    }
  }


  public void showOptionPicker(String[] arrayData, int type) {//0-选择工作
    pickerType = type;
    List<String> options = Arrays.asList(arrayData);
    optionPicker.setData(options);
    optionPicker.setOnOptionPickedListener(this);
    optionPicker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
      @Override
      public void onOptionSelected(int position, Object item) {
        // While the wheel turns, the title shows the highlighted item as formatted by the wheel.
        optionPicker.getTitleView().setText(optionPicker.getWheelView().formatItem(position));
      }
    });
    optionPicker.getWheelView().setStyle(R.style.WheelStyleDemo);
    // A type of 1 is height and 2 is weight; any other value is titled as job.
    optionPicker.setTitle(type == 1 ? "身高选择" : type == 2 ? "体重选择" : "职业选择");
    optionPicker.show();
  }


  //保存用户资料
  public void saveUserInfo(String height, String weight, String profession) {
    // Arguments go to completeUserInfo as profession, height, weight, which is not this method's
    // parameter order.
    UserBiz.completeUserInfo(profession, height, weight).subscribe(new BaseRespObserver() {
      @Override
      public void onSuccess(Object data) {
        onInfoSaved((UserUpdateResp) data);
      }

      void onInfoSaved(UserUpdateResp updateResp) {
        // On success the full profile is reloaded so updateUI shows the saved values; no toast is
        // shown.
        getUserInfo();
      }

      @Override
      public void onError(String message) {
        ToastUtil.showPlainToast(message);
      }
    });
  }

}
