/*
 * View contract for a club detail screen: end of loading, the detail and member list, an avatar
 * string, and a flag that toggles the management controls.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.club.ClubDetailInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

import java.util.List;

public interface ClubDetailView extends BaseView {
    void hideClubLoading();

    void showClubDetail(ClubDetailInfo detailInfo);

    void showClubMembers(List<ClubMemberInfo> memberInfos);

    void setManageEnabled(boolean enabled);

    void showClubAvatar(String avatar);
}
