/*
 * Runs a server-signed face liveness check and hands its outcome to the screen that started it.
 * startVerify fetches sign parameters, stores them in the fields, packs them into a Bundle and
 * calls startSdk, which logs into the face SDK and opens the capture screen. A non-null SDK result
 * leads to fetchSignResult, which pulls the captured face image as Base64. saveFaceImage writes
 * that image to the cache on a worker thread and picks one of three uploads. Outcomes reach
 * RealVerifyAct.showVerifyResult or MainActivity.onFaceVerified depending on mContext, while card
 * verification instead shows a toast or opens a returned URL. setLoadingDialog has to be called
 * before startVerify, since most paths show or dismiss mLoadingDialog.
 */
package cn.galnenix.ss.module.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.tag.TagNavigator;

import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FaceSignInfo;
import com.dalretec.modellib.data.model.FaceSignResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FaceVerifyHelper {

  /**
   * The upload paths cast this to Activity, both to show the dialog on the UI thread and to open
   * URLs, so it has to be an Activity for those paths.
   */
  private Context mContext;
  private LoadingDialog2 mLoadingDialog;
  /**
   * These are the defaults set by init and the field initialisers; startVerify overwrites all
   * seven from the sign response before the SDK is started.
   */
  private String license = "";
  private String userId = "";
  private String app_id = "";
  private String orderNo = "";
  private String sign = "";
  private String nonce = "";
  private String version = "1.0.0";
  /**
   * When set, the flow changes to card verification: failures become a toast, and the image is
   * uploaded with tag "3" and then sent together with name and id_card.
   */
  private boolean isCardVerify = false;

  private String name;
  private String id_card;

  public void setLoadingDialog(LoadingDialog2 mLoadingDialog) {
    this.mLoadingDialog = mLoadingDialog;
  }

  /**
   * Plain face verification, where results are routed to the activity passed as context.
   */
  public static FaceVerifyHelper create(Context context) {
    FaceVerifyHelper helper = new FaceVerifyHelper();
    helper.init();
    helper.mContext = context;
    return helper;
  }

  /**
   * name and id_card are only read later, by upUserCardInfo.
   */
  public static FaceVerifyHelper createForCardVerify(Context context, String name, String id_card) {
    FaceVerifyHelper helper = new FaceVerifyHelper();
    helper.init();
    helper.mContext = context;
    helper.name = name;
    helper.id_card = id_card;
    helper.isCardVerify = true;
    return helper;
  }

  /**
   * Only license, app_id, orderNo and nonce are reset here; the other sign fields keep their
   * initialisers until startVerify fills them.
   */
  public void init() {
    license = "YOUR_FACE_SDK_LICENSE";
    app_id = "YOUR_WB_APP_ID";
    orderNo = "";
    nonce = "";
  }

  /**
   * param has to carry the "inputData" entry built by startVerify. A login failure and a null
   * finish result take the same route: a toast for card verification, otherwise a false result to
   * whichever activity mContext is.
   */
  public void startSdk(final Bundle param) {
    WbCloudFaceVerifySdk.getInstance().initSdk(mContext, param, new WbCloudFaceVerifyLoginListener() {
      @Override
      public void onLoginSuccess() {
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(mContext, new WbCloudFaceVerifyResultListener() {
          @Override
          public void onFinish(WbFaceVerifyResult result) {
            // Any non-null result moves on to the server-side image fetch.
            if (result != null) {
              fetchSignResult();
            } else {
              if (isCardVerify) {
                ToastUtil.showPlainToast("认证失败,请重试");
                return;
              }
              if (mContext instanceof RealVerifyAct) {
                ((RealVerifyAct) mContext).showVerifyResult(false);
              }
              if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).onFaceVerified(false);
              }
            }
          }
        });
      }

      @Override
      public void onLoginFailed(WbFaceError error) {
        if (isCardVerify) {
          ToastUtil.showPlainToast("认证失败,请重试");
          return;
        }
        if (mContext instanceof RealVerifyAct) {
          ((RealVerifyAct) mContext).showVerifyResult(false);
        }
        if (mContext instanceof MainActivity) {
          ((MainActivity) mContext).onFaceVerified(false);
        }
      }
    });
  }

  String res_sign = "";
  String faceId = "";

  /**
   * Fetches the verified face image from the server on the io scheduler and handles it on the main
   * thread. An empty image counts as a failed verification. Otherwise the Base64 text goes to
   * saveFaceImage with isHead false, so this path ends in uploadFaceImage or, for card
   * verification, in uploadForVerifyCard.
   */
  private void fetchSignResult() {
    NearbyBiz.faceGetSignReslt()
        .map(new Function<FaceSignResult, Bundle>() {
          @Override
          public Bundle apply(FaceSignResult reslt) throws Exception {
            // Only the img field is carried forward, wrapped in a Bundle because the observer
            // below is raw-typed and casts its Object back.
            Bundle bundle = new Bundle();
            bundle.putString("img", reslt.img);
            return bundle;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRespObserver() {
          @Override
          public void onSuccess(Object o) {
            mLoadingDialog.dismiss();
            Bundle bundle = (Bundle) o;
            String img = bundle.getString("img");
            if (TextUtils.isEmpty(img)) {
              if (mContext instanceof RealVerifyAct) {
                ((RealVerifyAct) mContext).showVerifyResult(false);
              }
              if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).onFaceVerified(false);
              }
            } else {
              saveFaceImage(img, false);
            }
          }

          @Override
          public void onError(String e) {
            Log.d("wwwdd", "onError: " + e);
            ToastUtil.showToastRes(R.string.sign_error);
            mLoadingDialog.dismiss();
          }
        });
  }

  /**
   * Decoding, JPEG writing and the upload call run on a new thread so the main thread is not
   * blocked. The file is always cacheDir/face.jpg, so a later call overwrites an earlier image.
   * Any exception, such as bad Base64 or a null bitmap, is only printed, and no result callback
   * fires.
   */
  public void saveFaceImage(String content, final boolean isHead) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          byte[] bytes = Base64.decode(content, Base64.DEFAULT);
          Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

          File cacheDir = mContext.getCacheDir();
          if (!cacheDir.exists()) {
            cacheDir.mkdirs();
          }
          File faceFile = new File(cacheDir, "face.jpg");
          FileOutputStream out = new FileOutputStream(faceFile);
          try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
          } finally {
            out.close();
          }
          // Card verification takes precedence over isHead when choosing the upload.
          if (isCardVerify) {
            uploadForVerifyCard(faceFile.getPath());
          } else {
            if (isHead) {
              uploadHeadImage(faceFile.getPath());
            } else {
              uploadFaceImage(faceFile.getPath(), isHead);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();

  }

  /**
   * This is reached from the worker thread in saveFaceImage, so the dialog is shown through
   * runOnUiThread. The local file is deleted only after a successful upload, and then the returned
   * URL is sent with the card details.
   */
  private void uploadForVerifyCard(final String filePath) {
    ((Activity) mContext).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mLoadingDialog.show();
      }
    });

    NearbyBiz.uploadFaceImg(filePath, "3")
        .subscribe(new BaseRespObserver<String>() {
          @Override
          public void onSuccess(String url) {
            mLoadingDialog.dismiss();
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
              imgFile.delete();
            }
            upUserCardInfo(url);

          }

          @Override
          public void onError(String e) {
            mLoadingDialog.dismiss();
            if (isCardVerify) {
              ToastUtil.showPlainToast("认证失败,请重试");
            }
          }
        });
  }

  /**
   * Opens the "url" entry of the response through TagNavigator; a response without that key ends
   * the flow with nothing further shown.
   */
  public void upUserCardInfo(String url) {
    UserBiz.upUserCardInfo(name, id_card, url)
        .subscribe(new BaseRespObserver<Map<String,String>>() {
          @Override
          public void onSuccess(Map<String,String> map) {
            if (map != null && map.containsKey("url")) {
              TagNavigator.openUrl((Activity) mContext, map.get("url"));
            }
          }

          @Override
          public void onError(String e) {
            ToastUtil.showPlainToast(e);
            mLoadingDialog.dismiss();
          }
        });
  }

  /**
   * Success and failure each reach either activity.
   */
  private void uploadFaceImage(final String filePath, final boolean isHead) {
    ((Activity) mContext).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mLoadingDialog.show();
      }
    });

    // The empty tag marks the plain face upload; the temporary file is removed only on success.
    NearbyBiz.uploadFaceImg(filePath, "")
        .subscribe(new BaseRespObserver<String>() {
          @Override
          public void onSuccess(String url) {
            mLoadingDialog.dismiss();
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
              imgFile.delete();
            }
            if (mContext instanceof RealVerifyAct) {
              ((RealVerifyAct) mContext).showVerifyResult(true);
            }
            if (mContext instanceof MainActivity) {
              ((MainActivity) mContext).onFaceVerified(true);
            }
          }

          @Override
          public void onError(String e) {
            mLoadingDialog.dismiss();
            if (mContext instanceof RealVerifyAct) {
              ((RealVerifyAct) mContext).showVerifyResult(false);
            }
            if (mContext instanceof MainActivity) {
              ((MainActivity) mContext).onFaceVerified(false);
            }

          }
        });
  }

  /**
   * Uploads with tag "1" and then passes the returned URL to loginCompareVerify. zip waits for
   * both sources, and the combiner yields an empty string, so onSuccess receives "" rather than a
   * message. Success notifies only MainActivity, while errors reach either activity.
   */
  private void uploadHeadImage(final String filePath) {

    ((Activity) mContext).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mLoadingDialog.show();
      }
    });
    NearbyBiz.uploadFaceImg(filePath, "1")
        .flatMap(new Function<String, SingleSource<String>>() {
          @Override
          public SingleSource<String> apply(String url) throws Exception {
            return Single.zip(NearbyBiz.loginCompareVerify(url), Single.just(url),
                new BiFunction() {
                  @Override
                  public Object apply(Object o, Object o2) throws Exception {
                    return "";
                  }
                });
          }
        }).subscribe(new BaseRespObserver<String>() {
      @Override
      public void onSuccess(String msg) {
        mLoadingDialog.dismiss();
        if (mContext instanceof MainActivity) {
          ((MainActivity) mContext).onFaceVerified(true);
        }
        File faceImage = new File(filePath);
        if (faceImage.exists()) {
          faceImage.delete();
        }
      }

      @Override
      public void onError(String e) {
        mLoadingDialog.dismiss();
        if (mContext instanceof RealVerifyAct) {
          ((RealVerifyAct) mContext).showVerifyResult(false);
        }
        if (mContext instanceof MainActivity) {
          ((MainActivity) mContext).onFaceVerified(false);
        }
      }
    });
  }

  /**
   * Entry point. It shows the dialog, fetches sign data for url and builds the SDK Bundle.
   * startSdk is called inside map, so it runs on the io scheduler. The observer dismisses the
   * dialog once the Bundle is built, and fetchSignResult dismisses it again after capture.
   */
  public void startVerify(String url) {
    mLoadingDialog.show();
    NearbyBiz.faceGetSign(url)
        .map(new Function<FaceSignInfo, Bundle>() {
          @Override
          public Bundle apply(FaceSignInfo info) throws Exception {
            orderNo = info.getResult().getOrderNo();//订单号
            app_id = info.getWbappid();//APPID
            version = info.getVersion();//版本号
            nonce = info.getNonceStr();//随机字符串
            userId = info.getUserId();//用户UID
            sign = info.getSign();
            license = info.getLicense();//授权书
            res_sign = info.getRes_sign();
            faceId = info.getResult().getFaceId();//faceId

            Bundle param = new Bundle();
            // faceId and orderNo come from the nested result object, and the rest come from the
            // top level of the sign response.
            param.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                faceId, orderNo, app_id, version, nonce, userId, sign, FaceVerifyStatus.Mode.GRADE, license
            ));
            param.putString("colorMode", "white");

            // 录制上传视频
            param.putBoolean("videoUpload", false);
            // 是否播放提示语音
            param.putBoolean("playVoice", "1".equals(info.getIs_voice()));
            param.putString("compareType", "idCard");
            // 是否打印日志
            param.putBoolean("isEnableLog", true);
            startSdk(param);
            return param;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRespObserver() {
          @Override
          public void onSuccess(Object o) {
            mLoadingDialog.dismiss();
          }

          @Override
          public void onError(String e) {
            Log.d("wwwdd", "onError getSignAndStart: " + e);
            ToastUtil.showToastRes(R.string.sign_error);
            mLoadingDialog.dismiss();
          }
        });
  }
}
