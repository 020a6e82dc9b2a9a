/*
 * Responds to a user id according to the screen that holds it. TeamMessageActivity shows a
 * personal info dialog, and BaseTeamActivity treats it as an avatar click. A P2P chat opens a chat
 * with that user unless it is the current partner. Anywhere else the profile opens.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.club.activity.BaseTeamActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

public class UserProfileAction extends BaseAction2 {
    private final String userid;

    public static UserProfileAction create(Activity activity, Uri uri) {
        return new UserProfileAction(activity, uri.getQueryParameter("userid"));
    }

    private UserProfileAction(Activity context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public void run() {
        // A missing or finishing activity gets no response at all.
        if(context == null || context.isFinishing()){
            return;
        }
        if(context instanceof TeamMessageActivity){
            ((TeamMessageActivity)context).showPersonalInfoDialog(userid);
        }else if(context instanceof BaseTeamActivity){
            ((BaseTeamActivity)context).onAvatarClick(userid);
        }else if (context instanceof P2PMessageActivity){
            // Example: inside a chat whose getFId is A, the id B opens a P2P chat with B, while
            // the id A opens A's profile.
            if(!((P2PMessageActivity)context).getFId().equals(userid)){
                Navigator.openP2PChat(context, userid, false);
            }else{
                Navigator.openUserProfile(context, userid);
            }
        }else{
            Navigator.openUserProfile(context, userid);
        }
    }
}
