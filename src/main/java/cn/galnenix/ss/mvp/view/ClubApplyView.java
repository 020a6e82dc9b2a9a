package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;

import java.util.List;

/**
 * Apply list and apply result callbacks.
 */
public interface ClubApplyView extends BaseView {

    void showApplyList(List<ClubApplyInfo> list);

    /**
     * The invite type and the row position are handed back from the request that succeeded.
     */
    void onApplyResult(String inviteType, int position);
}
