/*
 * Wallet screen contract with the same shapes as the gift shop view: GiftShopInfo items and a
 * MyAccount.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

public interface WalletGiftShopView extends BaseView {

    void showWalletItems(List<GiftShopInfo> shopInfos);

    void showWalletAccount(MyAccount account);
}
