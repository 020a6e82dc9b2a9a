/*
 * Gift shop screen contract: a list of shop items and the user's MyAccount, delivered through
 * separate calls.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

public interface GiftShopView extends BaseView {
    void showShopItems(List<GiftShopInfo> shopInfos);

    void showAccount(MyAccount account);
}
