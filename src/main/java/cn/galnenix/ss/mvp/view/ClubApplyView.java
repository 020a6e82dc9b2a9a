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
     * The int type distinguishes which kind of apply action the result string belongs to.
     */
    void onApplyResult(String result, int type);
}
