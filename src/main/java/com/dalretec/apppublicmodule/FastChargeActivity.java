package com.dalretec.apppublicmodule;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.dalretec.apppublicmodule.module.mine.adapter.ProductListAdapter;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The quick recharge sheet: the coin balance and the coin products; a product without a target is
 * paid through SelectChargeWayActivity, one with a target opens that target. Other screens close it
 * through the activity stack.
 */
public class FastChargeActivity extends BaseActivity {

    private TextView tvBalance;
    private ProductListAdapter productAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        return R.layout.activity_fast_charge;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvProduct = findViewById(R.id.rv_product);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new ProductListAdapter();
        rvProduct.setAdapter(productAdapter);
        rvProduct.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (!(item instanceof Product)) {
                    return;
                }
                Product product = (Product) item;
                if (TextUtils.isEmpty(product.target)) {
                    startActivity(new Intent(FastChargeActivity.this, SelectChargeWayActivity.class).putExtra("product", product));
                } else {
                    AppModuleBridge bridge = AppBridgeHolder.getBridge();
                    if (bridge != null) {
                        bridge.checkPermission(FastChargeActivity.this, product.target);
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        disposables.add(PayBiz.myaccount(true).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseRequestObserver<MyAccount>() {
                    @Override
                    public void onSafeNext(MyAccount account) {
                        tvBalance.setText(getString(R.string.format_fast_charge_balance, account.realmGet$gold()));
                    }
                }));
        disposables.add(PayBiz.shop(true).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseRequestObserver<List<Product>>() {
                    @Override
                    public void onSafeNext(List<Product> products) {
                        productAdapter.setNewData(products);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
