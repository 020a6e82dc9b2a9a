package cn.galnenix.ss;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.baselibs.utils.DoubleClickUtil;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tests' way of driving Robolectric's main looper, where the biz classes, the IM and the
 * ButterKnife clicks deliver.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    public static void until(BooleanSupplier done) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the request has finished; its observer. */
    public static <T> TestObserver<T> run(Single<T> single) {
        TestObserver<T> observer = single.test();
        until(observer::isTerminated);
        return observer;
    }

    /** The request's value, once it has come. */
    public static <T> T await(Single<T> single) {
        TestObserver<T> observer = run(single);
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    /**
     * A tap as a finger makes it, then the looper's work (ButterKnife clicks are debounced onto it):
     * the view must be shown, have a size and lie on the phone's screen (robolectric.properties'
     * qualifiers), its scrolling parents scrolled to it first as a user scrolls. The app drops a tap
     * within 2 s (real time) of the last one; clearing its static stands for the user's pause.
     */
    public static void click(View view) {
        assertNotNull(view);
        idle();
        assertTrue(view + " is not shown", view.isShown());
        // Content that comes in while the user scrolls moves the view: a user scrolls again.
        for (int scroll = 0; scroll < 3 && !onScreen(view); scroll++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
        }
        assertTrue(view + " has no size or lies off the screen", onScreen(view));
        ReflectionHelpers.setStaticField(DoubleClickUtil.class, "lastClickTime", 0L);
        view.performClick();
        idle();
    }

    private static boolean onScreen(View view) {
        Rect shown = new Rect();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.intersect(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** Lays the view's window out again at the phone's screen size, so its lists bind their rows. */
    public static void layout(View view) {
        View root = view.getRootView();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, screen.widthPixels, Math.max(root.getMeasuredHeight(), screen.heightPixels));
        idle();
    }

    /** The first view of the type under root (depth first) that shows the text, or null. */
    public static <V extends TextView> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under root (depth first), or null. */
    public static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = findView(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The text view that shows the text in the last dialog shown that is showing and has one, or
     * null. A screen behind the one at hand may show a dialog of its own meanwhile, when its answer
     * comes (the main screen's tips or its match), so the latest dialog need not be the one a tap
     * opened.
     */
    public static TextView inDialog(String text) {
        return lastShowing(dialog -> find(dialog.getWindow().getDecorView(), TextView.class, text));
    }

    /** The view with the id in the last dialog shown that is showing and has one, or null (see inDialog). */
    public static View inDialog(int id) {
        return lastShowing(dialog -> dialog.findViewById(id));
    }

    /** The last dialog shown of the type that is showing, or null (see inDialog). */
    public static <D extends Dialog> D lastDialog(Class<D> type) {
        return lastShowing(dialog -> type.isInstance(dialog) ? type.cast(dialog) : null);
    }

    /** What the lookup finds in the last dialog shown that is showing and where it finds something, or null. */
    private static <T> T lastShowing(Function<Dialog, T> lookup) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            T found = shown.get(i).isShowing() ? lookup.apply(shown.get(i)) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the latest toast (the app's own toast view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.pingan.baselibs.R.id.toast_text)).getText().toString();
    }
}
