package com.dalretec.modellib.data;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;

import java.util.List;

/**
 * What the coin charge page shows, put together on the client from four requests: my account,
 * the products on sale, the top banner and the charge promotion.
 */
public class ChargeCoinResult {

    public MyAccount myAccount;

    public List<Product> products;

    public BannerInfo banner;

    public ChargeAdEntity.Ad ad;
}
