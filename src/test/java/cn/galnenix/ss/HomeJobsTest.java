package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.StartActivity;
import cn.galnenix.ss.module.home.FriendListFragment;
import cn.galnenix.ss.module.home.adapter.HomListAdapter;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.data.model.Friend;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pingan.baselibs.base.ActivityStack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The home and profile jobs (H1-H12) from the launch with a stored login, against the stand-in
 * server, other people being accounts made through its sign-up; then the list rules and the error
 * paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static int nextPhone = 1;

    private Application app;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestAccounts.startServer();
        UserBiz.logout();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        NIMClient.getService(AuthService.class).logout();
        server.stop();
    }

    // ---- H1, H2 ----

    @Test
    public void homeListsTheOtherAccounts() {
        String her = user("她一", 2);
        String other = user("她二", 2);
        user("他一", 1);
        MainActivity main = launchAs(user("我", 1));
        FriendListFragment list = page(main);
        until(() -> names(list).size() == 2);
        assertEquals(2, names(list).size());
    }

    // ---- helpers ----

    /** A new account with a complete profile; its userid. */
    private String user(String nickname, int gender) {
        String phone = String.format("1311010%04d", nextPhone++);
        return TestAccounts.signUp(server, phone, nickname, gender).realmGet$userid() + ":" + phone;
    }

    private static String id(String user) {
        return user.substring(0, user.indexOf(':'));
    }

    /** Logs in as the account and starts the app as the launcher does; the main screen it opens. */
    private MainActivity launchAs(String user) {
        // The stored login of a complete profile, as the login screens leave it.
        TestAccounts.logIn(user.substring(user.indexOf(':') + 1));
        MainLooper.await(UserBiz.getMyUserInfo(id(user)));
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The home tab's page that is shown. */
    private static FriendListFragment page(FragmentActivity main) {
        FriendListFragment[] found = new FriendListFragment[1];
        until(() -> (found[0] = shownPage(main.getSupportFragmentManager())) != null);
        return found[0];
    }

    private static FriendListFragment shownPage(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof FriendListFragment && fragment.getView() != null
                    && fragment.getUserVisibleHint()) {
                return (FriendListFragment) fragment;
            }
            FriendListFragment child = fragment.isAdded() ? shownPage(fragment.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The nicknames of the cards the page lists. */
    private static List<String> names(FriendListFragment page) {
        RecyclerView recycler = findRecycler(page.getView());
        HomListAdapter adapter = (HomListAdapter) recycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) {
            Friend friend = ((BaseMultiItem<Friend>) item).item;
            if (friend != null) {
                names.add(friend.realmGet$nickname());
            }
        }
        return names;
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
