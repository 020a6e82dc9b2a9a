package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.layout;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.dialog.gift.GiftNumInputDialog;
import cn.galnenix.ss.dialog.gift.GiftShopDialog;
import cn.galnenix.ss.dialog.gift.GiftShopUserDialog;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.module.mine.VipCenterActivity;
import cn.galnenix.ss.mvp.presenter.UserGiftPresenter;
import cn.galnenix.ss.mvp.view.GiftView;
import cn.galnenix.ss.nim.NimManager;
import cn.galnenix.ss.ui.activity.RandomBoxActivity;
import cn.galnenix.ss.ui.activity.RandomBoxPrizeActivity;

import com.alipay.sdk.app.PayTask;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.anim.gift.GiftComboLayout;
import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.module.mine.SelectChargeWayActivity;
import com.dalretec.apppublicmodule.thirdparty.wx.WXPayEntryActivity;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.ActivityStack;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import server.Store;

/**
 * The wallet, pay, VIP and gift jobs through the app's screens and the server stand-in.
 * No payment completes: orders are made and stay unpaid, and coins only come from what the server
 * holds. Accounts are made through the app's sign-up; the other person is a second IM client.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 500000));

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private final List<LocalClient> clients = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.startServer();
        ActivityStack.getInstance().getStack().clear();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        PayTask.step = PayTask.UNPAID;
    }

    @After
    public void tearDown() {
        PayTask.step = PayTask.UNPAID;
        for (LocalClient client : clients) {
            client.logout();
        }
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        TestAccounts.endProcess();
    }

    /** The recharge centre shows the balance and items; Alipay's step ends unpaid. */
    @Test
    public void rechargeCentreOrdersAnItemAndAlipayEndsUnpaid() {
        String me = loggedIn(150);
        ChargeCoinActivity centre = start(ChargeCoinActivity.class, new Intent(app, ChargeCoinActivity.class));
        TextView balance = centre.findViewById(R.id.tv_rest_money);
        until(() -> "150".contentEquals(balance.getText()));
        RecyclerView items = centre.findViewById(R.id.rcyclv_product);
        click(centre.findViewById(R.id.tv_to_vip));
        assertEquals(VipCenterActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        tap(items, "300金币");
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(SelectChargeWayActivity.class.getName(), next.getComponent().getClassName());
        SelectChargeWayActivity way = start(SelectChargeWayActivity.class, next);
        assertEquals("300金币", ((TextView) way.findViewById(R.id.tv_coin)).getText().toString());
        RecyclerView ways = way.findViewById(R.id.rcyclv_way);
        layout(ways);
        assertNotNull(find(ways, TextView.class, "微信支付"));
        assertNotNull(find(ways, TextView.class, "支付宝支付"));
        tap(ways, "支付宝支付");
        click(payButton(ways));
        until(() -> server.store().orders(me).size() == 1);
        idleFor(200);
        Store.Order order = server.store().orders(me).get(0);
        assertEquals("c300", order.pid);
        assertEquals("alipay", order.paymode);
        assertEquals("unpaid", order.status);
        assertEquals(150, server.store().account(me).gold);
        assertFalse(way.isFinishing());
    }

    /** WeChat Pay makes an order and hands it to WeChat, which is not installed. */
    @Test
    public void wechatPayMakesAnOrderAndWechatIsNotThere() {
        String me = loggedIn(0);
        ChargeCoinActivity centre = start(ChargeCoinActivity.class, new Intent(app, ChargeCoinActivity.class));
        RecyclerView items = centre.findViewById(R.id.rcyclv_product);
        until(() -> find(items, TextView.class, "60金币") != null);
        tap(items, "60金币");
        SelectChargeWayActivity way = start(SelectChargeWayActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView ways = way.findViewById(R.id.rcyclv_way);
        click(payButton(ways));
        Intent wx = shadowOf(way).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        WXPayEntryActivity pay = start(WXPayEntryActivity.class, wx);
        until(() -> server.store().orders(me).size() == 1);
        idleFor(200);
        assertEquals("wxpay", server.store().orders(me).get(0).paymode);
        assertEquals("unpaid", server.store().orders(me).get(0).status);
        assertEquals(0, server.store().account(me).gold);
        // WeChat refuses the request, so the screen says so and closes.
        assertTrue(ShadowToast.showedCustomToast("支付失败", com.pingan.baselibs.R.id.toast_text));
        assertTrue(pay.isFinishing());
    }

    /**
     * From the receiver's profile, the gift shop sends a gift and a combo; the server
     * moves the coins, the receiver's phone gets both messages and the gift animation runs.
     */
    @Test
    public void giftFromAProfileMovesCoinsAndReachesTheReceiver() {
        String[] her = person("她", 2);
        String me = loggedIn(1000);
        List<IMMessage> got = new ArrayList<>();
        LocalClient phone = client(her[1]);
        phone.getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);

        FragmentActivity profile = profile(her[1]);
        GiftShopDialog shop = giftShop(profile);
        View root = shop.getView();
        TextView balance = root.findViewById(R.id.tv_balance);
        until(() -> balance.getText().toString().contains("1000"));
        assertNotNull(find(root, TextView.class, "热门"));
        tapGift(root, "玫瑰");
        click(root.findViewById(R.id.btn_send));
        until(() -> got.size() == 1);
        assertEquals(990, server.store().account(me).gold);
        assertEquals(10, server.store().account(her[1]).income);
        assertTrue(balance.getText().toString().contains("990"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_combo).getVisibility());
        assertEquals(1, shown(first(profile.getWindow().getDecorView(), GiftComboLayout.class)));
        click(root.findViewById(R.id.btn_combo));
        until(() -> got.size() == 2);
        assertEquals(2, ((GiftChatMsg) got.get(1).getAttachment()).multi_amount);
        assertEquals(980, server.store().account(me).gold);
        assertEquals(me, got.get(1).getFromAccount());
        assertEquals(2, server.store().giftsTo(her[1]).size());
    }

    // ---- amount, recipient ----

    /** The amount dialog's own number sends that many; price x amount leaves the sender. */
    @Test
    public void customAmountSendsThatMany() {
        String[] her = person("她", 2);
        String me = loggedIn(500);
        GiftShopDialog shop = giftShop(profile(her[1]));
        View root = shop.getView();
        until(() -> ((TextView) root.findViewById(R.id.tv_balance)).getText().toString().contains("500"));
        tapGift(root, "爱心");
        click(root.findViewById(R.id.btn_num));
        tapRow(dialog(shop.getActivity(), "其他数量").getView(), "其他数量");
        GiftNumInputDialog input = (GiftNumInputDialog) dialogOf(shop.getActivity(), GiftNumInputDialog.class);
        ((EditText) input.getView().findViewById(R.id.et_num)).setText("7");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        click(input.getView().findViewById(R.id.btn_ok));
        assertEquals("7", ((TextView) root.findViewById(R.id.btn_num)).getText().toString());
        click(root.findViewById(R.id.btn_send));
        until(() -> ((TextView) root.findViewById(R.id.tv_balance)).getText().toString().contains("360"));
        assertEquals(360, server.store().account(me).gold);
        assertEquals(7, server.store().giftsTo(her[1]).get(0).number);
    }

    /**
     * In a team chat the shop asks for the recipient (GiftShopUserDialog, with the last one
     * sent to); the gift goes into the team and is paid the same way.
     */
    @Test
    public void teamGiftPicksTheRecipientAndGoesIntoTheTeam() {
        String[] her = person("她", 2);
        String me = loggedIn(500);
        String team = "t" + her[1] + me;
        com.netease.nimlib.local.LocalServer.get().addTeamMember(team, her[1]);
        List<IMMessage> got = new ArrayList<>();
        client(her[1]).getService(MsgServiceObserve.class).observeReceiveMessage(got::addAll, true);
        FragmentActivity profile = profile(her[1]);
        GiftShopDialog first = giftShop(profile);
        tapGift(first.getView(), "玫瑰");
        click(first.getView().findViewById(R.id.btn_send));
        until(() -> got.size() == 1);

        SessionHelper.getTeamCustomization().onSendGiftButtonClickListener.onClick(profile, team, null, null, null);
        GiftShopDialog[] shop = new GiftShopDialog[1];
        until(() -> {
            for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GiftShopDialog && fragment != first && fragment.getView() != null) {
                    shop[0] = (GiftShopDialog) fragment;
                }
            }
            return shop[0] != null;
        });
        View root = shop[0].getView();
        assertEquals("选择送礼对象", ((TextView) root.findViewById(R.id.tv_nick)).getText().toString());
        click(root.findViewById(R.id.ll_rec_user));
        DialogFragment users = dialogOf(profile, GiftShopUserDialog.class);
        tapRow(users.getView(), server.store().account(her[1]).nickname);
        assertEquals(server.store().account(her[1]).nickname, ((TextView) root.findViewById(R.id.tv_nick)).getText().toString());
        tapGift(root, "爱心");
        click(root.findViewById(R.id.btn_send));
        until(() -> got.size() == 2);
        assertEquals(team, got.get(1).getSessionId());
        assertEquals(470, server.store().account(me).gold);
        assertEquals(30, server.store().account(her[1]).income);
    }

    // ---- the quick recharge and the gift gate ----

    /** Coins short of price x amount open the quick-recharge sheet; its pay step is unpaid. */
    @Test
    public void notEnoughCoinsOpensTheQuickRechargeSheet() {
        String[] her = person("她", 2);
        String me = loggedIn(30);
        FragmentActivity profile = profile(her[1]);
        GiftShopDialog shop = giftShop(profile);
        View root = shop.getView();
        until(() -> ((TextView) root.findViewById(R.id.tv_balance)).getText().toString().contains("30"));
        tapGift(root, "爱心");
        click(root.findViewById(R.id.btn_num));
        tapRow(dialog(shop.getActivity(), "送10个").getView(), "送10个");
        click(root.findViewById(R.id.btn_send));
        View sheet = popup("立即支付");
        until(() -> find(sheet, TextView.class, "当前余额：30") != null);
        assertEquals(0, server.store().giftsTo(her[1]).size());
        click(find(sheet, TextView.class, "立即支付"));
        until(() -> server.store().orders(me).size() == 1);
        idleFor(300);
        assertEquals("unpaid", server.store().orders(me).get(0).status);
        assertEquals(30, server.store().account(me).gold);
    }

    /** A VIP-only gift gets the server's 207 dialog; its button runs its tag (the VIP centre). */
    @Test
    public void vipOnlyGiftShowsTheGateDialogAndItsButtonRuns() {
        String[] her = person("她", 2);
        loggedIn(1000);
        FragmentActivity profile = profile(her[1]);
        GiftShopDialog shop = giftShop(profile);
        View root = shop.getView();
        until(() -> ((TextView) root.findViewById(R.id.tv_balance)).getText().toString().contains("1000"));
        ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.pager)).setCurrentItem(1, false);
        tapGift(root, "皇冠");
        click(root.findViewById(R.id.btn_send));
        ErrorCode207Dialog gate = (ErrorCode207Dialog) until207(profile);
        assertNotNull(find(gate.getView(), TextView.class, "会员专属礼物"));
        click(find(gate.getView(), android.widget.Button.class, "开通会员"));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, server.store().giftsTo(her[1]).size());
    }

    /**
     * The VIP centre offers buying to a non-VIP; buying runs the plan's pay tag through
     * the pay host and pay/prePay to WeChat's address; the order stays unpaid and VIP unchanged.
     */
    @Test
    public void vipCentreBuysThroughThePayTagAndStaysUnpaid() {
        String me = loggedIn(0);
        VipCenterActivity vip = start(VipCenterActivity.class, new Intent(app, VipCenterActivity.class));
        TextView buy = vip.findViewById(R.id.buy_tv);
        until(() -> "立即购买".contentEquals(buy.getText()));
        RecyclerView plans = vip.findViewById(R.id.price_rv);
        layout(plans);
        tapRow(plans, "3个月");
        assertEquals("￥75", ((TextView) vip.findViewById(R.id.price_tv)).getText().toString());
        RecyclerView rights = vip.findViewById(R.id.action_rv);
        layout(rights);
        tapRow(rights, "专属礼物");
        assertNotNull(popup("可赠送会员专属礼物"));
        click(vip.findViewById(R.id.buy_ll));
        android.app.Fragment[] tip = new android.app.Fragment[1];
        until(() -> (tip[0] = vip.getFragmentManager().findFragmentByTag("vip")) != null && tip[0].getView() != null);
        click(tip[0].getView().findViewById(R.id.buy_vip));
        until(() -> server.store().orders(me).size() == 1);
        Intent weixin = nextStartedUntil(vip);
        assertTrue(weixin.getDataString(), weixin.getDataString().startsWith("weixin://wap/pay?prepayid=wx"));
        assertEquals("vip3", server.store().orders(me).get(0).pid);
        assertEquals("unpaid", server.store().orders(me).get(0).status);
        assertEquals(0, server.store().account(me).vip);
    }

    /** ChargeLauncher, as a call screen calls it when coins run out, opens the recharge centre. */
    @Test
    public void chargeLauncherOpensTheRechargeCentre() {
        loggedIn(0);
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.getInstance().getStack().add(top);
        ChargeLauncher.getInstance().launchCharge("金币不足", "sendgift", "call");
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(ChargeCoinActivity.class.getName(), next.getComponent().getClassName());
    }

    /** What a user received, counted per gift, through UserGiftPresenter. */
    @Test
    public void userGiftsListWhatTheUserReceived() {
        String[] her = person("她", 2);
        String me = loggedIn(500);
        GiftShopDialog shop = giftShop(profile(her[1]));
        View root = shop.getView();
        until(() -> ((TextView) root.findViewById(R.id.tv_balance)).getText().toString().contains("500"));
        tapGift(root, "香吻");
        click(root.findViewById(R.id.btn_send));
        until(() -> server.store().giftsTo(her[1]).size() == 1);
        List<MyGift> shown = new ArrayList<>();
        UserInfo[] user = new UserInfo[1];
        new UserGiftPresenter(new GiftView() {
            @Override
            public void showGiftUser(UserInfo info) {
                user[0] = info;
            }

            @Override
            public void showGifts(List<MyGift> gifts) {
                shown.addAll(gifts);
            }

            @Override
            public void onTipMsg(String msg) {
            }

            @Override
            public void onTipMsg(int msg) {
            }
        }).loadUserGifts(her[1], false);
        until(() -> shown.size() == 1);
        assertTrue(user[0].realmGet$nickname().startsWith("她"));
        assertEquals("香吻", shown.get(0).name);
        assertEquals(1, shown.get(0).num);
        // Her profile's "关于TA" page (FriendGiftView) lists the gift with its count.
        FragmentActivity again = profile(her[1]);
        View rows = ((View) ReflectionHelpers.getField(again, "giftView")).findViewById(R.id.pull_recycler_view);
        until(() -> {
            layout(rows);
            return find(rows, TextView.class, "香吻 X 1") != null;
        });
    }

    /** A blind box the server gives opens from its message; the prize is the box's and its coins land. */
    @Test
    public void blindBoxOpensFromItsMessageAndPaysItsPrize() {
        String me = loggedIn(0);
        start(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        shadowOf(app).clearNextStartedActivities();
        String box = server.store().giveBox(me, "1");
        Intent open = nextStartedUntil(app);
        assertEquals(RandomBoxActivity.class.getName(), open.getComponent().getClassName());
        RandomBoxActivity screen = start(RandomBoxActivity.class, open);
        assertTrue(((TextView) screen.findViewById(R.id.tv_title)).getText().toString().contains("精品"));
        click(screen.findViewById(R.id.iv_prize_box));
        Intent prize = nextStartedUntil(screen);
        assertEquals(RandomBoxPrizeActivity.class.getName(), prize.getComponent().getClassName());
        assertTrue(server.store().box(box).opened);
        assertEquals(20, server.store().account(me).gold);
        RandomBoxPrizeActivity prizes = start(RandomBoxPrizeActivity.class, prize);
        assertEquals("20金币", ((TextView) prizes.findViewById(R.id.tv_prize_1)).getText().toString());
        assertEquals("玫瑰 x1", ((TextView) prizes.findViewById(R.id.tv_prize_2)).getText().toString());
        TextView accept = prizes.findViewById(R.id.btn_accept);
        assertEquals("一键收下", accept.getText().toString());
        click(accept);
        assertEquals(MainActivity.class.getName(), shadowOf(prizes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prizes.isFinishing());
    }

    /** The gift animation test screen opens and plays a combo of the tapped amount. */
    @Test
    public void giftAnimationTestScreenPlaysACombo() {
        loggedIn(0);
        cn.galnenix.ss.dialog.gift.GiftAnimTestActivity screen = start(cn.galnenix.ss.dialog.gift.GiftAnimTestActivity.class,
                new Intent(app, cn.galnenix.ss.dialog.gift.GiftAnimTestActivity.class));
        GiftComboLayout combo = screen.findViewById(R.id.v_gift);
        int before = shown(combo);
        click(screen.findViewById(R.id.btn_30));
        until(() -> shown(combo) > before);
    }

    // ---- the rules the jobs rest on ----

    /** The pay steps' results, each as the pay service would answer it (set by the test). */
    @Test
    public void payResultsShowTheirMessages() {
        loggedIn(0);
        ChargeCoinActivity centre = start(ChargeCoinActivity.class, new Intent(app, ChargeCoinActivity.class));
        RecyclerView items = centre.findViewById(R.id.rcyclv_product);
        tap(items, "980金币");
        Intent choose = shadowOf(centre).getNextStartedActivity();

        PayTask.step = sign -> result("8000");
        SelectChargeWayActivity waiting = start(SelectChargeWayActivity.class, choose);
        click(payButton(waiting.findViewById(R.id.rcyclv_way)));
        until(() -> ShadowToast.showedCustomToast("支付结果确认中", com.pingan.baselibs.R.id.toast_text));
        assertFalse(waiting.isFinishing());

        PayTask.step = sign -> result("9000");
        SelectChargeWayActivity paid = start(SelectChargeWayActivity.class, choose);
        click(payButton(paid.findViewById(R.id.rcyclv_way)));
        until(paid::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("支付成功", com.pingan.baselibs.R.id.toast_text));

        WXPayEntryActivity wx = start(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class));
        assertTrue(wx.isFinishing());
        assertTrue(ShadowToast.showedCustomToast("参数错误", com.pingan.baselibs.R.id.toast_text));
        String[] texts = {"支付成功", "支付已取消", "支付失败"};
        int[] codes = {0, -2, -1};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                    new Intent(app, WXPayEntryActivity.class).putExtra("payargs", new com.dalretec.modellib.data.model.WxpayArgs())).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            screen.onResp(resp);
            assertTrue(texts[i], ShadowToast.showedCustomToast(texts[i], com.pingan.baselibs.R.id.toast_text));
            assertTrue(screen.isFinishing());
        }
    }

    /** checkGold's second gate: coins below one gift's price get the 207 that opens the quick-recharge sheet. */
    @Test
    public void coinsBelowOneGiftGetTheRechargeGate() {
        String[] her = person("她", 2);
        loggedIn(5);
        FragmentActivity profile = profile(her[1]);
        GiftShopDialog shop = giftShop(profile);
        tapGift(shop.getView(), "玫瑰");
        click(shop.getView().findViewById(R.id.btn_send));
        popup("立即支付");
        assertTrue(ShadowToast.showedCustomToast("金币余额不足", com.pingan.baselibs.R.id.toast_text));
        assertEquals(0, server.store().giftsTo(her[1]).size());
    }

    /** What the server refuses, with the message the app shows, and the VIP centre's renew state. */
    @Test
    public void serverRefusesWhatItMust() {
        String[] her = person("她", 2);
        String me = loggedIn(100);
        assertEquals("商品不存在或已下架", error(PayBiz.order("nothing", "alipay", 1, null, null)));
        assertEquals("该商品暂不支持此支付方式", error(PayBiz.order("c980", "wxpay", 1, null, null)));
        assertEquals("暂不支持该支付方式", error(PayBiz.order("c60", "huaweipay", 1, null, null)));
        assertEquals("不能给自己送礼物", error(com.dalretec.modellib.biz.UserBiz.chekGold("1", "g1", "user", me)));
        assertEquals("礼物不存在或已下架", error(com.dalretec.modellib.biz.UserBiz.chekGold("1", "x", "user", her[1])));
        assertEquals(0, server.store().orders(me).size());

        String box = server.store().giveBox(me, "3");
        assertEquals("0", await(com.dalretec.modellib.biz.UserBiz.openRandomBoxCheck(box).firstOrError()).status);
        await(com.dalretec.modellib.biz.UserBiz.openRandomBox(box).firstOrError());
        assertEquals(400, server.store().account(me).gold);
        assertEquals("1", await(com.dalretec.modellib.biz.UserBiz.openRandomBoxCheck(box).firstOrError()).status);
        assertEquals("盲盒已开启", error(com.dalretec.modellib.biz.UserBiz.openRandomBox(box).firstOrError()));
        assertEquals(400, server.store().account(me).gold);

        synchronized (server.store()) {
            server.store().account(me).vip = 1;
        }
        VipCenterActivity vip = start(VipCenterActivity.class, new Intent(app, VipCenterActivity.class));
        TextView buy = vip.findViewById(R.id.buy_tv);
        until(() -> "立即续费".contentEquals(buy.getText()));
        assertEquals("会员特权生效中", ((TextView) vip.findViewById(R.id.tip_tv)).getText().toString());
    }

    // ---- helpers ----

    private static Map<String, String> result(String status) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }

    /** The message of the request's refusal. */
    private static String error(io.reactivex.Single<?> request) {
        io.reactivex.observers.TestObserver<?> observer = MainLooper.run(request);
        observer.assertNoValues();
        return observer.errors().get(0).getMessage();
    }

    /** How many of the combo layout's slots are playing a gift. */
    private static int shown(ViewGroup combo) {
        int count = 0;
        for (int i = 0; i < combo.getChildCount(); i++) {
            if (((ViewGroup) combo.getChildAt(i)).getChildCount() > 0) {
                count++;
            }
        }
        return count;
    }

    /** The first view of the type under root. */
    private static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String phone() {
        return "13113" + String.format("%06d", PHONES.incrementAndGet() % 1000000);
    }

    /** A new account {phone, userid}. */
    private String[] person(String nickname, int gender) {
        String phone = phone();
        LoginInfo login = TestAccounts.signUp(server, phone, nickname + phone.substring(7), gender);
        return new String[]{phone, login.realmGet$userid()};
    }

    /** A new man logged in on this phone, holding the coins on the server; his userid. */
    private String loggedIn(long coins) {
        String[] me = person("我", 1);
        synchronized (server.store()) {
            server.store().account(me[1]).gold = coins;
        }
        TestAccounts.logIn(me[0]);
        // As the login screens do after logging in.
        await(com.dalretec.modellib.biz.UserBiz.getMyUserInfo(me[1]));
        return me[1];
    }

    private LocalClient client(String userid) {
        LocalClient client = NIMClient.newClient(userid);
        clients.add(client);
        return client;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ActivityStack.getInstance().getStack().add(activity);
        idle();
        return activity;
    }

    /** The user's profile, opened from the main screen as the home list opens it. */
    private FragmentActivity profile(String userid) {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        shadowOf(app).clearNextStartedActivities();
        Navigator.openUserInfo(main, userid);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendDetailsActivity.class.getName(), next.getComponent().getClassName());
        FriendDetailsActivity profile = start(FriendDetailsActivity.class, next);
        until(() -> ReflectionHelpers.getField(profile, "mUserInfo") != null);
        return profile;
    }

    /** The profile's gift button, and the gift shop it opens. */
    private GiftShopDialog giftShop(FragmentActivity profile) {
        click(profile.findViewById(R.id.rl_gift));
        return (GiftShopDialog) dialogOf(profile, GiftShopDialog.class);
    }

    private DialogFragment dialogOf(FragmentActivity activity, Class<? extends DialogFragment> type) {
        DialogFragment[] found = new DialogFragment[1];
        until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = (DialogFragment) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog fragment of the activity whose view shows the text. */
    private DialogFragment dialog(FragmentActivity activity, String text) {
        DialogFragment[] found = new DialogFragment[1];
        until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.getView() != null) {
                    layout(fragment.getView());
                    if (find(fragment.getView(), TextView.class, text) != null) {
                        found[0] = (DialogFragment) fragment;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Fragment until207(FragmentActivity activity) {
        return dialogOf(activity, ErrorCode207Dialog.class);
    }

    /** Taps the gift with the name on the shop's current page. */
    private void tapGift(View shop, String name) {
        until(() -> {
            layout(shop);
            return find(shop, TextView.class, name) != null;
        });
        tapRow(shop, name);
    }

    /** Taps the list row (of any RecyclerView under root) that shows the text, as a finger would. */
    private void tapRow(View root, String text) {
        until(() -> {
            layout(root);
            return find(root, TextView.class, text) != null;
        });
        TextView label = find(root, TextView.class, text);
        View row = label;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        if (row.hasOnClickListeners()) {
            click(row);
        } else {
            tap(list, row);
        }
    }

    private void tap(RecyclerView list, String text) {
        until(() -> {
            layout(list);
            return find(list, TextView.class, text) != null;
        });
        tapRow(list, text);
    }

    private void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        idle();
    }

    /** The pay button at the foot of the pay ways. */
    private static View payButton(View root) {
        layout(root);
        if (root.getClass() == android.widget.Button.class) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = payButton(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown popup window's content that shows the text. */
    private View popup(String text) {
        View[] found = new View[1];
        until(() -> {
            android.widget.PopupWindow window = shadowOf(app).getLatestPopupWindow();
            if (window != null && window.isShowing() && find(window.getContentView(), TextView.class, text) != null) {
                found[0] = window.getContentView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Intent nextStartedUntil(android.content.Context context) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = context instanceof Activity ? shadowOf((Activity) context).getNextStartedActivity()
                : shadowOf((Application) context).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the looper for a while of real time (answers that come on other threads). */
    private static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- the amount input ----

    /** A count with more digits than an int holds is cut to nine as it is typed; the shop takes that count. */
    @Test
    public void customAmountTooLongForAnIntIsCutToNineDigits() {
        String[] her = person("她", 2);
        loggedIn(500);
        GiftShopDialog shop = giftShop(profile(her[1]));
        View root = shop.getView();
        tapGift(root, "爱心");
        click(root.findViewById(R.id.btn_num));
        tapRow(dialog(shop.getActivity(), "其他数量").getView(), "其他数量");
        GiftNumInputDialog input = (GiftNumInputDialog) dialogOf(shop.getActivity(), GiftNumInputDialog.class);
        ((EditText) input.getView().findViewById(R.id.et_num)).setText("99999999999");
        click(input.getView().findViewById(R.id.btn_ok));
        assertEquals("999999999", ((TextView) root.findViewById(R.id.btn_num)).getText().toString());
    }
}
