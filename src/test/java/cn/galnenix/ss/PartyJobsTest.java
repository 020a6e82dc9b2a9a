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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.PartybmActivity;
import cn.galnenix.ss.module.lug.PartyActivity;
import cn.galnenix.ss.module.lug.PartyDetailsActivity;
import cn.galnenix.ss.module.lug.PostingGatheringsActivity;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.LugModel;
import com.dalretec.modellib.net.ApiError;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pingan.baselibs.base.ActivityStack;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/**
 * The party jobs from the mine page's party entry, with the owners and applicants as
 * accounts made through the server's own sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyJobsTest {

    private static int nextPhone = 1000;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.startServer();
        UserBiz.logout();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        TestAccounts.endProcess();
    }

    @Test
    public void partiesListByTabAndCity() {
        String host = account("东道主", 2);
        logIn(host);
        party("周末烧烤", "上海市");
        String me = account("小王", 1);
        logIn(me);

        PartyActivity parties = openParties();
        RecyclerView all = list(parties, 0);
        until(() -> rows(all) == 1);
        layout(all);
        assertNotNull(find(all, TextView.class, "周末烧烤"));
        assertNotNull(find(all, TextView.class, "上海市"));

        // The city filter: a city with no party empties the list.
        click(parties.findViewById(R.id.choose_city_tv));
        click(MainLooper.inDialog("确定"));
        TextView city = parties.findViewById(R.id.choose_city_tv);
        assertFalse("上海市".equals(city.getText().toString()));
        until(() -> rows(all) == 0);

        // "My parties" holds only one's own.
        ((androidx.viewpager.widget.ViewPager) parties.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        RecyclerView mine = list(parties, 1);
        idle();
        assertEquals(0, rows(mine));
    }

    @Test
    public void postAPartyWithItsPickersAndCover() throws Exception {
        logIn(account("发起人", 2));
        PartyActivity parties = openParties();
        click(parties.findViewById(R.id.btn_send));
        Intent publish = nextStarted(PostingGatheringsActivity.class);
        PostingGatheringsActivity post = Robolectric.buildActivity(PostingGatheringsActivity.class, publish).setup().get();

        // Checks in the code's order.
        click(post.findViewById(R.id.send_party));
        assertTrue(toasted("请先阅读并同意免责声明"));
        click(post.findViewById(R.id.agreement_ll));
        click(post.findViewById(R.id.send_party));
        assertTrue(toasted("聚会开始时间不能为空哦"));

        // Title, address and time through their screens and pickers.
        click(post.findViewById(R.id.set_title_ll));
        Activity titleScreen = Robolectric.buildActivity(cn.galnenix.ss.module.lug.SetTitleJuhuiActivity.class,
                nextStarted(cn.galnenix.ss.module.lug.SetTitleJuhuiActivity.class)).setup().get();
        ((EditText) titleScreen.findViewById(R.id.set_title)).setText("读书会");
        click(find(titleScreen.getWindow().getDecorView(), TextView.class, "保存"));
        returnResult(post, titleScreen);

        click(post.findViewById(R.id.laybel_ll));
        Activity labels = Robolectric.buildActivity(cn.galnenix.ss.ui.activity.UserDaziLabelActivity.class,
                nextStarted(cn.galnenix.ss.ui.activity.UserDaziLabelActivity.class)).setup().get();
        RecyclerView labelList = labels.findViewById(R.id.label_rv);
        until(() -> rows(labelList) > 0);
        layout(labelList);
        String label = ((TextView) labelList.getChildAt(0).findViewById(R.id.label_tv)).getText().toString();
        click(labelList.getChildAt(0));
        click(find(labels.getWindow().getDecorView(), TextView.class, "保存"));
        returnResult(post, labels);
        assertEquals("设置成功", ((TextView) post.findViewById(R.id.laybel_text)).getText().toString());

        click(post.findViewById(R.id.ju_hui_city_ll));
        Activity addressScreen = Robolectric.buildActivity(cn.galnenix.ss.module.lug.SetAddressJuHuiActivity.class,
                nextStarted(cn.galnenix.ss.module.lug.SetAddressJuHuiActivity.class)).setup().get();
        click(find(addressScreen.getWindow().getDecorView(), TextView.class, "保存"));
        assertTrue(toasted("城市和详细地址不能为空哦"));
        click(addressScreen.findViewById(R.id.set_city));
        click(MainLooper.inDialog("确定"));
        ((EditText) addressScreen.findViewById(R.id.set_address)).setText("中山路1号");
        click(find(addressScreen.getWindow().getDecorView(), TextView.class, "保存"));
        returnResult(post, addressScreen);
        String city = ((TextView) post.findViewById(R.id.address_text)).getText().toString();
        assertTrue(city.endsWith("中山路1号"));

        click(post.findViewById(R.id.ju_hui_time));
        click(MainLooper.inDialog("确定"));
        click(MainLooper.inDialog("确定"));

        // The cover: the picker's compressed file goes up as uploadparty "fm".
        click(post.findViewById(R.id.fm_ll));
        Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        File file = File.createTempFile("cover", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        until(() -> toasted("上传成功")); // uploadparty's answer: the cover is up

        click(post.findViewById(R.id.send_party));
        android.app.DialogFragment dialog = (android.app.DialogFragment) post.getFragmentManager().findFragmentByTag("gift");
        assertNotNull(dialog);
        click(dialog.getView().findViewById(R.id.fabu_tv));
        until(post::isFinishing);
        assertTrue(toasted("发布成功"));

        Store.Party made = server.store().party("1");
        assertEquals("读书会", made.title);
        assertEquals("中山路1号", made.address);
        assertEquals(label, made.tags);
        assertTrue(server.store().file(made.cover).bytes.length == 5);
        assertEquals("10", made.gift.get("price").getAsString());
        // The new party is on "my parties".
        RecyclerView mine = list(openParties(), 1);
        until(() -> rows(mine) == 1);
        layout(mine);
        assertNotNull(find(mine, TextView.class, "读书会"));
    }

    @Test
    public void detailThenSignUpOnceFromTheList() {
        String host = account("主人", 2);
        logIn(host);
        String id = party("爬山", "上海市");
        String guest = account("访客", 1);
        logIn(guest);

        PartyDetailsActivity detail = openDetail(openParties(), 0);
        TextView button = detail.findViewById(R.id.bm_tv);
        until(() -> "报名聚会".contentEquals(button.getText()));
        assertEquals("爬山", ((TextView) detail.findViewById(R.id.party_title)).getText().toString());
        assertEquals("主人", ((TextView) detail.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("0人", ((TextView) detail.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.bm_rv).getVisibility());

        click(button);
        PartybmActivity form = Robolectric.buildActivity(PartybmActivity.class, nextStarted(PartybmActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.party_content)).setText("带零食");
        click(form.findViewById(R.id.call_switch));
        click(form.findViewById(R.id.tv_bm));
        assertTrue(((TextView) MainLooper.inDialog(R.id.tv_time)).getText().toString().startsWith("2030"));
        assertTrue(((TextView) MainLooper.inDialog(R.id.tv_address)).getText().toString().contains("人民广场"));
        click(MainLooper.inDialog(R.id.tv_qr));
        until(form::isFinishing);
        assertTrue(toasted("报名成功，等待发起人审核"));
        Store.Enrollment enrollment = server.store().enrollmentOf(id, server.store().accountByPhone(guest).userid);
        assertEquals("带零食", enrollment.message);
        assertEquals(1, enrollment.call);
        returnResult(detail, form);
        assertEquals("1人", ((TextView) detail.findViewById(R.id.tv_count)).getText().toString());

        // The same detail screen now offers to cancel the enrolment, not a second one.
        assertEquals("取消报名", button.getText().toString());
        click(button);
        assertNotNull(MainLooper.lastDialog(cn.galnenix.ss.dialog.CancelPartyDialog.class));
    }

    @Test
    public void cancelEnrolmentAndWithdrawOwnParty() {
        String host = account("组织者", 2);
        logIn(host);
        String id = party("看电影", "上海市");
        String guest = account("观众", 1);
        logIn(guest);
        await(NearbyBiz.bmParty(id, 0, 0, 0, ""));

        PartyDetailsActivity detail = openDetail(openParties(), 0);
        TextView button = detail.findViewById(R.id.bm_tv);
        until(() -> "取消报名".contentEquals(button.getText()));
        click(button);
        click(MainLooper.inDialog(R.id.tv_qr));
        until(detail::isFinishing);
        assertEquals(null, server.store().enrollmentOf(id, server.store().accountByPhone(guest).userid));

        logIn(host);
        PartyActivity parties = openParties();
        PartyDetailsActivity own = openDetail(parties, 1);
        TextView withdraw = own.findViewById(R.id.bm_tv);
        until(() -> "取消聚会".contentEquals(withdraw.getText()));
        click(withdraw);
        click(MainLooper.inDialog(R.id.tv_qr));
        until(own::isFinishing);
        assertTrue(toasted("聚会已取消"));
        assertTrue(server.store().party(id).cancelled);
        // The list screen refreshes "my parties" on the detail's result.
        returnResult(parties, own);
        RecyclerView mine = list(parties, 1);
        until(() -> rows(mine) == 0);
    }

    @Test
    public void ownerApprovesAnApplicant() {
        String host = account("审核人", 2);
        logIn(host);
        String id = party("桌游", "上海市");
        logIn(account("申请人", 1));
        await(NearbyBiz.bmParty(id, 0, 0, 0, "你好"));

        logIn(host);
        PartyDetailsActivity own = openDetail(openParties(), 1);
        RecyclerView applicants = own.findViewById(R.id.bm_rv);
        until(() -> rows(applicants) == 1);
        layout(applicants);
        assertNotNull(find(applicants, TextView.class, "申请人"));
        click(applicants.findViewById(R.id.ok_text));
        until(() -> toasted("已同意"));
        layout(applicants);
        assertNotNull(find(applicants, TextView.class, "已同意"));
        assertEquals("1", server.store().enrollment("1").isAgree);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void serverRefusesWhatTheRulesForbid() {
        String host = account("规则", 2);
        logIn(host);
        String id = party("只限女生", "上海市");
        // Own party, bad times, a missing gift.
        assertRefused(NearbyBiz.bmParty(id, 0, 0, 0, "").test(), "不能报名自己发布的聚会哦");
        assertRefused(NearbyBiz.createParty("t", "", "", 3, "", "2030-1-2 10:0", "2030-1-1 10:0", "上海市", "路", "",
                0, 0, 1, 0, 1).test(), "聚会结束时间不能早于开始时间哦");
        assertRefused(NearbyBiz.createParty("t", "", "", 3, "", "2030-1-1 10:0", "2030-1-2 10:0", "上海市", "", "",
                0, 0, 1, 0, 1).test(), "聚会地点不能为空哦");
        assertRefused(NearbyBiz.createParty("t", "", "", 3, "", "2030-1-1 10:0", "2030-1-2 10:0", "上海市", "路", "",
                0, 0, 1, 0, 99).test(), "请选择聚会奖励");
        server.store().party(id).genderLimit = 2;

        String man = account("男士", 1);
        logIn(man);
        assertRefused(NearbyBiz.bmParty(id, 0, 0, 0, "").test(), "该聚会只允许女生参加哦");
        assertRefused(NearbyBiz.cancelParty(id).test(), "只有发起人可以取消聚会");
        assertRefused(NearbyBiz.cancelEnroll(id).test(), "你还没有报名这个聚会");

        // Full, and only the owner verifies, once.
        server.store().party(id).genderLimit = 0;
        server.store().party(id).people = 1;
        await(NearbyBiz.bmParty(id, 0, 0, 0, ""));
        assertRefused(NearbyBiz.verifyParty("1", "1").test(), "只有发起人可以审核报名");
        logIn(account("迟到者", 2));
        assertRefused(NearbyBiz.bmParty(id, 0, 0, 0, "").test(), "聚会人数已满");
        logIn(host);
        await(NearbyBiz.verifyParty("1", "2"));
        assertRefused(NearbyBiz.verifyParty("1", "1").test(), "该报名已审核过了");

        // Pages of the list: newest first, from the offset, the region a part of the city.
        party("第二场", "北京市");
        party("第三场", "北京市");
        List<LugModel> page = await(NearbyBiz.getLugListFromNet(1, 1, "", "my_party").singleOrError());
        assertEquals("第二场", page.get(0).party_title);
        assertEquals(2, await(NearbyBiz.getLugListFromNet(0, 40, "北京", "my_party").singleOrError()).size());
    }

    // ---- helpers ----

    /** Logged in, with the user's own info stored, as the login screens leave the app. */
    private static void logIn(String phone) {
        await(UserBiz.getMyUserInfo(TestAccounts.logIn(phone).realmGet$userid()));
    }

    private String account(String nickname, int gender) {
        String phone = "13116" + String.format("%06d", nextPhone++);
        TestAccounts.signUp(server, phone, nickname, gender);
        return phone;
    }

    /** A party by the logged-in account, through the app's createParty; its id. */
    private String party(String title, String city) {
        await(NearbyBiz.createParty(title, "", "", 5, "户外,美食", "2030-5-1 10:0", "2030-5-1 18:0", city, "人民广场",
                "一起玩", 0, 0, 1, 0, 1));
        String id = null;
        synchronized (server.store()) {
            for (int i = 1; server.store().party(String.valueOf(i)) != null; i++) {
                id = String.valueOf(i);
            }
        }
        return id;
    }

    /** The mine tab's party entry, as a user taps it. */
    private PartyActivity openParties() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_MINE)).setup().get();
        idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_MINE);
        click(mine.getView().findViewById(R.id.party_ll));
        return Robolectric.buildActivity(PartyActivity.class, nextStarted(PartyActivity.class)).setup().get();
    }

    private RecyclerView list(PartyActivity parties, int page) {
        androidx.viewpager.widget.ViewPager pager = parties.findViewById(R.id.viewPager);
        pager.setCurrentItem(page, false);
        idle();
        Fragment fragment = parties.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.rv_list);
    }

    private PartyDetailsActivity openDetail(PartyActivity parties, int page) {
        RecyclerView rows = list(parties, page);
        until(() -> rows(rows) > 0);
        layout(rows);
        click(rows.getChildAt(0));
        return Robolectric.buildActivity(PartyDetailsActivity.class, nextStarted(PartyDetailsActivity.class)).setup().get();
    }

    private static Intent nextStarted(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("not started: " + type.getSimpleName(), next);
        return next;
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, com.pingan.baselibs.R.id.toast_text);
    }

    private static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void assertRefused(TestObserver<?> observer, String message) {
        until(observer::isTerminated);
        observer.assertError(e -> e instanceof ApiError && message.equals(e.getMessage()));
    }
}
