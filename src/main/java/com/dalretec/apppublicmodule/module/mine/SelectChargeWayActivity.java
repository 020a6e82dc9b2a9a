/*
 * Shows the coin product passed in the intent, lists the payment ways it allows and starts payment
 * for the checked way. init reads the product and builds the list rendered by PayWayAdapter, with
 * the pay button from initView attached as its footer. initView must run first, because init sets
 * that button's text. The adapter's checked position, starting at 0, is written by the row click
 * listener and read by the button handler. WeChat payment is handed to WXPayEntryActivity; other
 * ways place an order here and, for AliPay, pass its signature to PayProcessor.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.R2;
import com.dalretec.apppublicmodule.pay.PayProcessor;
import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.enumdata.PayWayEnum;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择充值方式
 */
public class SelectChargeWayActivity extends BaseActivity {

    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.rcyclv_way)
    RecyclerView rcyclvWay;

    /**
     * Created in init once a product is present; holds the pay ways and the checked position that
     * the pay button reads.
     */
    private PayWayAdapter payWayAdapter;
    private Button payButton;
    /**
     * Read from the intent extra "product"; the pay button does nothing while it is null.
     */
    private Product product;
    private LoadingDialog2 loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_charge_way;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.charge_coin);
        loadingDialog = new LoadingDialog2(this);
        rcyclvWay.setLayoutManager(new LinearLayoutManager(this));
        rcyclvWay.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Built in code and later added as the list footer, so it sits below the last pay way.
        payButton = new Button(this);
        payButton.setBackgroundResource(R.mipmap.bg_pay);
        payButton.setTextColor(Color.WHITE);
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        payButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.pay_btn_height));
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.pay_btn_left_margin),
                getResources().getDimensionPixelSize(R.dimen.pay_btn_top_margin),
                getResources().getDimensionPixelSize(R.dimen.pay_btn_left_margin), 0);
        payButton.setLayoutParams(params);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row last checked; before any click this is position 0, the first
                // listed way.
                PayWayEnum payWay = payWayAdapter.getItem(payWayAdapter.getCheckedPosition());
                if (product != null && payWay != null) {
                    if (payWay == PayWayEnum.WxPay) {
                        // 微信支付（由微信支付SDK接管，包括LoadingDialog）
                        startActivity(
                                new Intent(SelectChargeWayActivity.this, WXPayEntryActivity.class).putExtra("product", product));
                    } else {
                        // The dialog stays up until the order request answers, through handleOrder
                        // on success or in onError.
                        loadingDialog.show();
                        // Any way other than HwPay is sent with the AliPay label, so AliPay gives
                        // AliPay's label and HwPay its own.
                        String payLabel = payWay == PayWayEnum.HwPay ? PayWayEnum.HwPay.getPayLabel() :
                                PayWayEnum.AliPay.getPayLabel();
                        PayBiz.order(product.id, payLabel, 1, null, null)
                                .subscribe(new BaseRespObserver<Order>() {
                                    @Override
                                    public void onSuccess(Order data) {
                                        handleOrder(data);
                                    }

                                    // The dialog is dismissed first so it closes on every reply,
                                    // even a null order; only an AliPay order with a non-empty
                                    // alipaySign goes on to PayProcessor.
                                    private void handleOrder(Order order) {
                                        loadingDialog.dismiss();
                                        if (order == null) {
                                            return;
                                        }

                                        if (payWay == PayWayEnum.AliPay) {
                                            if (!TextUtils.isEmpty(order.alipaySign)) {
                                                PayProcessor payProcessor = new PayProcessor(SelectChargeWayActivity.this);
                                                payProcessor.start(order.alipaySign);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        // A failed order shows the failure toast and finishes this
                                        // activity.
                                        loadingDialog.dismiss();
                                        ToastUtil.showToastRes(R.string.pay_failed);
                                        finish();
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        product = (Product) intent.getSerializableExtra("product");
        // Without a product the views keep their layout text and no adapter is set.
        if (product == null) {
            return;
        }

        tvCoin.setText(product.title);
        tvMoney.setText(getString(R.string.format_price_text, product.priceText));
        payButton.setText(getString(R.string.format_confirm_pay, product.priceText));
        List<PayWayEnum> payEnums = new ArrayList<>();
        // payModes is a comma-separated list of labels matched as-is without trimming; pieces
        // matching no PayWayEnum are dropped, so "a,b" where only a matches yields one way, and a
        // repeated label gives a repeated row.
        if (!TextUtils.isEmpty(product.payModes)) {
            List<String> payModes = Arrays.asList(product.payModes.split(","));
            for (int i = 0; i < payModes.size(); i++) {
                PayWayEnum payEnum = PayWayEnum.getPayEnumByLabel(payModes.get(i));
                if (payEnum != null) {
                    payEnums.add(payEnum);
                }
            }
        } else {
            // An empty or missing payModes falls back to WeChat, then AliPay, in that order.
            payEnums.add(PayWayEnum.WxPay);
            payEnums.add(PayWayEnum.AliPay);
        }

        payWayAdapter = new PayWayAdapter(payEnums);
        rcyclvWay.setAdapter(payWayAdapter);
        rcyclvWay.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is rebound so convertPayWay clears the old check and sets the new one;
                // refreshing only the clicked row would leave the previous row checked.
                payWayAdapter.setCheckedPosition(position);
                payWayAdapter.notifyDataSetChanged();
            }
        });
        payWayAdapter.addFooterView(payButton);
    }

    static class PayWayAdapter extends BaseQuickAdapter<PayWayEnum, BaseViewHolder> {
        /**
         * Index of the checked row; defaults to 0, so the first way starts checked.
         */
        private int checkedPosition;

        public PayWayAdapter(List<PayWayEnum> payWays) {
            super(R.layout.list_item_pay_way, payWays);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWayEnum item) {
            convertPayWay(helper, item);
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        /**
         * Compares the row's adapter position with checkedPosition; no header views are added, so
         * these positions match the data indexes used by getItem.
         */
        protected void convertPayWay(BaseViewHolder holder, PayWayEnum payWay) {
            holder.setText(R.id.tv_title, payWay.getPayName())
                    .setImageResource(R.id.iv_ic, payWay.getPayRes())
                    .setChecked(R.id.cbx_pay, checkedPosition == holder.getAdapterPosition());
        }
    }
}
