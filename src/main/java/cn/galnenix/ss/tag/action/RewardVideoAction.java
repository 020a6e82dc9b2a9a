/*
 * Loads a rewarded video for the slot in the adid query parameter and plays it for the logged-in
 * user. run initialises the shared ad manager and requires a cached UserInfo; without one it sends
 * the user to login and finishes the activity. Otherwise it creates the native loader and calls
 * loadRewardVideo. The load callback stores the ad and attaches interaction, play-again and
 * download listeners, and the no-argument cached callback shows it. Rewards from the first play
 * and from play-again are both accumulated in a RewardCalculator made for each loaded ad.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.UserInfo;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.utils.AdManagerHolder;
import cn.galnenix.ss.utils.RewardCalculator;
import cn.galnenix.ss.utils.RewardResult;

public class RewardVideoAction extends BaseAction2 {
  public String adId;
  public LoadingDialog2 loadingDialog;

  public static RewardVideoAction create(Activity activity, Uri uri) {
    return new RewardVideoAction(activity, uri);
  }


  private boolean rewardEnabledFlag = true;
  /**
   * Set true when an ad is cached and back to false when a new ad loads.
   */
  private boolean rewardCached = false;
  private boolean rewardArrivedEnabled = true;
  /**
   * Raised by the download listener on active progress and lowered when the SDK reports idle.
   */
  private boolean downloading = false;
  private TTAdNative adNative;
  /**
   * Ad handed over by onRewardVideoAdLoad; the no-argument cached callback shows it and then
   * clears it.
   */
  private TTRewardVideoAd rewardVideoAd;
  /**
   * Collects reward results for the current ad; a new instance is made on each load, so totals do
   * not carry from one ad to the next.
   */
  private RewardCalculator rewardHelper;
  /**
   * Declared here as well, so every method of this class reads this field; the constructor sets it
   * to the same activity passed to super.
   */
  private Activity context;
  private boolean initSucceeded;
  /**
   * User id from the cached UserInfo, passed to the ad slot; it is filled only on the path where a
   * user exists.
   */
  private String userId;


  public RewardVideoAction(Activity context, Uri uri) {
    super(context);
    this.context = context;
    adId = uri.getQueryParameter("adid");
  }

  @Override
  public void run() {
    AdManagerHolder.init(context, "YOUR_APP_ID");
    Log.d("wwwdd", "run: "+adId);
    TTAdManager adManager = AdManagerHolder.getAdManager();
    AdManagerHolder.getAdManager().requestPermissionIfNecessary(context);
    UserInfo userInfo = DbCacheManager.getInstance().getUserInfo();
    // Without a cached user there is no id for the ad slot, so the action goes to login, finishes
    // the current activity and loads nothing.
    if (userInfo != null) {
      userId = userInfo.realmGet$userid();
    } else {
      exitToLogin();
      return;
    }
    adNative = adManager.createAdNative(context);
    // The loading dialog appears only when the stored ad-init flag is true; when it is false the
    // ad is still requested, but without a dialog.
    initSucceeded = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.INIT_AD_SUCESS,false);
    if (initSucceeded) {
      showLoading();
    }
    loadRewardVideo(adId, 1);
  }


  /**
   * Creates a new dialog when none exists or the current one reports a title, and shows it only
   * when called on the main thread.
   */
  public void showLoading() {
    if (loadingDialog == null || loadingDialog.isWithTitle()) {
      loadingDialog = new LoadingDialog2(context);
    }
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      loadingDialog.show();
    }
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * The login screen is started before the activity is finished, so the next screen is requested
   * while this one is still alive.
   */
  private void exitToLogin() {
    Navigator.startLogin(context);
    context.finish();
  }


  /**
   * Builds an AdSlot for adId with the LOAD load type, a 500 by 500 express size and the user id,
   * then asks the native loader for a rewarded video.
   */
  private void loadRewardVideo(String codeId, int rewordAmount) {
    //创建广告请求参数AdSlot
    AdSlot adSlot = new AdSlot.Builder()
      .setCodeId(adId)
      .setAdLoadType(TTAdLoadType.LOAD)
      .setExpressViewAcceptedSize(500, 500)
      .setUserID(userId)//用户id
      .build();
    //请求广告
    adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        // A load error only hides the dialog and logs the code and message; no retry is made.
        dismissLoading();
        Log.e("TTAdManagerHolder", "Callback --> onError: " + code + ", " + String.valueOf(message));
      }

      @Override
      public void onRewardVideoCached() {
        dismissLoading();
        Log.e("TTAdManagerHolder", "Callback --> onRewardVideoCached");
        rewardCached = true;
        // The ad stored by onRewardVideoAdLoad is shown here and the reference is then cleared, so
        // a repeat of this callback cannot show the same ad twice.
        if (rewardVideoAd != null) {
          //展示广告
          rewardVideoAd.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
          rewardVideoAd = null;
        }
      }

      @Override
      public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        // This variant hides the dialog and marks the ad cached, but it does not show the ad.
        dismissLoading();
        Log.e("TTAdManagerHolder", "Callback --> onRewardVideoCached");
        rewardCached = true;
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.e("TTAdManagerHolder", "Callback --> onRewardVideoAdLoad");
        // Each loaded ad resets the cached flag and gets a fresh RewardCalculator before its
        // listeners are attached.
        rewardCached = false;
        rewardVideoAd = ad;
        rewardHelper = new RewardCalculator();
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
          @Override
          public void onAdShow() {
          }

          @Override
          public void onAdVideoBarClick() {
          }

          @Override
          public void onAdClose() {
            Log.d("TTAdManagerHolder", "Callback --> rewardVideoAd close");
            // Closing reads the total from this ad's calculator, if one was created.
            if (rewardHelper != null) {
              rewardHelper.getTotalReward();
            }
          }

          @Override
          public void onVideoComplete() {

          }

          @Override
          public void onVideoError() {
            Log.e("TTAdManagerHolder", "Callback --> rewardVideoAd error");
          }

          @Override
          public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            String logString = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:"
              + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
            Log.e("TTAdManagerHolder", "Callback --> " + logString);
          }

          @Override
          public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardResult result = new RewardResult(extraInfo);
            // First-play rewards are accumulated with false as the second argument; the play-again
            // listener below passes true for the same kind of result.
            if (rewardArrivedEnabled && rewardHelper != null) {
              rewardHelper.accumulate(result, false);
            }
          }

          @Override
          public void onSkippedVideo() {
            Log.e("TTAdManagerHolder", "Callback --> rewardVideoAd has onSkippedVideo");
          }
        });
        // Play-again events are mostly just logged; only onRewardArrived changes state, adding to
        // the same calculator as the first play.
        rewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
          @Override
          public void onAdShow() {
            Log.d("TTAdManagerHolder", "Callback --> rewardPlayAgain show");
          }

          @Override
          public void onAdVideoBarClick() {
            Log.d("TTAdManagerHolder", "Callback --> rewardPlayAgain bar click");
          }

          @Override
          public void onAdClose() {
            Log.d("TTAdManagerHolder", "Callback --> rewardPlayAgain close");
          }

          @Override
          public void onVideoComplete() {
            Log.d("TTAdManagerHolder", "Callback --> rewardPlayAgain complete");
          }

          @Override
          public void onVideoError() {
            Log.e("TTAdManagerHolder", "Callback --> rewardPlayAgain error");
          }

          @Override
          public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                     int errorCode, String errorMsg) {
            String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount
              + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
            Log.e("TTAdManagerHolder", "Callback --> " + logString);
          }

          @Override
          public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardResult result = new RewardResult(extraInfo);
            if (rewardArrivedEnabled && rewardHelper != null) {
              rewardHelper.accumulate(result, true);
            }
          }

          @Override
          public void onSkippedVideo() {
            Log.e("TTAdManagerHolder", "Callback --> rewardPlayAgain has onSkippedVideo");
          }
        });
        //下载监听器
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
          @Override
          public void onIdle() {
            // Idle clears the downloading flag; paused, failed, finished and installed events only
            // log and leave the flag as it is.
            downloading = false;
          }

          @Override
          public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                       String appName) {
            // The flag changes only on the first active progress report, so later progress calls
            // leave it set.
            if (!downloading) {
              downloading = true;
            }
          }

          @Override
          public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                       String appName) {
            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes
              + ",fileName=" + fileName + ",appName=" + appName);
          }

          @Override
          public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                       String appName) {
            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes
              + ",fileName=" + fileName + ",appName=" + appName);
          }

          @Override
          public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName
              + ",appName=" + appName);
          }

          @Override
          public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
          }
        });
      }
    });
  }

}
