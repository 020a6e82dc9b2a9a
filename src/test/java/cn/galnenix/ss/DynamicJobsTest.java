package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.layout;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.blogs.BlogActivityList;
import cn.galnenix.ss.module.blogs.BlogDetailActivity;
import cn.galnenix.ss.module.blogs.BlogListFragment;
import cn.galnenix.ss.module.blogs.BlogMineActivity;
import cn.galnenix.ss.module.blogs.BlogNewsActivity;
import cn.galnenix.ss.module.blogs.FriendBlogView;
import cn.galnenix.ss.module.dynamic.DynamicDetailActivity;
import cn.galnenix.ss.module.dynamic.PostImgDynamicActivity;
import cn.galnenix.ss.module.dynamic.PostVideoDynamicActivity;
import cn.galnenix.ss.module.home.FriendDetailsActivity;
import cn.galnenix.ss.module.mine.recordvideo.VideoRecordActivity;
import cn.galnenix.ss.ui.activity.UserBlogActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.ApiError;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.BlogChatMsg;
import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pingan.baselibs.base.ActivityStack;

import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.observers.TestObserver;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import server.Refusal;
import server.Store;

/**
 * The dynamic jobs and a user's posts from the main screen's dynamic tab, with the
 * authors as accounts made through the server's own sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {

    private static int nextPhone = 1000;
    private ApiServer server;
    /** The main screen's dynamic tab (BlogFragment) that feed() opened. */
    private Fragment blogTab;

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.startServer();
        UserBiz.logout();
        // A fresh phone: no one has seen the daily flower popup yet (user ids repeat per server).
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(UserFlower.class));
        realm.close();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        server.stop();
        TestAccounts.endProcess();
    }

    @Test
    public void feedByTabWithTopics() {
        logIn(account("作者", 2));
        await(NearbyBiz.dynamicAdd("今天#晒美食#了", "", "", 0));
        logIn(account("读者", 1));

        BlogListFragment square = feed();
        RecyclerView list = square.getView().findViewById(R.id.rv_list);
        until(() -> rows(list) == 1);
        layout(list);
        assertNotNull(find(list, TextView.class, "今天#晒美食#了"));
        assertNotNull(find(list, TextView.class, "作者"));
        // The topic header from getHomeBlogTags.
        until(() -> {
            layout(list);
            return find(list, TextView.class, "#晒美食") != null;
        });
        View tabs = blogTab.getView().findViewById(R.id.tabLayout);
        assertNotNull(find(tabs, TextView.class, "广场"));
        assertNotNull(find(tabs, TextView.class, "关注"));
    }

    @Test
    public void likeFlowerChatAndDeleteOwn() {
        String author = account("花主", 2);
        logIn(author);
        await(NearbyBiz.dynamicAdd("看海", "", "", 0));
        String fan = account("粉丝", 1);
        logIn(fan);
        await(NearbyBiz.dynamicAdd("我的帖子", "", "", 0));

        BlogListFragment square = feed();
        RecyclerView list = square.getView().findViewById(R.id.rv_list);
        SwipeRefreshLayout refresh = square.getView().findViewById(R.id.refreshLayout);
        until(() -> rows(list) == 2);
        View other = row(list, 1);
        click(other.findViewById(R.id.tv_praise));
        until(() -> "1".contentEquals(((TextView) row(list, 1).findViewById(R.id.tv_praise)).getText()));
        assertEquals(1, server.store().blog("1").praisedBy.size());

        // The daily popup, then the flower (once no reload of the list is under way).
        until(() -> !refresh.isRefreshing());
        click(row(list, 1).findViewById(R.id.flower_ll));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.sure_btn));
        until(() -> server.store().blog("1").flowers == 1);
        // The row shows the server's new count.
        until(() -> "1".contentEquals(((TextView) row(list, 1).findViewById(R.id.tv_flower_num)).getText()));

        // Chat opens the author's session.
        click(row(list, 1).findViewById(R.id.btn_chat));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(server.store().accountByPhone(author).userid, chat.getStringExtra("account"));

        // Own post: delete after the confirmation.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_delete).getVisibility());
        click(row(list, 0).findViewById(R.id.tv_delete));
        click(MainLooper.inDialog("确定"));
        until(() -> server.store().blog("2") == null);
        until(() -> rows(list) == 1);
    }

    @Test
    public void openAPostAndComment() {
        logIn(account("楼主", 2));
        await(NearbyBiz.dynamicAdd("求推荐书", "", "", 0));
        logIn(account("评论者", 1));

        BlogListFragment square = feed();
        RecyclerView list = square.getView().findViewById(R.id.rv_list);
        until(() -> rows(list) == 1);
        click(row(list, 0));
        BlogDetailActivity detail = started(square.getActivity(), BlogDetailActivity.class);
        assertNotNull(find(detail.getWindow().getDecorView(), TextView.class, "求推荐书"));

        // The first page of comments (none) has come, as before a user writes one.
        until(() -> (int) ReflectionHelpers.getField(detail, "mOffset") == 40);
        click(detail.findViewById(R.id.tv_comment));
        EditText input = detail.findViewById(R.id.et_comment);
        // An empty comment is not sent.
        click(detail.findViewById(R.id.tv_send));
        assertEquals(0, server.store().blog("1").comments.size());
        input.setText("三体");
        click(detail.findViewById(R.id.tv_send));
        until(() -> toasted("评论成功，等待后台审核"));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        until(() -> rows(comments) == 1);
        layout(comments);
        assertNotNull(find(comments, TextView.class, "三体"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("三体", server.store().blog("1").comments.get(0).content);
    }

    @Test
    public void myPostsAndTheNewsOnThem() throws Exception {
        LoginInfo other = TestAccounts.signUp(server, "13716" + String.format("%06d", nextPhone++), "路人", 1);
        logIn(account("我", 2));
        await(NearbyBiz.dynamicAdd("我的第一条", "", "", 0));

        // Another phone likes and comments on my post: the dynamic tab's news strip tells me.
        BlogListFragment square = feed();
        fromPhone(other, "nearby/dynamicPraise", "blogid", "1");
        fromPhone(other, "nearby/addBlogComments", "blogid", "1", "content", "好");
        TextView tip = blogTab.getView().findViewById(R.id.tv_tips);
        until(() -> "路人评论了你的动态".contentEquals(tip.getText()));
        click(blogTab.getView().findViewById(R.id.ll_news_tips));
        BlogNewsActivity news = started(square.getActivity(), BlogNewsActivity.class);
        RecyclerView rows = news.findViewById(R.id.rv_list);
        until(() -> rows(rows) == 2);
        layout(rows);
        assertNotNull(find(rows, TextView.class, "用户 " + other.realmGet$userid() + " 与你的动态有了互动"));

        // My posts, and the news again from their title button.
        click(blogTab.getView().findViewById(R.id.btn_mine));
        BlogMineActivity mine = started(square.getActivity(), BlogMineActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        until(() -> rows(list) == 1);
        layout(list);
        assertNotNull(find(list, TextView.class, "我的第一条"));
        click(mine.findViewById(R.id.iv_title_right));
        RecyclerView again = started(mine, BlogNewsActivity.class).findViewById(R.id.rv_list);
        until(() -> rows(again) == 2);
    }

    @Test
    public void aTopicsPosts() {
        logIn(account("旅人", 2));
        await(NearbyBiz.dynamicAdd("#周末去哪儿# 爬山", "", "", 0));
        await(NearbyBiz.dynamicAdd("随便写写", "", "", 0));
        logIn(account("游客", 1));

        BlogListFragment square = feed();
        RecyclerView list = square.getView().findViewById(R.id.rv_list);
        until(() -> rows(list) == 2);
        until(() -> {
            layout(list);
            return find(list, TextView.class, "#周末去哪儿") != null;
        });
        click((View) find(list, TextView.class, "#周末去哪儿").getParent());
        BlogActivityList topic = started(square.getActivity(), BlogActivityList.class);
        RecyclerView posts = topic.findViewById(R.id.rv_list);
        until(() -> rows(posts) == 1);
        assertNotNull(find(posts, TextView.class, "#周末去哪儿# 爬山"));
    }

    @Test
    public void postTextWithPictures() throws Exception {
        logIn(account("摄影师", 2));
        BlogListFragment square = feed();
        click(ReflectionHelpers.getField(blogTab, "btn_send"));
        PostImgDynamicActivity post = started(square.getActivity(), PostImgDynamicActivity.class);
        click(post.findViewById(R.id.tv_send));
        assertTrue(toasted("请输入动态内容"));

        // The add tile opens the recorder, whose picker hands back two pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView tiles = post.findViewById(R.id.rv_pic);
        layout(tiles);
        click(tiles.getChildAt(0).findViewById(R.id.iv_picture));
        Intent toRecorder = shadowOf(post).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, toRecorder).setup().get();
        click(recorder.findViewById(R.id.btn_camera_beauty));
        click(MainLooper.inDialog("图片"));
        Intent toPicker = shadowOf(recorder).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(picture("one"));
        picked.add(picture("two"));
        shadowOf(recorder).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        assertTrue(recorder.isFinishing());
        shadowOf(post).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(3, tiles.getAdapter().getItemCount());
        ((EditText) post.findViewById(R.id.et_content)).setText("日落");
        ReflectionHelpers.setField(post, "lastClickTime", 0L);
        click(post.findViewById(R.id.tv_send));
        until(post::isFinishing);
        assertTrue(toasted("发布成功，等待后台审核"));
        Store.Blog blog = server.store().blog("1");
        assertEquals("日落", blog.content);
        assertEquals(2, blog.pictures.size());
        assertNotNull(server.store().file(blog.pictures.get(1)));

        RecyclerView list = feed().getView().findViewById(R.id.rv_list);
        until(() -> rows(list) == 1);
        assertNotNull(find(list, TextView.class, "日落"));
    }

    @Test
    public void postAPickedVideoFromItsPreview() throws Exception {
        TestAccounts.logIn(account("导演", 2));
        File video = video();
        PostVideoDynamicActivity preview = videoPreview(video);
        // Touching the caption lifts its bar above the keyboard; the next layout pass drops it back.
        EditText caption = preview.findViewById(R.id.edit_text);
        singleTap(caption);
        layout(preview.getWindow().getDecorView());
        caption.setText("片段");
        click(preview.findViewById(R.id.iv_check)); // public
        click(preview.findViewById(R.id.btn_send));
        until(preview::isFinishing);
        assertTrue(toasted("发布成功，等待后台审核"));
        Store.Blog blog = server.store().blog("1");
        assertEquals("片段", blog.content);
        assertEquals(8, server.store().file(blog.video).bytes.length);
        assertEquals(1, blog.pictures.size());
        assertEquals(1, blog.isPublic);
        // The picked file is the user's, so it stays.
        assertTrue(video.exists());
    }

    @Test
    public void fullScreenViewerUnlocksAPaidVideo() throws Exception {
        logIn(account("博主", 2));
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        String video = await(NearbyBiz.blogsUpload(clip.getPath()));
        await(NearbyBiz.dynamicAdd("付费视频", await(NearbyBiz.blogsUpload(clip.getPath())), video, 0));
        String viewer = account("看客", 1);
        logIn(viewer);

        // From the feed, the author's profile, its posts page, the post.
        BlogListFragment square = feed();
        RecyclerView list = square.getView().findViewById(R.id.rv_list);
        until(() -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.iv_head));
        FriendDetailsActivity profile = started(square.getActivity(), FriendDetailsActivity.class);
        FriendBlogView posts = ReflectionHelpers.getField(profile, "blogView");
        RecyclerView rows = (RecyclerView) posts.getChildAt(0);
        until(() -> rows(rows) == 1);
        // The posts page, as a user swipes to it.
        ((ViewPager) profile.findViewById(R.id.vp_content)).setCurrentItem(3, false);
        idle();
        click(rows.getChildAt(0));
        DynamicDetailActivity detail = started(profile, DynamicDetailActivity.class);
        RecyclerView pages = detail.findViewById(R.id.recyclerView);
        layout(pages);
        assertNotNull(find(pages, TextView.class, "付费视频"));

        // A single tap on the locked video asks to unlock; no coins opens the charge path.
        singleTap(pages.findViewById(R.id.video_double_tap));
        click(MainLooper.inDialog("确定"));
        until(() -> toasted("金币不足，请先充值"));
        synchronized (server.store()) {
            server.store().accountByPhone(viewer).gold = 20;
        }
        // The player of Robolectric's host plays a source it is told about.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        singleTap(pages.findViewById(R.id.video_double_tap));
        click(MainLooper.inDialog("确定"));
        until(() -> toasted("解锁成功"));
        assertEquals(0, server.store().accountByPhone(viewer).gold);
        assertEquals(0, ((cn.galnenix.ss.module.dynamic.adapter.DynamicDetailAdapter) pages.getAdapter())
                .getData().get(0).locked);
    }

    @Test
    public void aSharedPostOpensItsAuthorsPosts() {
        String author = account("分享者", 2);
        logIn(author);
        await(NearbyBiz.dynamicAdd("春游照片", "", "", 0));
        String authorId = server.store().accountByPhone(author).userid;
        String me = account("收件人", 1);
        logIn(me);

        // The author's phone shares the post into a chat with me.
        LocalClient phone = NIMClient.newClient(authorId);
        BlogChatMsg shared = new BlogChatMsg();
        shared.userid = authorId;
        shared.username = "分享者";
        shared.description = "春游照片";
        phone.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(
                server.store().accountByPhone(me).userid, SessionTypeEnum.P2P, "[动态]", shared), false);
        idle();

        // The chat with the author, opened from the author's post, shows the shared post.
        BlogListFragment square = feed();
        RecyclerView list = square.getView().findViewById(R.id.rv_list);
        until(() -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.btn_chat));
        P2PMessageActivity chat = started(square.getActivity(), P2PMessageActivity.class);
        View card = find(chat.getWindow().getDecorView(), TextView.class, "春游照片");
        while (card.getId() != R.id.root) {
            card = (View) card.getParent();
        }
        click(card);
        UserBlogActivity posts = started(chat, UserBlogActivity.class);
        assertNotNull(find(posts.getWindow().getDecorView(), TextView.class, "分享者的动态"));
        RecyclerView rows = posts.findViewById(R.id.rv_dynamic);
        until(() -> rows(rows) == 1);
        click(row(rows, 0).findViewById(R.id.tv_praise));
        until(() -> "1".contentEquals(((TextView) row(rows, 0).findViewById(R.id.tv_praise)).getText()));
        assertEquals(1, server.store().blog("1").praisedBy.size());
        click(row(rows, 0));
        BlogDetailActivity detail = started(posts, BlogDetailActivity.class);
        assertNotNull(find(detail.getWindow().getDecorView(), TextView.class, "春游照片"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void serverChecksPostsAndOwnership() throws Exception {
        logIn(account("检查", 2));
        assertRefused(NearbyBiz.dynamicAdd("", "", "", 0).test(), "请输入动态内容");
        assertRefused(NearbyBiz.dynamicAdd("x", "http://127.0.0.1:1/files/none.jpg", "", 0).test(), "图片不存在，请重新上传");
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        String video = await(NearbyBiz.blogsUpload(file.getPath()));
        assertRefused(NearbyBiz.dynamicAdd("x", "", video, 0).test(), "视频上传异常，请重新选择视频上传");
        String cover = await(NearbyBiz.blogsUpload(file.getPath()));
        await(NearbyBiz.dynamicAdd("私密视频", cover, video, 0));
        await(NearbyBiz.dynamicPraise("1"));
        assertRefused(NearbyBiz.dynamicPraise("1").test(), "你已经赞过了");

        // Another user: no deleting, a locked video until paid for; too few coins is the app's 501.
        String other = account("旁观", 1);
        logIn(other);
        assertRefused(NearbyBiz.dynamicDelete("1").test(), "只能删除自己的动态");
        assertEquals(1, await(NearbyBiz.dynamicDetail("1")).blog.locked);
        TestObserver<?> poor = NearbyBiz.dynamicUnLock("1").test();
        until(poor::isTerminated);
        poor.assertError(e -> e instanceof ApiError && ((ApiError) e).getCode() == 501);
        synchronized (server.store()) {
            server.store().accountByPhone(other).gold = 25;
        }
        assertEquals(0, await(NearbyBiz.dynamicUnLock("1")).blog.locked);
        assertEquals(5, server.store().accountByPhone(other).gold);
        assertRefused(NearbyBiz.addBlogComments("1", "", " ").test(), "评论内容不能为空");
        assertRefused(NearbyBiz.addBlogComments("1", "nope", "hi").test(), "回复的评论不存在");

        // Pages: newest first, from the offset, at most the limit; "myblog" only one's own.
        await(NearbyBiz.dynamicAdd("第二条", "", "", 0));
        await(NearbyBiz.dynamicAdd("第三条", "", "", 0));
        List<DynamicModel> page = await(NearbyBiz.getDynamicListFromNet("square", 1, 2).singleOrError()).dynamicList;
        assertEquals("第二条", page.get(0).description);
        assertEquals("私密视频", page.get(1).description);
        assertEquals(2, await(NearbyBiz.getDynamicListFromNet("myblog", 0, 40).singleOrError()).dynamicList.size());
    }

    // ---- helpers ----

    /** Logged in, with the user's own info stored, as the login screens leave the app. */
    private static void logIn(String phone) {
        await(GlobalBiz.init());
        await(UserBiz.getMyUserInfo(TestAccounts.logIn(phone).realmGet$userid()));
    }

    private String account(String nickname, int gender) {
        String phone = "13716" + String.format("%06d", nextPhone++);
        TestAccounts.signUp(server, phone, nickname, gender);
        return phone;
    }

    /** The dynamic tab's first page ("square"), as a user opens it. */
    private BlogListFragment feed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_DYNAMIC)).setup().get();
        idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_DYNAMIC);
        blogTab = tab;
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        idle();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof BlogListFragment) {
                // The list has loaded, as a user sees it before tapping.
                SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
                until(() -> !refresh.isRefreshing());
                return (BlogListFragment) page;
            }
        }
        throw new AssertionError("no post list on the dynamic tab");
    }

    /** A tap, past the fast-click guards the feed screens keep. */
    private static void click(View view) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        MainLooper.click(view);
    }

    /** A request from another account's phone, with that account's session, straight to the server. */
    private void fromPhone(LoginInfo who, String method, String... fields) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server.address()
                + ApiServer.API_PATH + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("UID", who.realmGet$userid());
        connection.setRequestProperty("TOKEN", who.realmGet$token());
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(answer, 0, JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt());
        }
    }

    /** A tap the viewer's gesture detector confirms as single (no second tap follows). */
    private static void singleTap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The row of the post at the data index, laid out. */
    private static View row(RecyclerView list, int index) {
        layout(list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount());
        assertNotNull(holder);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A started(Activity from, Class<A> type) {
        Intent[] next = new Intent[1];
        until(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && type.getName().equals(next[0].getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static LocalMedia picture(String name) throws Exception {
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) name.charAt(0)});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setMimeType("image/jpeg");
        return media;
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, com.pingan.baselibs.R.id.toast_text);
    }

    private static void assertRefused(TestObserver<?> observer, String message) {
        until(observer::isTerminated);
        observer.assertError(e -> e instanceof ApiError && message.equals(e.getMessage()));
    }

    // ---- the post screens, on what a user does there ----

    @Test
    public void aFailedCoverUploadRetriesTheCover() throws Exception {
        TestAccounts.logIn(account("剪辑", 2));
        ApiServer.Method upload = ReflectionHelpers.<Map<String, ApiServer.Method>>getField(server, "methods").get("nearby/blogsUpload");
        AtomicBoolean failed = new AtomicBoolean();
        server.on("nearby/blogsUpload", call -> {
            // The cover's first upload fails, as on a dropped connection.
            if (call.files().get(0).name.endsWith(".jpg") && failed.compareAndSet(false, true)) {
                throw new Refusal(Refusal.BAD_UPLOAD, "文件上传失败，请重新选择");
            }
            return upload.run(call);
        });
        PostVideoDynamicActivity preview = videoPreview(video());
        click(preview.findViewById(R.id.btn_send));
        until(() -> MainLooper.inDialog("文件上传失败，是否重试？") != null);
        click(MainLooper.inDialog("确定"));
        until(preview::isFinishing);
        Store.Blog blog = server.store().blog("1");
        assertEquals(8, server.store().file(blog.video).bytes.length);
        assertEquals(1, blog.pictures.size());
    }

    @Test
    public void leavingDuringTheVideoUploadOffersNoRetryWhenItFails() throws Exception {
        TestAccounts.logIn(account("剪辑", 2));
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        server.on("nearby/blogsUpload", call -> {
            sent.countDown();
            try {
                left.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            throw new Refusal(Refusal.BAD_UPLOAD, "文件上传失败，请重新选择");
        });
        PostVideoDynamicActivity preview = videoPreview(video());
        click(preview.findViewById(R.id.btn_send));
        until(() -> sent.getCount() == 0);
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(MainLooper.inDialog("确定"));
        assertTrue(preview.isFinishing());
        left.countDown();
        until(() -> preview.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertNull(MainLooper.inDialog("文件上传失败，是否重试？"));
    }

    /** A small video file, as the picker hands it back. */
    private static File video() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return video;
    }

    /** The post screen from the dynamic tab, with the video picked through the recorder's picker. */
    private PostImgDynamicActivity postWithAPickedVideo(File video) {
        BlogListFragment square = feed();
        click(ReflectionHelpers.getField(blogTab, "btn_send"));
        PostImgDynamicActivity post = started(square.getActivity(), PostImgDynamicActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView tiles = post.findViewById(R.id.rv_pic);
        layout(tiles);
        click(tiles.getChildAt(0).findViewById(R.id.iv_picture));
        Intent toRecorder = shadowOf(post).getNextStartedActivityForResult().intent;
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class, toRecorder).setup().get();
        click(recorder.findViewById(R.id.btn_camera_beauty));
        ReflectionHelpers.setStaticField(com.pingan.baselibs.utils.DoubleClickUtil.class, "lastClickTime", 0L);
        click(MainLooper.inDialog("视频(最长不能超过30秒)"));
        Intent toPicker = shadowOf(recorder).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(video.getPath());
        media.setMimeType("video/mp4");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(recorder).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        shadowOf(post).receiveResult(toRecorder, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        return post;
    }

    /** The video post screen, opened from the picked video's tile, with the video's first frame. */
    private PostVideoDynamicActivity videoPreview(File video) {
        PostImgDynamicActivity post = postWithAPickedVideo(video);
        RecyclerView tiles = post.findViewById(R.id.rv_pic);
        layout(tiles);
        click(tiles.getChildAt(0));
        PostVideoDynamicActivity preview = started(post, PostVideoDynamicActivity.class);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return preview;
    }
}
