/*
 * Connects SelectChargeWayActivity's three annotated view fields to views under a given root: the
 * constructor finds each by id and required type and stores it on the activity, and unbind sets
 * them back to null. unbind works once; a second call finds the stored activity already cleared
 * and throws IllegalStateException.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalretec.apppublicmodule.R;

public class SelectChargeWayActivity_ViewBinding implements Unbinder {

    private SelectChargeWayActivity activity;

    public SelectChargeWayActivity_ViewBinding(SelectChargeWayActivity target, View source) {
        this.activity = target;

        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.rcyclvWay = Utils.findRequiredViewAsType(source, R.id.rcyclv_way, "field 'rcyclvWay'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectChargeWayActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        target.tvCoin = null;
        target.tvMoney = null;
        target.rcyclvWay = null;
    }
}
