/*
 * Reads a roomid from a tag URI, asks NearbyBiz to initialise that club and, on reply, opens one
 * of two club pages with the result serialised to JSON. The loading dialog is built together with
 * the action. It is shown before the request and dismissed after a page is opened or after an
 * error toast.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.Navigator;

public class ClubInitAction extends BaseAction2 {
    private final String roomId;
    private final LoadingDialog2 loadingDialog;

    /**
     * A URI without roomid gives a null roomId, which is passed unchanged to the request and
     * written into the result.
     */
    public static ClubInitAction create(Activity context, Uri uri) {
        return new ClubInitAction(context, uri.getQueryParameter("roomid"));
    }

    public ClubInitAction(Activity context, String roomId) {
        super(context);
        this.roomId = roomId;
        loadingDialog = new LoadingDialog2(context);
    }

    @Override
    public void run() {
        // The try covers only exceptions thrown synchronously while the dialog is shown or the
        // subscription is set up.
        try {
            loadingDialog.show();
            NearbyBiz.initClub(roomId).toFlowable().subscribeWith(new BaseRequestObserver() {
                @Override
                public void onSafeNext(Object data) {
                    handleClubInit((ClubInitInfo) data);
                }

                public void handleClubInit(ClubInitInfo result) {
                    super.onSafeNext(result);
                    // A null reply is replaced by an empty ClubInitInfo, so roomId can still be
                    // set and a page still opened.
                    if (result == null) {
                        result = new ClubInitInfo();
                    }
                    // The roomId from the URI is written into the result, so the JSON handed to
                    // either page carries it even if the reply did not.
                    result.roomId = roomId;
                    // club_type "1" and the other types open different pages
                    if ("1".equals(result.club_type)) {
                        Navigator.startChatClub(context, JsonUtil.toJson(result));
                    } else {
                        Navigator.startClub(context, JsonUtil.toJson(result));
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                    ToastUtil.showPlainToast(errorMsg);
                    loadingDialog.dismiss();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
