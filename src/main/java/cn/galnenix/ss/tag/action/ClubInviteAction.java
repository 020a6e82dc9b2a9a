/*
 * Handles a club invite. It reads the invite id from a uri and asks the backend for that invite's
 * details. When they arrive, it shows them in a ClubInvitationDialog. A failed request shows its
 * error message as a toast.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.module.club.ClubInvitationDialog;

import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class ClubInviteAction extends BaseAction2 {
    private final String inviteId;

    public ClubInviteAction(Activity activity, String inviteId) {
        super(activity);
        this.inviteId = inviteId;
    }

    public static ClubInviteAction create(Activity activity, Uri uri) {
        // The id comes from the invite_id query parameter, so a uri without it yields a null id.
        return new ClubInviteAction(activity, uri.getQueryParameter("invite_id"));
    }

    @Override
    public void run() {
        NearbyBiz.openCLubInvite(inviteId).subscribeWith(new BaseRequestObserver() {
            @Override
            public void onSafeNext(Object data) {
                super.onSafeNext(data);
                showInviteDialog((ClubInviteDetailInfo) data);

            }

            public void showInviteDialog(ClubInviteDetailInfo info) {
                // A null payload leaves nothing to show, so no dialog opens.
                if(info == null) return;
                new ClubInvitationDialog().setInviteDetail(info).show(((FragmentActivity)context).getSupportFragmentManager(), null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showPlainToast(msg);
            }
        });
    }
}
