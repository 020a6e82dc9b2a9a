/*
 * Fragment-side view that lists joined clubs, recommended clubs and NIM recent contacts.
 */
package cn.galnenix.ss.mvp.view;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pingan.baselibs.base.mvp.view.BaseFragmentView;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.List;

public interface ClubListView extends BaseFragmentView {

    void showJoinedClubs(List<ClubListInfo> list);

    void showRecommendClubs(List<ClubListInfo> list);

    void showRecentContacts(List<RecentContact> list);

    /**
     * Unlike the other members this returns a value: the Activity hosting the view.
     */
    Activity getHostActivity();
}
