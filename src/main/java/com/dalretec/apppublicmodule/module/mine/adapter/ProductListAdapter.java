/*
 * Binds each Product to a list_item_product row: its icon is loaded through GlideLoader into
 * iv_product with FIT_CENTER scaling, and its price, title, subtitle and usable text fill the
 * row's views.
 */
package com.dalretec.apppublicmodule.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.modellib.data.model.Product;

/**
 * 充值选项
 */

public class ProductListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Only the row layout is passed; no data list is given here.
     */
    public ProductListAdapter() {
        super(R.layout.list_item_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        convertProduct(helper, item);
    }

    protected void convertProduct(BaseViewHolder holder, Product item) {
        GlideLoader.loadWithScaleType(item.icon, holder.getView(R.id.iv_product), ImageView.ScaleType.FIT_CENTER);

        holder.setText(R.id.btn_pay, item.priceText)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_sub_title, item.subtitle)
                .setText(R.id.tv_coupon, TextUtils.isEmpty(item.usable) ? "" : item.usable);
    }
}
