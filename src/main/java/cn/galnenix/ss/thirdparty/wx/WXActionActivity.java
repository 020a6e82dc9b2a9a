/*
 * Runs one WeChat SDK round trip and then closes. onCreate reads the action, app id and ShareInfo
 * from the Intent, registers an IWXAPI, and then starts either an auth login or a share. WeChat's
 * answer comes back through handleIntent into onResp, which shows a toast and finishes. A
 * successful login instead exchanges the auth code for an access token, then fetches user info,
 * and returns it as the activity result. The action field set in onCreate decides both which
 * request is sent and how onResp reads the reply.
 */
package cn.galnenix.ss.thirdparty.wx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galnenix.ss.R;

import com.elvishew.xlog.XLog;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.GlobalApi;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {
  // 1 登录 其他 分享
  private int action = 1;
  private IWXAPI wxApi;
  /**
   * Falls back to this id when the "appId" extra is missing or empty. onCreate restores it after
   * the extra overwrites it.
   */
  private String appId = "YOUR_WX_APP_ID";
  private ShareInfo shareInfo;
  private SendMessageToWX.Req shareRequest;
  private WXMediaMessage shareMessage = null;
  private Bitmap bitmap;

  @Override
  public int getContentViewId() {
    // Returns 0 here and getContentView returns null, so this activity supplies no layout of its
    // own.
    return 0;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      action = intent.getIntExtra("action", 1);
      // getStringExtra gives null when the extra is absent, and the empty check below catches
      // that.
      appId = intent.getStringExtra("appId");
      shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
    }
    if (TextUtils.isEmpty(appId)) {
      appId = "YOUR_WX_APP_ID";
    }
    // The third argument asks the SDK to check the app signature. registerApp must run before any
    // sendReq.
    wxApi = WXAPIFactory.createWXAPI(this, appId, true);
    wxApi.registerApp(appId);
    // When the Intent already carries a WeChat callback, handleIntent dispatches it to onResp, so
    // no new login or share is started.
    if (wxApi.handleIntent(getIntent(), this)) {
      return;
    }
    if (action == 1) {
      setTitle(R.string.login_wenxin);
      login();
    } else {
      setTitle(R.string.share_weixin);
      // Any action other than 1 is a share, and a share needs shareInfo. type 0 without an
      // image path is also rejected.
      if (shareInfo == null || (shareInfo.type == 0 && TextUtils.isEmpty(shareInfo.imgUrl))) {
        ToastUtil.showToastRes(R.string.param_error);
        finish();
      } else {
        sendShare();
      }
    }

  }

  @Override
  public void init() {

  }

  @Override
  public View getContentView() {
    return null;
  }

  @Override
  public void initView() {
    setBack();
  }


  /**
   * 提交分享信息
   */
  private void sendShare() {
    shareRequest = new SendMessageToWX.Req();
    // decodeFile returns null for a null, missing or undecodable path. In that case no thumbnail
    // is made and a web page share goes without thumbData.
    bitmap = BitmapFactory.decodeFile(shareInfo.imgUrl);
    Bitmap thumbNailSmall = null;
    if (bitmap != null) {
      // Thumbnail is a quarter of each side, or less so that its longer side stays near 150 px
      // and its JPEG within the SDK's 64 KB thumbnail limit, e.g. 800x600 gives 160x120 and
      // 4000x3000 gives 153x115.
      int scale = Math.max(4, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 150);
      thumbNailSmall = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, false);
    }
    // For an image share, the media object is set only when the image decoded. A decode failure
    // leaves a message without a media object.
    if (shareInfo.type == 0) {
      shareMessage = new WXMediaMessage();
      if (thumbNailSmall != null) {
        shareMessage.setThumbImage(thumbNailSmall);
        WXImageObject imageObject = new WXImageObject(bitmap);
        shareMessage.mediaObject = imageObject;
      }
      shareMessage.title = getString(R.string.share);
      shareMessage.description = getString(R.string.share);
      // The prefix marks the kind of request in the transaction id, for example "img" followed by
      // the current millisecond count.
      shareRequest.transaction = generateTransactionId("img");
    } else if (shareInfo.type == 2) {
      byte[] thumbData = null;
      WXWebpageObject wxWebpageObject = new WXWebpageObject();
      wxWebpageObject.webpageUrl = shareInfo.targetUrl;
      if (thumbNailSmall != null) {
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        // The thumbnail is encoded as JPEG at quality 100, and the resulting bytes become the
        // message thumbData.
        thumbNailSmall.compress(Bitmap.CompressFormat.JPEG, 100, byteOutStream);
        thumbData = byteOutStream.toByteArray();
      }
      this.shareMessage = new WXMediaMessage(wxWebpageObject);
      if (thumbData != null) {
        this.shareMessage.thumbData = thumbData;
      }
      this.shareMessage.title = shareInfo.title;
      this.shareMessage.description = shareInfo.content;
      shareRequest.transaction = generateTransactionId("webpage");
    }
    // shareMessage stays null when type is neither 0 nor 2, which includes ShareInfo's default of
    // 1. Such a share ends with a failure toast.
    if (this.shareMessage == null) {
      ToastUtil.showToastRes(R.string.share_failed);
      finish();
      return;
    }

    shareRequest.message = shareMessage;
    // A shareType of 1 sends to moments. Every other value, including the default 0, sends to a
    // chat.
    shareRequest.scene = shareInfo.shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    // sendReq returns false when the request cannot be handed to WeChat. Otherwise the activity
    // stays open until the reply arrives in onResp.
    if (!wxApi.sendReq(shareRequest)) {
      ToastUtil.showToastRes(R.string.share_failed);
      finish();
    }
  }

  // 生成唯一标识用于区分不同的请求
  private String generateTransactionId(String prefix) {
    // A null prefix yields the bare millisecond timestamp.
    return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
  }

  // 请求登录
  private void login() {
    SendAuth.Req req = new SendAuth.Req();
    // This scope requests permission to read the user's profile, which requestAccessToken later
    // fetches with the returned code.
    req.scope = "snsapi_userinfo";
    if (!wxApi.sendReq(req)) {
      ToastUtil.showToastRes(R.string.login_failed);
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // WeChat returns by relaunching this activity, and handleIntent routes the reply to onReq or
    // onResp.
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
    XLog.d(baseReq);
  }

  @Override
  public void onResp(BaseResp resp) {
    int result = resp.errCode;
    int type = resp.getType();

    // Only a successful login clears this flag; the token requests then finish the activity
    // themselves.
    boolean shouldFinish = true;
    switch (type) {
      // Mini program launch replies skip the error-code handling below and simply finish.
      case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
        String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        break;
      default:
        switch (result) {
          case BaseResp.ErrCode.ERR_OK:
            // 登录成功 获取授权
            if (1 == action) {
              // The cast holds because action 1 only ever sends a SendAuth.Req, so its reply is a
              // SendAuth.Resp carrying the auth code.
              SendAuth.Resp response = (SendAuth.Resp) resp;
              requestAccessToken(response.code);
              shouldFinish = false;
            } else {
              ToastUtil.showToastRes(R.string.share_success);
            }
            break;
          case BaseResp.ErrCode.ERR_AUTH_DENIED:
            // 请求拒绝
            if (1 == action) {
              ToastUtil.showToastRes(R.string.auth_denied);
            }
            break;
          case BaseResp.ErrCode.ERR_USER_CANCEL:
            // 请求取消
            if (1 == action) {
              ToastUtil.showToastRes(R.string.auth_cancel);
            } else {
              ToastUtil.showToastRes(R.string.cancel_share);
            }
            break;
          default:
            // 其他错误 请求失败
            if (1 == action) {
              ToastUtil.showToastRes(R.string.login_failed);
            } else {
              ToastUtil.showToastRes(R.string.share_failed);
            }
            break;
        }
        break;
    }
    if (shouldFinish) {
      finish();
    }
  }

  private void requestAccessToken(String code) {
    GlobalApi api = ApiGenerator.createApi(GlobalApi.class);
    // Exchanges the code using the authorization_code grant. flatMap then chains the user-info
    // request on the token and openid.
    api.wxaccesstoken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
            .flatMap(new Function<WXAccessTokenInfo, SingleSource<WXUserInfo>>() {
              @Override
              public SingleSource<WXUserInfo> apply(WXAccessTokenInfo wxAccessTokenInfo) throws Exception {
                // A nonzero errcode is turned into an ApiError, so it reaches onError, which shows
                // the auth_failed toast and finishes.
                if (wxAccessTokenInfo.errcode != 0) {
                  throw new ApiError(wxAccessTokenInfo.errcode, wxAccessTokenInfo.errmsg);
                } else {
                  return api.wxuserinfo(wxAccessTokenInfo.accessToken, wxAccessTokenInfo.openid);
                }
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<WXUserInfo>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onSuccess(WXUserInfo wxUserInfo) {
                if (wxUserInfo.errcode == 0) {
                  // The caller receives the WXUserInfo under "userInfo". On any failure no result
                  // is set, so the caller gets the default canceled result.
                  setResult(RESULT_OK, new Intent().putExtra("userInfo", wxUserInfo));
                } else {
                  XLog.e("wx auth error, errorCode: %s, msg: %s", wxUserInfo.errcode, wxUserInfo.errmsg);
                  ToastUtil.showToastRes(R.string.auth_failed);
                }
                finish();
              }

              @Override
              public void onError(Throwable throwable) {
                ToastUtil.showToastRes(R.string.auth_failed);
                finish();
              }
            });

  }
}
