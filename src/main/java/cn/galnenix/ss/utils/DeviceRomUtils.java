/*
 * Detects Honor-branded devices that aren't running Magic UI or Magic OS. It combines
 * Build.MANUFACTURER with the "ro.build.version.emui" system property, which is read through
 * reflection on android.os.SystemProperties. isHonorNonMagicOs checks the manufacturer first, so
 * the property is only read on Honor devices.
 */
package cn.galnenix.ss.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * 设备ROM工具类
 * 用于判断设备系统类型（特别是华为/荣耀设备）
 */
public class DeviceRomUtils {

    // 检查是否为荣耀非魔法系统
    public static boolean isHonorNonMagicOs() {
        // 检查制造商是否为HONOR
        if (!isHonorManufacturer()) {
            return false;
        }

        // 检查是否为魔法系统
        return !isMagicUi();
    }

    // 检查是否为荣耀设备
    private static boolean isHonorManufacturer() {
        // The comparison ignores case, so "honor" and "Honor" both match.
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    // 检查是否为魔法UI/系统
    public static boolean isMagicUi() {
        String emuiVersion = getSystemProperty("ro.build.version.emui");
        // An empty property, or one containing neither "MagicUI" nor "MagicOS", counts as not
        // Magic UI.
        return !TextUtils.isEmpty(emuiVersion) &&
                (emuiVersion.contains("MagicUI") || emuiVersion.contains("MagicOS"));
    }

    // 通过反射获取系统属性
    public static String getSystemProperty(String key) {
        // Returned unchanged when any reflective step throws; every exception is logged and
        // swallowed rather than passed to the caller.
        String value = "";
        Class<?> systemPropertiesClass = null;
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getDeclaredMethod("get", new Class<?>[]{String.class});
            // get is a static method, so invoke ignores its receiver argument and passing the
            // Class object works.
            value = (String) get.invoke(systemPropertiesClass, new Object[]{key});
        } catch (ClassNotFoundException cnfe) {
            Log.e("HONOR", "getBuildVersion ClassNotFoundException" + cnfe.getMessage());
        } catch (NoSuchMethodException nsme) {
            Log.e("HONOR", "getBuildVersion NoSuchMethodException" + nsme.getMessage());
        } catch (IllegalAccessException iae) {
            Log.e("HONOR", "getBuildVersion IllegalAccessException" + iae.getMessage());
        } catch (InvocationTargetException ite) {
            Log.e("HONOR", "getBuildVersion InvocationTargetException" + ite.getMessage());
        } catch (Exception e) {
            Log.e("HONOR", "getBuildVersion Exception" + e.getMessage());
        }
        Log.i("HONOR", "getBuildVersion: " + value);
        return value;
    }
}
