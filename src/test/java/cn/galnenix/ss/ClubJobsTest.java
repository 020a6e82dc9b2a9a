package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.click;
import static cn.galnenix.ss.MainLooper.find;
import static cn.galnenix.ss.MainLooper.idle;
import static cn.galnenix.ss.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.DoubleUtils3;
import com.pingan.baselibs.base.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.club.activity.ClubAvActivity;
import cn.galnenix.ss.module.club.activity.ClubCreateActivity;
import cn.galnenix.ss.module.club.activity.ClubListActivity;
import cn.galnenix.ss.tag.TagNavigator;
import server.ApiServer;
import server.Store;

/**
 * The club jobs (K1-K15) and the room parts they hold (V1-V8), from the app's screens as a user
 * reaches them, against the server stand-in; other people are accounts made through the server's
 * sign-up and, for their phones, second IM clients. Phones 13115xxxxxx.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {

    private static int nextPhone = 1;

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestAccounts.startServer();
        ActivityStack.getInstance().getStack().clear();
    }

    @After
    public void tearDown() {
        UserBiz.logout();
        server.stop();
    }

    // ---- K1, K2 ----

    @Test
    public void clubListOpensFromItsTagAndACreatedClubIsInIt() {
        String me = logIn("阿青");
        ClubListActivity list = open(ClubListActivity.class, () ->
                TagNavigator.openTarget(Robolectric.buildActivity(MainActivity.class).setup().get(), "ss://clublist"));
        // Only the server's public room is listed.
        until(() -> rows(list) == 1);

        click(find(list.getWindow().getDecorView(), TextView.class, "创建俱乐部"));
        ClubCreateActivity create = open(ClubCreateActivity.class, null);
        ((EditText) create.findViewById(R.id.et_name)).setText("周末羽毛球");
        click(create.findViewById(R.id.btn_create));
        ClubAvActivity room = open(ClubAvActivity.class, null);
        assertTrue(create.isFinishing());
        Store.Club club = clubNamed("周末羽毛球");
        assertEquals(me, club.ownerid);
        assertEquals(club.roomid, room.getRoomId());

        ReflectionHelpers.callInstanceMethod(list, "onResume");
        until(() -> rows(list) == 2);
        assertNotNull(find(list.findViewById(R.id.rv_club_list), TextView.class, "周末羽毛球"));
    }

    // ---- helpers ----

    /** A new account, signed up through the server; its userid. */
    private String account(String nickname) {
        String phone = String.format("13115%06d", nextPhone++);
        return TestAccounts.signUp(server, phone, nickname, 1).realmGet$userid();
    }

    /** A new account that the app (and its IM) is logged in as; its userid. */
    private String logIn(String nickname) {
        String phone = String.format("13115%06d", nextPhone++);
        TestAccounts.signUp(server, phone, nickname, 1);
        LoginInfo login = TestAccounts.logIn(phone);
        MainLooper.await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        return login.realmGet$userid();
    }

    /** Runs the action (if any), then starts the activity the app asked for, which must be of the type. */
    private <A extends Activity> A open(Class<A> type, Runnable action) {
        if (action != null) {
            action.run();
        }
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(DoubleUtils3.class, "LAST_CLICK_TIMES").clear();
        A activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static int rows(Activity activity) {
        idle();
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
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

    private Store.Club clubNamed(String name) {
        synchronized (server.store()) {
            for (Store.Club club : server.store().clubs()) {
                if (!club.dissolved && name.equals(club.name)) {
                    return club;
                }
            }
        }
        throw new AssertionError("no club " + name);
    }
}
