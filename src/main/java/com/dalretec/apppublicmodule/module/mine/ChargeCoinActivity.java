/*
 * Shows the gold-coin charge screen. init fills the header from the locally stored user, then
 * creates a ChargeCoinPresenter whose loadData result comes back through showCoinResult to set the
 * balance, coupon text, banner, product rows and ad. The product RecyclerView carries a rounded
 * top spacer header and a bottom spacer footer, and showBanner rebuilds the headers so any banner
 * sits above that spacer. Taps on products, banner images, the coupon row, the VIP entries and the
 * ad either open SelectChargeWayActivity locally or go through the AppModuleBridge. The coupon row
 * needs myAccount, which is only set once a result has arrived.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.presenter.chargecoin.ChargeCoinPresenter;
import com.dalretec.apppublicmodule.view.chargecoin.ChargeCoinView;
import com.dalretec.apppublicmodule.module.mine.adapter.ProductListAdapter;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.ChargeCoinResult;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.util.IconsUtil;
import com.dalretec.modellib.util.UMengAgentUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

/**
 * Implements ChargeCoinView so the presenter can hand back the combined result and error messages.
 */
public class ChargeCoinActivity extends BaseActivity implements ChargeCoinView {
    @BindView(R.id.tv_rest_money) TextView tvRestMoney;
    @BindView(R.id.rcyclv_product) RecyclerView rcyclvProduct;
    @BindView(R.id.tv_account_detail) TextView tv_account_detail;//收支明细
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.tv_nick) TextView tvNick;
    @BindView(R.id.iv_vip) ImageView ivVip;
    @BindView(R.id.tv_to_vip) TextView tvToVip;
    @BindView(R.id.tv_coupon_desc) TextView tvCouponDesc;
    @BindView(R.id.iv_charge_action) ImageView iv_charge_action;//充值活动icon图

    /**
     * Holds the product rows and also the banner and spacer header views and the bottom spacer
     * footer.
     */
    private ProductListAdapter productAdapter;
    /**
     * Kept as a field so showBanner can re-add it after removing all headers, which keeps the
     * rounded spacer directly above the first product.
     */
    private View topSpacer;
    /**
     * Null until showCoinResult runs, so a tap on the coupon row does nothing before that.
     */
    private MyAccount myAccount;

    private LoadingDialog2 mLoadingDialog;
    private ChargeCoinPresenter presenter;

    @Override
    public int getContentViewId() {
        // Turns off black status bar text and makes the status bar translucent before returning
        // the layout id.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_charge_coin;
    }

    @Override
    protected boolean showTitleBar() {
        // No shared title bar; the layout supplies its own back button (tv_back).
        return false;
    }

    @Override
    public void initView() {
        // When DbCacheManager reports limited, both VIP entry points stay hidden; init applies the
        // same check again after reading the user.
        if (DbCacheManager.getInstance().limited()) {
            ivVip.setVisibility(View.GONE);
            tvToVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            tvToVip.setVisibility(View.VISIBLE);
        }
        UMengAgentUtil.addMobileClickAgent(this, "GoldPage_Count");
        productAdapter = new ProductListAdapter();

        rcyclvProduct.setLayoutManager(new LinearLayoutManager(this));
        rcyclvProduct.setAdapter(productAdapter);
        rcyclvProduct.setNestedScrollingEnabled(true);
        rcyclvProduct.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only Product items are handled; anything else at that position is ignored.
                Object item = adapter.getItem(position);
                if (null != item && (item instanceof Product)) {
                    Product product = (Product) item;
                    UMengAgentUtil.addMobileClickAgent(ChargeCoinActivity.this, "GoldPage_Click");
                    if (TextUtils.isEmpty(product.target)) {   //不需要跳转其他页面，本地操作
                        // The chosen Product travels as an extra named product, so it must be
                        // Serializable or Parcelable to pass through putExtra.
                        startActivity(new Intent(ChargeCoinActivity.this, SelectChargeWayActivity.class).putExtra("product", product));
                    } else {
                        AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
                        if (appModuleBridge != null) {
                            // A non-empty target is handed to the bridge, which decides where it
                            // leads; nothing happens if no bridge is registered.
                            appModuleBridge.checkPermission(ChargeCoinActivity.this, product.target);
                        }
                    }
                }
            }
        });


        topSpacer = new View(this);
        View spacer2 = new View(this);

        // One 10dp full-width LayoutParams is shared by both spacers; rounded top corners on one
        // and rounded bottom corners on the other make the list read as one rounded card.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 10));
        topSpacer.setBackgroundResource(R.drawable.bg_white_top_round10_sp);
        spacer2.setBackgroundResource(R.drawable.bg_white_bottom_round10_sp);

        topSpacer.setLayoutParams(layoutParams);
        spacer2.setLayoutParams(layoutParams);

        productAdapter.addHeaderView(topSpacer);
        productAdapter.addFooterView(spacer2);

    }


    /**
     * The coupon check is a separate if after the else-if chain, so it is tested on its own for
     * every click.
     */
    @OnClick({R.id.tv_back, R.id.tv_account_detail, R.id.iv_vip, R.id.tv_to_vip, R.id.cl_coupon})
    public void click(View view) {
        if (view.getId() ==  R.id.tv_back) {   //退出
            finish();
        } else if (view.getId() ==  R.id.tv_account_detail) {   // 收支明细
            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
            if (appModuleBridge != null) {
                // Opens the gold history page as a web page through the bridge.
                appModuleBridge.openWebPage(this, "https://pay.example/pay/history.php?type=gold", null, true, null);
            }
        } else if (view.getId() ==  R.id.iv_vip || view.getId() == R.id.tv_to_vip) {   // 购买vip
            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
            if (appModuleBridge != null) {
                appModuleBridge.openHomePage(this);
            }
        }


        if (view.getId() == R.id.cl_coupon) {
            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
            // Needs both a bridge and a loaded account; before showCoinResult has run, the tap
            // does nothing.
            if (appModuleBridge != null && myAccount != null) {
                appModuleBridge.checkPermission(this, myAccount.target);
            }
        }
    }

    @Override
    public void init() {
        // Fills the header before any network data arrives; a null user leaves the header as laid
        // out.
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null) {
            GlideLoader.loadCircle(userInfo.avatar, ivHead);
            tvNick.setText(userInfo.nickname);
            // The icon key is built from the VIP level, e.g. vip 3 gives vip_3_big; when no icon
            // matches, ivVip keeps its size and image.
            IconInfo iconInfo = IconsUtil.getInstance().getIcon(String.format("vip_%s_big", userInfo.vip + ""));
            if (iconInfo != null) {
                ivVip.setVisibility(DbCacheManager.getInstance().limited() ? View.GONE : View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = ivVip.getLayoutParams();
                // Height is fixed at 16dp and width follows the icon's aspect ratio: an icon 80
                // wide and 32 high gives 2.5 and a width of 40dp. When h is 0, the width falls
                // back to 40dp instead of the ratio.
                float proportion = (float) iconInfo.w / (float) iconInfo.h;
                int originH = 16;
                layoutParams.height = ScreenUtils.dp2px(originH);
                layoutParams.width = ScreenUtils.dp2px(iconInfo.h == 0 ? 40 : proportion * originH);
                GlideLoader.load2(iconInfo.url, ivVip);
            }
            if(!DbCacheManager.getInstance().limited()) {
                // Users with vip 0 or below see the upgrade prompt; higher levels hide it.
                tvToVip.setVisibility(userInfo.vip > 0 ? View.GONE : View.VISIBLE);
            }
        }
        mLoadingDialog = new LoadingDialog2(this);
        // The presenter is created here, so onNewIntent can only reload after init has run.
        presenter = new ChargeCoinPresenter(this);
        presenter.loadData();
    }



    @OnClick
    public void onClick() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // presenter is null until init has run, so a new intent that arrives earlier triggers no
        // reload.
        super.onNewIntent(intent);
        //重新加载数据
        if (presenter != null)
            presenter.loadData();
    }

    @Override
    public void onTipMsg(String msg) {
        // Errors from the presenter close the loading dialog before the message is shown as a
        // toast.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void showCoinResult(ChargeCoinResult chargeCoinResult) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // A null result is ignored and leaves the screen as it was.
        if (chargeCoinResult != null) {
            // Stored for the coupon row click, which reads its target.
            myAccount = chargeCoinResult.myAccount;

            // Fills the coupon string resource with the account's coupon_text, or with 0张 when
            // that text is empty; the result is parsed as HTML.
            String couponText = String.format(getString(R.string.str_coupon_can_use), TextUtils.isEmpty(myAccount.coupon_text) ? "0张" : myAccount.coupon_text);
            // API 24 and up use the flags overload of fromHtml; older releases use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvCouponDesc.setText(Html.fromHtml(couponText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvCouponDesc.setText(Html.fromHtml(couponText));
            }

            tvRestMoney.setText(String.valueOf(chargeCoinResult.myAccount.gold));
            // Rebuilds the list headers first, then replaces the product rows.
            showBanner(chargeCoinResult.banner);
            productAdapter.setNewData(chargeCoinResult.products);
            // The ad image loads whenever an ad exists, but the view shows only when is_show is
            // exactly the string 1; any other value, including null, hides it.
            if (chargeCoinResult.ad == null) {
                iv_charge_action.setVisibility(View.GONE);
            } else {
                GlideLoader.loadWithScaleType(chargeCoinResult.ad.image, iv_charge_action, ImageView.ScaleType.CENTER_CROP);
                if ("1".equals(chargeCoinResult.ad.is_show)) {
                    iv_charge_action.setVisibility(View.VISIBLE);
                } else {
                    iv_charge_action.setVisibility(View.GONE);
                }
                iv_charge_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap opens the ad's url as a web page.
                        AppBridgeHolder.getBridge().openWebPage(getMContext(),chargeCoinResult.ad.url,null,true,null);
                    }
                });
            }
        }
    }

    /**
     * 展示顶部banner
     */
    private void showBanner(final BannerInfo bannerInfo) {
        // With no banner data, the headers set in initView stay as they were, including topSpacer.
        if (bannerInfo == null || productAdapter == null)
            return;


        // Clears every header, topSpacer included, so the order can be rebuilt as banner and then
        // spacer.
        productAdapter.removeAllHeaderView();


        View bannerView = null;
        // An image container also needs a non-empty gallery; with an empty gallery, no banner view
        // is built and only the spacer returns.
        if ("image".equals(bannerInfo.container) && bannerInfo.gallery != null && !bannerInfo.gallery.isEmpty()) {
            bannerView = getLayoutInflater().inflate(R.layout.view_charge_banner, null);
            Banner banner = bannerView.findViewById(R.id.banner);

            // Adds a 10dp bottom margin under the banner; this is skipped when the inflated banner
            // has no layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            int bottomPadding = ScreenUtils.dip2px(this, 10);
            if (layoutParams != null) {
                layoutParams.setMargins(0, 0, 0, bottomPadding);
                banner.setLayoutParams(layoutParams);
            }

            banner.setIndicatorGravity(6)
                    .setBannerStyle(1)
                    .setImages(bannerInfo.gallery)
                    .setImageLoader(new ImageLoader() {

                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Each banner item is a BannerInfo_Gallery, and its src is drawn with
                            // a rounding of 5.
                            GlideLoader.loadRounded(((BannerInfo_Gallery) path).src, imageView, 5);
                        }
                    })
                    .start()
                    .setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            int index = position - 1;    //位置从1开始计数
                            // With three images, positions 1 to 3 map to indexes 0 to 2; a
                            // position of 0 or 4 falls outside and the click is dropped.
                            if (index >= bannerInfo.gallery.size() || index < 0)
                                return;
                            BannerInfo_Gallery bannerGallery = bannerInfo.gallery.get(index);

                            if(bannerGallery == null) return;
                            // The entry's href goes to the bridge, which decides where it leads.
                            String targetUrl = bannerGallery.href;
                            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
                            if (appModuleBridge != null) {
                                appModuleBridge.checkPermission(ChargeCoinActivity.this, targetUrl);
                            }
                        }
                    });

            //禁止banner抢焦点
            banner.setFocusableInTouchMode(false);
            banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        } else if ("webview".equals(bannerInfo.container)) {
            // A webview container uses a view the bridge builds from the banner url; without a
            // bridge, no banner view is added.
            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
            if (appModuleBridge != null) {
                bannerView = appModuleBridge.createTitleView(this, bannerInfo.url);
            }
        }

        if(bannerView != null) {
            // The banner is added before topSpacer, so it sits above the rounded spacer.
            productAdapter.addHeaderView(bannerView);
            productAdapter.notifyDataSetChanged();
        }
        // topSpacer is re-added in every case, even when no banner view was built.
        productAdapter.addHeaderView(topSpacer); //重新添加顶部圆角间隔
    }

    @Override protected void onDestroy() {
        // The loading dialog closes before the base teardown, and the presenter is detached only
        // after it.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        if(presenter != null) {
            presenter.detachView(); //取消订阅
        }
    }
}
