/*
 * A bottom-anchored gift shop dialog lets the user pick a gift, a recipient and a quantity, has
 * the server check the balance, then sends the gift as a custom chat message. init reads recent
 * recipients from preferences, restores a carried-over combo gift that targets the chosen
 * recipient, and asks the presenter for gift categories; showWalletItems then builds one page per
 * category and onGiftSelected tracks the current pick. A send runs checkBalanceAndSend, then
 * sendGift, then either reuses the combo message or calls buildAndSendGift, and finally sendAfter.
 * sendAfter saves the recipient, refreshes the balance, starts the combo countdown and lowers
 * backpack stock. lastComboGift, combo and num are shared by these methods, and a gift change, a
 * recipient change or the end of the countdown closes the combo.
 */
package cn.galnenix.ss.dialog.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.ChargePopManager;
import cn.galnenix.ss.mvp.presenter.GiftShopPagePresenter;
import cn.galnenix.ss.mvp.view.WalletGiftShopView;

import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.base.ViewPagerAdapter;
import com.pingan.baselibs.utils.CountDownUtil;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.ReportResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.EffectGiftAnimUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 礼物商店
 */
public class GiftShopDialog extends BaseDialogFragment implements GiftPageItemView.GiftSelectListener, WalletGiftShopView, BaseDialogFragment.DialogResultListener, CountDownUtil.CountDownListener {
    @BindView(R.id.ll_rec_user)
    LinearLayout ll_rec_user;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.iv_rec)
    ImageView iv_rec;
    @BindView(R.id.tl_tab)
    SlidingTabLayout tl_tab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ll_send)
    View ll_send;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.btn_num)
    TextView btn_num;
    @BindView(R.id.btn_combo)
    View btn_combo;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_gift_select)
    ImageView iv_gift_select;
    @BindView(R.id.rl_wrap)
    RelativeLayout rl_wrap;
    /**
     * Recipients ordered newest first, read from and written back to the same preference key that
     * clubMode selects.
     */
    private List<MsgUserInfo> recentUsers;
    private GiftShopPagePresenter presenter;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Scene sent to the presenter, the balance check and the message sender; "user" and "call"
     * lock the recipient row.
     */
    private String scene = "user";
    private GiftShopListener giftShopListener;
    private MsgUserInfo choseUser;
    private String streamId;
    /**
     * Compared with the recipient id to pick a P2P or Team session, and formatted into the club
     * preference key.
     */
    private String forward;
    private boolean clubMode = false;
    /**
     * The last sent multi-animation message; while set, the combo button reuses it instead of
     * building a new message.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Combo count written into multi_amount; it restarts at 1 in resetSelection.
     */
    private int combo = 1;
    /**
     * Quantity per send; it multiplies the price in notEnoughCoin and is checked against backpack
     * stock.
     */
    private int num = 1;
    private UserInfo userInfo;
    /**
     * The listener-reported spend already taken off the local gold, so sendGift subtracts only the
     * new difference.
     */
    private int spend;
    private List<String> icons;

    @Override
    protected boolean cancelOutside() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getDialogStyle() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless, translucent fullscreen style lets the layout draw its own empty area that
        // closes the dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The guard stops a second registration if onCreate runs again; onDestroy unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected void init() {
        userInfo = UserBiz.getUserInfo();
        presenter = new GiftShopPagePresenter(this);
        // In club mode the key is formatted with forward, so each club keeps its own list;
        // otherwise one shared key is used.
        String recentUserList = clubMode ? PropertiesUtil.getInstance().getString(String.format(PropertiesUtil.SpKey.CLUB_COMBO_USER.text, forward), "") : PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.LAST_TEAM_USER, "");
        recentUsers = JsonUtil.fromJsonList(recentUserList, MsgUserInfo.class);
        // In these scenes the recipient is fixed, so the row cannot open the picker.
        if ("user".equals(scene) || "call".equals(scene)) {
            ll_rec_user.setClickable(false);
        } else {
            ll_rec_user.setClickable(true);
            if (choseUser == null) {
                // The most recent recipient is preselected only when the carried combo was sent to
                // exactly that single user.
                if (lastComboGift != null && recentUsers != null && lastComboGift.info.to.equals(Collections.singletonList(recentUsers.get(0).userid))) {
                    choseUser = recentUsers.get(0);// 默认选中最近一个发送对象
                }
            } else {
                if (lastComboGift != null && lastComboGift.info.to.equals(Collections.singletonList(choseUser.userid))) {
                    lastComboGift = null;
                }
            }
            showChooseRecipientHint();
        }
        pagerAdapter = new ViewPagerAdapter();
        pager.setAdapter(pagerAdapter);
        CountDownUtil.getInstance().addListener(this);
        // Restoring multi_amount lets the next combo press continue counting, e.g. a carried 5
        // makes the next send 6; a combo for anyone else is dropped.
        if (choseUser != null && lastComboGift != null && lastComboGift.info.to.equals(Collections.singletonList(choseUser.userid))) {
            combo = lastComboGift.multi_amount;
            showComboButton();
        } else {
            lastComboGift = null;
        }
        refreshRecipient();
        // A null id is passed when no recipient has been chosen yet.
        presenter.loadGiftShopPage(scene, choseUser != null ? choseUser.userid : null);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        final UserInfo userInfo = UserBiz.getUserInfo();
        // realm accessors are used; for a user with is_pay "1" and gender 1, the effect gift cache
        // is refreshed before the dialog appears.
        if ("1".equals(userInfo.realmGet$is_pay()) && userInfo.realmGet$gender() == 1) {
            EffectGiftAnimUtil.newGetGiftCache();
        }
        super.show(fragmentManager, tag);
    }

    private void showChooseRecipientHint() {
        tv_nick.setText("选择送礼对象");
    }

    private void refreshRecipient() {
        if (choseUser == null) {
            return;
        }
        tv_nick.setText(choseUser.nickname);
        GlideLoader.loadCircle(choseUser.avatar, iv_rec);
        iv_rec.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_rec_user, R.id.tv_balance, R.id.btn_send, R.id.btn_combo, R.id.btn_num, R.id.v_empty})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rec_user:
                tv_nick.setSelected(true);
                // The picker reports back through onDialogResult, which clears the nickname's
                // selected state.
                new GiftShopUserDialog().setMember(clubMode).setForward(forward).setMsgUsers(recentUsers).setUserInfo(userInfo).setResultListener(this).show(getFragmentManager(), null);
                break;

            case R.id.tv_balance:
                startActivity(new Intent(getActivity(), ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;

            case R.id.btn_send:
                checkBalanceAndSend(false);
                break;

            case R.id.btn_combo:
                checkBalanceAndSend(true);
                break;

            case R.id.btn_num:
                // The quantity picker is offered only for multi-animation gifts that are not type
                // "4"; its result arrives as request code 2.
                if (selectedGift == null) {
                    ToastUtil.showPlainToast("请先选择礼物");
                    return;
                }
                if (!"multi".equals(selectedGift.realmGet$animType()) || "4".equals(selectedGift.realmGet$type())) {
                    ToastUtil.showPlainToast("当前礼物暂不支持设置数量");
                    return;
                }
                btn_num.setSelected(true);
                new GiftShopNumDialog().setResultListener(this).show(getFragmentManager(), null);
                break;

            case R.id.v_empty:
                GiftShopDialog.this.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * The server check comes before any local send; on error the dialog closes and the server
     * message is shown.
     */
    private void checkBalanceAndSend(final boolean isCombo) {
        if (selectedGift == null || choseUser == null) {
            ToastUtil.showPlainToast("送礼失败，请稍后再试");
            return;
        }
        UserBiz.chekGold("1", selectedGift.realmGet$id(), scene, choseUser.userid)//
                .subscribe(new BaseRespObserver<ReportResult>() {
                    @Override
                    public void onSuccess(ReportResult result) {
                        onCheckGoldSuccess(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        GiftShopDialog.this.dismiss();
                        ToastUtil.showPlainToast(errorMsg);
                    }

                    // The gift goes out first and the base observer's success handling runs after
                    // it.
                    private void onCheckGoldSuccess(ReportResult result) {
                        sendGift(isCombo);
                        super.onSuccess(result);
                    }
                });
    }

    /**
     * Both combo and fresh sends pass through here after the server check.
     */
    private void sendGift(boolean isCombo) {
        if (choseUser == null) {
            ToastUtil.showPlainToast("请选择收礼人~");
            return;
        }
        MyAccount account = PayBiz.getMyAccount();
        // Spending the listener reports since the last sync is taken off the cached gold. Example:
        // this.spend 100, listener 150, gold 1000 gives gold 950 and spend 150.
        if (giftShopListener != null) {
            int spend = giftShopListener.getSpend();
            if (spend > this.spend) {
                account.realmSet$gold(account.realmGet$gold() - (spend - this.spend));
                this.spend = spend;
                PayBiz.upDateGold(account.realmGet$gold());
            }
        }
        // 若是连送，不用重新构造消息，改一下数量就行
        if (isCombo && lastComboGift != null) {
            if (notEnoughCoin(account, lastComboGift.info.gift.realmGet$price())) {
                return;
            }
            combo++;
            lastComboGift.multi_amount = combo;
            // The session is P2P when forward equals the recipient id, otherwise Team.
            NimCustomMsgManager.sendGiftMsg(lastComboGift, scene, forward.equals(choseUser.userid) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
            sendAfter(lastComboGift);
            return;
        }
        if (selectedGift == null) {
            ToastUtil.showPlainToast("请选择礼物~");
            return;
        }
        // Only a gift whose limit is "1" can be sent; otherwise its own tips, or a default notice,
        // is shown.
        if (!"1".equals(selectedGift.realmGet$limit())) {
            ToastUtil.showPlainToast(TextUtils.isEmpty(selectedGift.realmGet$tips()) ? "当前礼物暂不可送" : selectedGift.realmGet$tips());
            return;
        }
        // Backpack gifts skip the coin check but must have stock of at least num.
        if (!"backpack".equals(selectedGift.realmGet$gift_type()) && notEnoughCoin(account, selectedGift.realmGet$price())) {
            return;
        }
        if ("backpack".equals(selectedGift.realmGet$gift_type()) && num > Integer.parseInt(selectedGift.realmGet$number())) {
            ToastUtil.showPlainToast("礼物库存数量不足");
            return;
        }
        buildAndSendGift();
    }

    /**
     * The cost is price times num, e.g. price 20 and num 10 need 200 gold; with a null account the
     * check passes, and a shortfall opens the charge popup anchored to the pager.
     */
    private boolean notEnoughCoin(MyAccount account, int costCoin) {
        if (account != null && account.realmGet$gold() < costCoin * num) {
            new ChargePopManager().initWithAnchor(pager, getContext());
            return true;
        }
        return false;
    }

    /**
     * The chosen recipient moves to the front with no duplicate userid, and the list is saved as
     * JSON under the key init reads.
     */
    private void saveRecentUser() {
        if (choseUser == null) {
            return;
        }
        if (recentUsers == null) {
            recentUsers = new ArrayList<>();
        }
        // If the same userid appears more than once, the last match is the one removed.
        MsgUserInfo repeatUser = null;
        if (!recentUsers.isEmpty()) {
            for (int i = 0; i < recentUsers.size(); i++) {
                MsgUserInfo user = recentUsers.get(i);
                if (choseUser.userid.equals(user.userid)) {
                    repeatUser = recentUsers.get(i);// 如果存在，替换成当前数据
                }
            }
        }
        if (repeatUser != null) {
            recentUsers.remove(repeatUser);
            recentUsers.add(0, choseUser);
        } else {
            recentUsers.add(0, choseUser);
        }
        if (clubMode) {
            PropertiesUtil.getInstance().setString(String.format(PropertiesUtil.SpKey.CLUB_COMBO_USER.text, forward), JsonUtil.toJson(recentUsers));
        } else {
            PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.LAST_TEAM_USER, JsonUtil.toJson(recentUsers));
        }
    }

    /**
     * With no logged-in user info nothing is sent.
     */
    private void buildAndSendGift() {
        if (userInfo == null) {
            return;
        }
        GiftChatMsg giftChatMsg = new GiftChatMsg();
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.forward = forward;
        giftInfo.from = userInfo.realmGet$userid();
        giftInfo.number = num;
        // bid and gift_type are copied separately because sendAfter and onGiftSelected read them
        // from the message.
        giftInfo.gift = GiftInMsg.from(selectedGift);
        giftInfo.gift.realmSet$bid(selectedGift.realmGet$bid());
        giftInfo.gift.realmSet$gift_type(selectedGift.realmGet$gift_type());
        giftInfo.msgUserInfo = MsgUserInfo.from(userInfo);
        if (icons != null && !icons.isEmpty()) {
            giftInfo.msgUserInfo.icons = icons;
        }
        giftInfo.toUserInfo = choseUser;
        giftInfo.streams_id = streamId;
        // The message always targets one user; init, onDialogResult and the combo checks compare
        // against this singleton list.
        giftInfo.to = Collections.singletonList(choseUser.userid);
        giftChatMsg.multi_amount = combo;
        giftChatMsg.info = giftInfo;
        // multi_amount takes the current combo, so a fresh send after a reset carries 1.
        giftChatMsg.type = 100;
        NimCustomMsgManager.sendGiftMsg(giftChatMsg, scene, forward.equals(choseUser.userid) ? SessionTypeEnum.P2P : SessionTypeEnum.Team);
        sendAfter(giftChatMsg);
    }

    /**
     * Runs after both fresh and combo sends, so combo resends also update recents, balance and
     * backpack stock.
     */
    private void sendAfter(GiftChatMsg giftChatMsg) {
        saveRecentUser();
        GiftInfo giftInfo = giftChatMsg.info;
        setBalance();
        // A combo starts only for multi-animation gifts sent one at a time; a batch with num above
        // 1 never shows the combo button.
        if ("multi".equals(giftInfo.gift.realmGet$animType()) && giftInfo.number == 1) {
            lastComboGift = giftChatMsg;// 开始记录连送的礼物
            CountDownUtil.getInstance().start();
            showComboButton();
        }
        if (giftShopListener != null) {
            giftShopListener.onSendGiftMsg(giftChatMsg);// 送礼之后回调
        }
        // For backpack gifts the page named "背包" loses the sent count. Example: stock 3 and 2 sent
        // leaves "1" and refreshes the page; sending 3 leaves 0, which removes the gift and resets
        // the combo.
        if ("backpack".equals(giftChatMsg.info.gift.realmGet$gift_type())) {
            List<View> views = pagerAdapter.getViews();
            for (View view : views) {
                GiftPageItemView itemView = (GiftPageItemView) view;
                if ("背包".equals(itemView.category_name)) {
                    int num = Integer.parseInt(selectedGift.realmGet$number()) - giftChatMsg.info.number;
                    if (num <= 0) {
                        List<Gift> gifts = new ArrayList<>();
                        gifts.add(selectedGift);
                        itemView.dataListener.removeGifts(gifts);
                        resetSelection();
                        return;
                    }
                    selectedGift.realmSet$number(String.valueOf(num));
                    itemView.dataListener.refreshData();
                    return;
                }
            }
        }
    }

    /**
     * The combo button takes the send area's place, which stays INVISIBLE to keep the layout, and
     * shows the combo gift's picture.
     */
    private void showComboButton() {
        btn_combo.setVisibility(View.VISIBLE);
        ll_send.setVisibility(View.INVISIBLE);
        GlideLoader.loadWithScaleType(lastComboGift.info.gift.realmGet$src(), iv_gift_select, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Also the countdown-finish handler; it resets combo to 1 and clears lastComboGift without
     * sending a combo-end message.
     */
    @Override
    public void resetSelection() {
        btn_combo.setVisibility(View.GONE);
        ll_send.setVisibility(View.VISIBLE);
        combo = 1;
        lastComboGift = null;
    }

    public GiftShopDialog setLastComboGift(GiftChatMsg lastComboGift) {
        this.lastComboGift = lastComboGift;
        return this;
    }

    public GiftShopDialog setScene(String scene) {
        this.scene = scene;
        return this;
    }

    /**
     * 送礼状态回调
     */
    public GiftShopDialog setGiftShopListener(GiftShopListener giftShopListener) {
        this.giftShopListener = giftShopListener;
        return this;
    }

    public GiftShopDialog setChoseUser(MsgUserInfo choseUser) {
        this.choseUser = choseUser;
        return this;
    }

    public GiftShopDialog setForward(String forward) {
        this.forward = forward;
        return this;
    }

    public GiftShopDialog setClubMode(boolean clubMode) {
        this.clubMode = clubMode;
        return this;
    }

    /**
     * The listener always gets lastComboGift, which is null when no combo is running, so the
     * caller can carry an open combo into the next dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (giftShopListener != null) {
            giftShopListener.onGiftDismiss(lastComboGift);// 弹框撤销时，若连送礼物还未结束，也要回调
        }
        CountDownUtil.getInstance().removeListener(this);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int res) {

    }

    /**
     * Nothing is built when the activity is gone or the list is empty; each page's index i comes
     * back as categoryIndex in onGiftSelected.
     */
    @Override
    public void showWalletItems(List<GiftShopInfo> gift) {
        if (getActivity() == null || getActivity().isFinishing() || gift == null || gift.isEmpty()) {
            return;
        }
        List<View> views = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0, size = gift.size(); i < size; i++) {
            GiftPageItemView page = new GiftPageItemView(getActivity());
            page.loadGifts(gift.get(i).gift_list, i, gift.get(i).category_name);
            page.setSelectListener(this);
            views.add(page);
            titles.add(gift.get(i).category_name);
        }
        pagerAdapter.setData(views, titles);
        // The tab strip binds after the adapter has data, so titles match pages.
        tl_tab.setViewPager(pager);
    }

    /**
     * Both start at 0, so the first selection clears item 0 on the first page.
     */
    private int categoryIndex;
    private int itemIndex;
    private Gift selectedGift;

    @Override
    public void onGiftSelected(Gift gift, int categoryIndex, int itemIndex) {
        List<View> itemViews = pagerAdapter.getViews();
        // Choosing a gift with a different id ends the running combo on the server side, clears it
        // and resets num to 1.
        if (lastComboGift != null && !gift.realmGet$id().equals(lastComboGift.info.gift.realmGet$id())) {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);// 换礼物时要结束上一次
            lastComboGift = null;
            resetSelection();
            num = 1;
        }
        // Gifts with the same id but a different non-empty bid are treated as a change too and end
        // the combo the same way.
        if (lastComboGift != null && !TextUtils.isEmpty(gift.realmGet$bid()) && !gift.realmGet$bid().equals(lastComboGift.info.gift.realmGet$bid())) {
            NimCustomMsgManager.sendComboEndMsg(lastComboGift);// 换礼物时要结束上一次
            lastComboGift = null;
            resetSelection();
            num = 1;
        }
        ((GiftPageItemView) itemViews.get(this.categoryIndex)).resetPage(this.itemIndex);// 恢复上一个选中
        selectedGift = gift;
        this.categoryIndex = categoryIndex;
        this.itemIndex = itemIndex;
    }

    /**
     * The server balance is lowered by the spend the listener reports and floored at 0. Example:
     * gold 500 and spend 120 show 380; gold 100 and spend 120 show 0.
     */
    @Override
    public void showWalletAccount(MyAccount account) {
        if (account != null) {
            if (giftShopListener != null) {
                // Storing spend here means sendGift later subtracts only spending made after this
                // load.
                spend = giftShopListener.getSpend();
            }
            if (account.realmGet$gold() >= spend) {
                account.realmSet$gold(account.realmGet$gold() - spend);
            } else {
                account.realmSet$gold(0);
            }
            PayBiz.upDateGold(account.realmGet$gold());
            // dismissed comes from the base dialog, which stops a late load from writing to a
            // closed dialog's views.
            if (!dismissed) {
                tv_balance.setText(getString(R.string.format_rest_money_coin, String.valueOf(account.realmGet$gold())));
            }
        }
    }

    @Override
    public void onCountDownTicks(long remainSeconds) {
        // The countdown shared with other listeners drives this label while the combo button is
        // up.
        tv_time.setText(String.valueOf(remainSeconds));
    }

    @Override
    public void onCountDownFinish() {
        resetSelection();
    }

    /**
     * Shows the locally cached gold, already adjusted by sendGift, with no server request.
     */
    public void setBalance() {
        MyAccount account = PayBiz.getMyAccount();
        if (!dismissed) {
            tv_balance.setText(getString(R.string.format_rest_money_coin, String.valueOf(account.realmGet$gold())));
        }
    }

    /**
     * Dropping the listener after unregistering keeps the finished dialog from calling back to its
     * host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (giftShopListener != null) {
            giftShopListener = null;
        }
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // A null result is ignored, so the selected states set before opening a picker stay set.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:// 选人
                tv_nick.setSelected(false);
                choseUser = (MsgUserInfo) data.getSerializableExtra("data");
                // Picking someone other than the combo's target ends that combo before the new
                // recipient is shown.
                if (lastComboGift != null && !lastComboGift.info.to.equals(Collections.singletonList(choseUser.userid))) {
                    NimCustomMsgManager.sendComboEndMsg(lastComboGift);// 换人时要结束上一次
                    lastComboGift = null;
                    resetSelection();
                }
                refreshRecipient();
                break;

            case 2:
                btn_num.setSelected(false);
                num = data.getIntExtra("data", 1);
                // -1 opens free-number input, which reports back here with the same code; until
                // then num stays -1.
                if (num == -1) {
                    new GiftNumInputDialog().setResultListener(this).show(getFragmentManager(), null);
                } else {
                    btn_num.setText(String.valueOf(num));
                }
                break;

            case 3:
                // Code 3 only clears both highlight states and changes no selection.
                tv_nick.setSelected(false);
                btn_num.setSelected(false);
                break;

            default:
                break;
        }
    }
}
