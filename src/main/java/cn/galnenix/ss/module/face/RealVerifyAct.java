/*
 * Guides the user through face verification in two steps: first an avatar upload, then an
 * agreement page that starts the face check. Uploading goes through storage permission, the image
 * picker, UserBiz.upload and updateHeadImage, and a previously uploaded avatar in the cached
 * UserInfo skips that work. The agreement button asks for storage permission and calls
 * FaceVerifyHelper.startVerify with imageUrl, and the helper reports back through
 * showVerifyResult. The submitting flag blocks repeated taps until a result arrives, and
 * contentContainer holds one swapped-in step view at a time.
 */
package cn.galnenix.ss.module.face;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.DensityUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.yanzhenjie.permission.Permission;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 人脸识别认证引导页
 */
public class RealVerifyAct extends BaseActivity {

  private LinearLayout contentContainer;
  private RelativeLayout tabLayout;
  private TextView actionButton;
  private ImageView avatarImage;
  private TextView step1StatusText;
  private TextView step2StatusText;

  private View contentView;
  private View stepOneFinishIcon;
  private View stepOneText;

  private UserInfo userInfo;
  private LoadingDialog2 mLoadingDialog;

  /**
   * Created in initView with this activity as context, so its verification results come back to
   * showVerifyResult.
   */
  private FaceVerifyHelper faceHelper;
  /**
   * The server URL of the avatar, which is passed to startVerify; it stays null until an existing
   * avatar is found in init or a new upload succeeds.
   */
  private String imageUrl;
  /**
   * Set when a step button starts work and cleared only in showVerifyResult.
   */
  private boolean submitting = false;

  @Override
  public int getContentViewId() {return R.layout.act_real_verify;}

  @Override
  public void initView() {
    setBack();
    getTitleBar().rightTextView.setText("");
    setTitle(R.string.face_verify_title);
    mLoadingDialog = new LoadingDialog2(this);
    faceHelper = FaceVerifyHelper.create(this);
    contentContainer = findViewById(R.id.content_ll);
    // The dialog is handed to the helper because its upload paths show and dismiss it.
    faceHelper.setLoadingDialog(mLoadingDialog);
    stepOneText = findViewById(R.id.step_one_tv);
    stepOneFinishIcon = findViewById(R.id.step_one_finish_iv);
    step1StatusText = findViewById(R.id.step1_status_tv);
    step2StatusText = findViewById(R.id.step2_status_tv);
  }

  @Override
  public void init() {
    contentContainer.removeAllViews();
    userInfo = UserBiz.getUserInfo();
    tabLayout = findViewById(R.id.tab_ll);
    tabLayout.getChildAt(0).setSelected(true);
    // Widths are set inside post so that the tab views already have layout params. Each tab gets
    // 52% of the window width; for example, a 1080 px window gives (int) 561.6 = 561 px.
    tabLayout.getChildAt(0).post(new Runnable() {
      @Override
      public void run() {
        ViewGroup.LayoutParams layoutParams = tabLayout.getChildAt(0).getLayoutParams();
        layoutParams.width = (int) (DensityUtils.getWindowWidth(RealVerifyAct.this) * 0.52);
        tabLayout.getChildAt(0).setLayoutParams(layoutParams);
      }
    });
    tabLayout.getChildAt(1).post(new Runnable() {
      @Override
      public void run() {
        ViewGroup.LayoutParams layoutParams = tabLayout.getChildAt(1).getLayoutParams();
        layoutParams.width = (int) (DensityUtils.getWindowWidth(RealVerifyAct.this) * 0.52);
        tabLayout.getChildAt(1).setLayoutParams(layoutParams);
      }
    });

    contentView = getLayoutInflater().inflate(R.layout.view_verify_upload, contentContainer, false);
    actionButton = contentView.findViewById(R.id.btn_step);
    actionButton.setSelected(false);
    avatarImage = contentView.findViewById(R.id.iv_avatar);
    // The selected state of the avatar frame follows gender == 2.
    contentView.findViewById(R.id.avatar_line_ll).setSelected(userInfo.realmGet$gender() == 2);
    // Storage permission is requested here, and again in onDialogResult with a different message,
    // before the picker opens.
    contentView.findViewById(R.id.upload_ll).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PermissionUtils.requestStorage(RealVerifyAct.this, getString(R.string.local_upload_target),
            new PermissionUtils.PermissionSuccessCallback() {
              @Override
              public void onRequestSuccess() {
                if (DoubleClickUtil.isFastDoubleClick()) { return; }
                onDialogResult(1, null);
              }
            });
      }
    });

    // Reusing an avatar that was already uploaded fills imageUrl and enables the next step without
    // a new upload.
    if ("1".equals(userInfo.realmGet$is_upload_avatar()) && userInfo.realmGet$avatar() != null) {
      imageUrl = userInfo.realmGet$avatar();
      showAvatar(userInfo.realmGet$avatar(), false);
    }
    contentContainer.addView(contentView);
  }

  /**
   * Callback from FaceVerifyHelper for either outcome. Success marks the cached user as verified
   * and shows the success view. Failure shows a view whose button reruns startVerify with the same
   * imageUrl, skipping the avatar and agreement steps.
   */
  public void showVerifyResult(boolean flag) {
    submitting = false;
    contentContainer.removeAllViews();
    if (flag) {
      contentView = getLayoutInflater().inflate(R.layout.view_face_verify_true, contentContainer, false);
      userInfo.realmSet$is_real_verifty(1);
      UserBiz.setUserInfo(userInfo);
    } else {
      contentView = getLayoutInflater().inflate(R.layout.view_face_verify_false, contentContainer, false);
      actionButton = contentView.findViewById(R.id.btn_step);
      actionButton.setSelected(true);
      actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (submitting) { return; }
          submitting = true;
          faceHelper.startVerify(imageUrl);
        }
      });
    }
    contentContainer.addView(contentView);
  }


  /**
   * Only type 1 is handled; it opens the avatar picker, whose result comes back through
   * onActivityResult.
   */
  public void onDialogResult(int type, Intent data) {
    if (type == 1) {
      PermissionUtils.requestStorage(RealVerifyAct.this, getString(R.string.local_upload_head_target),
          new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
              MediaSelectorUtil.selectAvatar(RealVerifyAct.this, true);
            }
          });

    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 carries the picker result. The cropped path of each selected item is
    // uploaded, so several picks mean several uploads, each ending in showAvatar.
    if (resultCode == Activity.RESULT_OK && data != null) {
      switch (requestCode) {
        case 1:
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          if (selectList == null) return;
          for (LocalMedia media : selectList) {
            uploadHeadImage(media.getCutPath());
            Log.e("media", media.getCutPath());
          }
          break;
      }
    }
  }

  /**
   * Uploads the file and then saves the returned URL as the user's avatar; zip waits for
   * updateHeadImage and keeps the URL. On success, imageUrl and the cached UserInfo are updated,
   * and the local file, not the URL, is displayed.
   */
  private void uploadHeadImage(final String filePath) {
    mLoadingDialog.show();
    UserBiz.upload(filePath)
        .flatMap(new Function<String, SingleSource<String>>() {
          @Override
          public SingleSource<String> apply(String url) throws Exception {
            return Single.zip(UserBiz.updateHeadImage(url), Single.just(url),
                new BiFunction<UserUpdateResp, String, String>() {
                  @Override
                  public String apply(UserUpdateResp updateResp, String s) throws Exception {
                    return s;
                  }
                });
          }
        }).subscribe(new BaseRespObserver<String>() {
      @Override
      public void onSuccess(String url) {
        imageUrl = url;
        userInfo.realmSet$avatar(url);
        UserBiz.setUserInfo(userInfo);
        ToastUtil.showToastRes(R.string.upload_image_success);
        showAvatar(filePath, true);
      }

      @Override
      public void onError(String e) {
        ToastUtil.showToastRes(R.string.upload_failed);
        mLoadingDialog.dismiss();
      }
    });
  }

  /**
   * Loads the image, dismisses the loading dialog, and turns the action button into the step that
   * leads to the agreement page.
   */
  public void showAvatar(String filePath, boolean newUrl) {
    GlideLoader.loadRounded(filePath, avatarImage, 10);
    mLoadingDialog.dismiss();
    actionButton.setSelected(true);
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // submitting stays true through the agreement page until showVerifyResult clears it.
        if (submitting) { return; }
        submitting = true;
        showProtocolStep();
      }
    });
  }

  /**
   * Moves the tabs and status texts to step two and swaps in the agreement view. Its button needs
   * storage permission before starting the face check, and a refusal only shows a toast.
   */
  public void showProtocolStep() {
    tabLayout.getChildAt(0).setSelected(false);
    tabLayout.getChildAt(1).setSelected(true);
    stepOneText.setVisibility(View.GONE);
    stepOneFinishIcon.setVisibility(View.VISIBLE);
    contentContainer.removeAllViews();
    step1StatusText.setText(getString(R.string.face_verify_status_uploading));
    step2StatusText.setText(getString(R.string.face_verify_status_doing));

    contentView = getLayoutInflater().inflate(R.layout.view_face_protocol, contentContainer, false);
    TextView contentText = contentView.findViewById(R.id.content_tv);
    contentText.setText(Html.fromHtml(getString(R.string.face_verify_protocl)));
    contentContainer.addView(contentView);

    actionButton = contentView.findViewById(R.id.btn_step);
    actionButton.setSelected(true);
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PermissionUtils.requestPermissionsNoTipWithFail((Activity) RealVerifyAct.this.getMContext(),
            new PermissionUtils.PermissionSuccessCallback() {
              @Override
              public void onRequestSuccess() {
                faceHelper.startVerify(imageUrl);
              }
            }, new PermissionUtils.PermissionFailCallback() {
          @Override
          public void onRequestFail(int reason) {
            ToastUtil.showPlainToast("请同意【存储】权限,才可以使用人脸认证功能");
          }
        }, new String[][]{Permission.Group.STORAGE});
      }
    });
  }
}
