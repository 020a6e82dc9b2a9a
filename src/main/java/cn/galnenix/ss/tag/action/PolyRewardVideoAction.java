/*
 * Loads and plays a rewarded video for the slot given by the adid query parameter. run builds a
 * fresh AdView, shows a loading dialog and registers a listener. The listener shows the video once
 * it is ready and dismisses the dialog when the ad shows or fails. When the video completes it
 * reports through UserBiz.adreward, and errors from that report are ignored.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.RewardVideoListener;
import com.open.ad.polyunion.view.AdRequestConfig;
import com.open.ad.polyunion.view.AdView;
import com.pingan.baselibs.utils.FastClickUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.net.resp.BaseRespFlowableObserver;

public class PolyRewardVideoAction extends BaseAction2 {
  public String adId;
  public LoadingDialog2 loadingDialog;
  private AdView adView;

  public static PolyRewardVideoAction create(Activity activity, Uri uri) {
    return new PolyRewardVideoAction(activity, uri);
  }

  public PolyRewardVideoAction(Activity context, Uri uri) {
    super(context);
    this.context = context;
    adId = uri.getQueryParameter("adid");
  }

  private AdRequestConfig buildRequestConfig() {
    return new AdRequestConfig.Builder()
      .AdType(20151021)
      .slotId(adId)
      .showDownloadConfirmDialog(true)
      .build();
  }

  @Override
  public void run() {
    // Repeated taps inside the fast-click window return before any AdView or dialog is created.
    if (FastClickUtil.isFastDoubleClick()) {
      return;
    }
    adView = new AdView(context, buildRequestConfig());
    showLoading();
    loadAd();
  }


  public void showLoading() {
    // A missing dialog, or one whose isWithTitle is true, is replaced by a new LoadingDialog2
    // before it is shown.
    if (loadingDialog == null || loadingDialog.isWithTitle()) {
      loadingDialog = new LoadingDialog2(context);
    }
    // The dialog is shown only on the main thread; called from any other thread, this method may
    // create it but leaves it hidden.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      loadingDialog.show();
    }
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }


  private void loadAd() {
    adView.setRewardVideoListener(new RewardVideoListener() {
      @Override
      public void onAdReady(int code) {
        // Readiness is checked on the AdView itself, so the video is shown only when the view
        // still exists and reports the reward video playable.
        if (adView != null && adView.isRewardVideoOk()) {
          adView.showRewardVideoAd(context);
        }
      }

      @Override
      public void onAdShow(CAdInfo cAdInfo) {
        dismissLoading();
      }

      @Override
      public void onAdFailed(String message) {
        dismissLoading();
      }

      @Override
      public void onVideoComplete() {
        UserBiz.adreward().subscribeWith(new BaseRespFlowableObserver() {
          @Override
          public void onNext(Object o) {
            handleReport((ReportResult) o);
          }

          public void handleReport(ReportResult result) {
            super.onNext(result);
          }

          @Override
          public void onError(String errorMsg) {

          }
        });
      }

      @Override
      public void onVideoCached() {

      }

      @Override
      public void onAdReward() {

      }

      @Override
      public void onAdClose() {

      }

      @Override
      public void onAdClick(String message) {

      }
    });
  }
}
