/*
 * Colours, tints and clears the Android status bar, and switches its icons between dark and light.
 * On Lollipop and later it sets window flags and the status bar colour directly. KitKat has no
 * status bar colour call, so there it makes the bar translucent and puts a view of status-bar
 * height, tagged with a fixed id, in the decor or content view, reusing that view on later calls.
 * fitContentWindows pads the content's child layouts so they start below the bar. Dark-icon
 * requests use vendor reflection on Flyme or MIUI devices and the API 23 system UI flag elsewhere.
 */
package com.pingan.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.statusbar.BuildProperties;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * StatusBarUtil
 */
public class StatusBarUtil {

    /**
     * Id given to the coloured KitKat bar view in the decor view, so repeated calls find and
     * recolour it instead of adding another.
     */
    private static final int fakeStatusBarId = R.id.statusbarutil_fake_status_bar_view;
    /**
     * Id given to the black overlay view in the content view, looked up the same way so only one
     * overlay exists per content view.
     */
    private static final int translucentViewId = R.id.statusbarutil_translucent_view;

    /***
     * 顶部状态栏的颜色,修改此处可编辑默认的透明色和对应的阴影色
     *
     * @param activity activity
     * @param color  color
     */
    public static void applyStatusBarColor(Activity activity, int color, int alpha) {
        // setStatusBarColor only shows when the window draws system bar backgrounds and the status
        // bar is not translucent, so both flags are set before the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColor(color, alpha));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBarView = decorView.findViewById(fakeStatusBarId);
            // An existing fake bar is made visible again and recoloured, so calling this several
            // times never stacks views.
            if (fakeStatusBarView != null) {
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(blendColor(color, alpha));
            } else {
                decorView.addView(createFakeStatusBarView(activity, color, alpha));
            }
            // Without this padding the content's layouts would start at the top of the screen,
            // under the fake bar.
            fitContentWindows(activity);
        }
    }

    /**
     * 设置状态栏透明
     *
     * @param activity activity
     */
    public static void setTranslucent(Activity activity) {
        // 0x70 is 112 of 255, a black overlay at about 44 percent opacity.
        setTranslucentStatus(activity, 0x70);
    }

    /**
     * 设置状态栏alpha
     *
     * @param activity activity
     * @param alpha    alpha
     */
    public static void setTranslucentStatus(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Content is padded below the bar first, and the black overlay then sits in the padded
        // strip at the top of the content view.
        setTransparentStatusBar(activity);
        applyTranslucentView(activity, alpha);
    }

    /**
     * 设置透明
     *
     * @param activity
     * @param alpha
     */
    public static void setTranslucentOverlay(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // Skips fitContentWindows, so content extends under the bar and the overlay darkens the
        // top of the content itself.
        makeStatusBarTransparent(activity);
        applyTranslucentView(activity, alpha);
    }

    /**
     * make status bar transparent
     *
     * @param activity activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        makeStatusBarTransparent(activity);
        fitContentWindows(activity);
    }

    /**
     * apply translucent view
     *
     * @param alpha alpha
     */
    private static void applyTranslucentView(Activity activity, int alpha) {
        // The overlay goes inside android.R.id.content and is added last, so it draws above the
        // content's earlier children.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View translucentStatusBarView = contentView.findViewById(translucentViewId);
        if (translucentStatusBarView != null) {
            if (translucentStatusBarView.getVisibility() == View.GONE) {
                translucentStatusBarView.setVisibility(View.VISIBLE);
            }
            // Only the alpha changes between calls; the overlay is always pure black.
            translucentStatusBarView.setBackgroundColor(Color.argb(alpha, 0x00, 0x00, 0x00));
        } else {
            contentView.addView(createTranslucentView(activity, alpha));
        }
    }

    /***
     * 创建假状态栏，占位
     * @param activity content context
     * @param color 状态栏颜色
     * @param alpha 状态栏透明度
     * @return view
     */
    private static View createFakeStatusBarView(Activity activity, int color, int alpha) {
        // Height comes from the system status_bar_height dimension, so the view covers exactly the
        // bar area at the top of the decor view.
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(blendColor(color, alpha));
        statusBarView.setId(fakeStatusBarId);
        return statusBarView;
    }

    /**
     * Only direct children of the content view that are ViewGroups are changed; plain Views, such
     * as the overlay, are skipped.
     */
    private static void fitContentWindows(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = contentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                // fitsSystemWindows 为true的话会为StatusBar留出空间
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }

    /**
     * Setting the system UI visibility replaces the whole flag set, so call setLightStatusBar
     * after this method when dark icons are wanted.
     */
    private static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the layout extend behind the bar, and LAYOUT_STABLE keeps the
            // reported insets from changing when bars show or hide.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Same size and placement as the fake bar, but a black view whose alpha is the only variable.
     */
    private static View createTranslucentView(Activity activity, int alpha) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(Color.argb(alpha, 0x00, 0x00, 0x00));
        statusBarView.setId(translucentViewId);
        return statusBarView;
    }

    /**
     * darken the color by the given alpha, result is opaque
     */
    private static int blendColor(int sourceColor, int alpha) {
        // Alpha 0 returns the colour unchanged, including its own alpha channel.
        if (alpha == 0) {
            return sourceColor;
        }
        // Each RGB channel is scaled by the factor and rounded, and the result is always fully
        // opaque. For example, white with alpha 0x80 gives a factor of about 0.498, each channel
        // becomes 127, and the result is 0xFF7F7F7F.
        float factor = 1.0F - alpha / 255.0F;
        return (int) (Color.blue(sourceColor) * factor + 0.5)
                | (int) (Color.green(sourceColor) * factor + 0.5) << 8
                | (int) (Color.red(sourceColor) * factor + 0.5) << 16
                | 0xFF << 24;
    }

    /**
     * getStatusBarHeight
     *
     * @param context context
     * @return status bar height
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name and reads it in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    private static void setMeizuDarkIcon(boolean darkFont, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> layoutParamsClass = Class.forName("android.view.WindowManager$LayoutParams");
            // The flag value is read from a static field on the standard LayoutParams class, which
            // exists only on Flyme builds.
            int value = layoutParamsClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = layoutParamsClass.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            // Sets or clears only the dark-icon bit in the window attributes' vendor flag field
            // and keeps its other bits. Any reflection failure, such as the field being absent, is
            // caught and printed.
            int origin = field.getInt(lp);
            if (darkFont) {
                field.set(lp, origin | value);
            } else {
                field.set(lp, (~value) & origin);
            }
        } catch (Exception e) { // 忽略
            e.printStackTrace();
        }
    }

    private static void setMiuiDarkIcon(boolean darkFont, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Reads the MIUI dark-mode flag constant by reflection; the lookup throws on non-MIUI
            // systems and the exception is caught below.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is also passed as the mask, so only that bit changes: it is set to the flag
            // for dark icons and to 0 to clear them.
            setExtraFlags.invoke(activity.getWindow(), darkFont ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) { // 忽略
            e.printStackTrace();
        }
    }

    /**
     * 小米MIUI判断
     */
    public static boolean isMiuiDevice() {
        boolean result = false;
        try {
            BuildProperties prop = BuildProperties.getInstance();

            // Any one of the three MIUI build properties being present counts as MIUI. If reading
            // the properties throws IOException, the result stays false.
            result = (prop.getProperty("ro.miui.ui.version.code", null) != null)
                    || (prop.getProperty("ro.miui.ui.version.name", null) != null)
                    || (prop.getProperty("ro.miui.internal.storage", null) != null);
        } catch (IOException e) {

        }
        return result;
    }

    /**
     * 判断是否为魅族flyme os
     *
     * @return
     */
    public static boolean isFlymeDevice() {
        boolean result;
        try {
            // getMethod throws when Build has no public hasSmartBar method, so the result is true
            // only when that method exists.
            Method method = Build.class.getMethod("hasSmartBar");
            result = method != null;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * set dark status bar icons on Flyme, MIUI or api 23+
     *
     * @param dark
     * @param activity
     */
    public static void setLightStatusBar(boolean dark, Activity activity) {
        // Flyme is checked before MIUI, and the standard flag is used only when neither matches,
        // so vendor devices never get the API 23 flag.
        if (isFlymeDevice()) {
            setMeizuDarkIcon(dark, activity);
        } else if (isMiuiDevice()) {
            setMiuiDarkIcon(dark, activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decor = activity.getWindow().getDecorView();
            if (decor != null) {
                int vis = decor.getSystemUiVisibility();
                if (dark) {
                    // LIGHT_STATUS_BAR asks for dark icons on a light bar; clearing it restores
                    // light icons. Other visibility bits are kept.
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(vis);
            }
        }
    }
}
