/*
 * View contract for the charge screen: tip messages plus the combined load result.
 */
package com.dalretec.apppublicmodule.view.chargecoin;

import com.pingan.baselibs.base.mvp.TipView;
import com.dalretec.modellib.data.ChargeCoinResult;

public interface ChargeCoinView extends TipView {
    void showCoinResult(ChargeCoinResult chargeCoinResult);
}
