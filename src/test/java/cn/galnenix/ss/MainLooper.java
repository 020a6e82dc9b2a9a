package cn.galnenix.ss;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.baselibs.utils.DoubleClickUtil;

import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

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
     * A tap, then the looper's work (ButterKnife clicks are debounced onto it). The app drops a tap
     * within 2 s (real time) of the last one; clearing its static stands for the user's pause.
     */
    public static void click(View view) {
        assertNotNull(view);
        ReflectionHelpers.setStaticField(DoubleClickUtil.class, "lastClickTime", 0L);
        view.performClick();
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
}
