/*
 * Sends an invite option, built from the inviteid and status query parameters, through NearbyBiz.
 * If the reply names a target, that target is handed to TagNavigator to open. On error the message
 * is shown as a plain toast and nothing is opened.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.tag.TagNavigator;

public class ClubInviteAction2 extends BaseAction2 {
  private final String inviteId;
  private final String status;

  /**
   * Either query parameter may be absent, in which case null goes into the request.
   */
  public static ClubInviteAction2 create(Activity context, Uri uri) {
    return new ClubInviteAction2(context, uri.getQueryParameter("inviteid"), uri.getQueryParameter("status"));
  }

  public ClubInviteAction2(Activity context, String inviteId, String status) {
    super(context);
    this.inviteId = inviteId;
    this.status = status;
  }

  @Override
  public void run() {
    NearbyBiz.clubInviteOption(inviteId, status).subscribeWith(new BaseRequestObserver() {
      @Override
      public void onSafeNext(Object data) {
        handleClubInvite((ClubInviteOptionInfo) data);
      }

      public void handleClubInvite(ClubInviteOptionInfo result) {
        super.onSafeNext(result);
        // A null reply or an empty target ends here without navigation and without any message to
        // the user.
        if (null != result && !TextUtils.isEmpty(result.target)) {
          TagNavigator.openTarget(context, result.target);
        }
      }

      @Override
      public void onError(String errorMsg) {
        super.onError(errorMsg);
        ToastUtil.showPlainToast(errorMsg);
      }

    });
  }
}
