package com.dalretec.modellib.data.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.AppUtil;
import com.pingan.baselibs.utils.DeviceUtil;

/**
 * Device profile sent, as encrypted JSON, with logins and the device report. newInstance carries
 * the device identifiers; newInstance_v2 leaves them out.
 */
public class DPInfo {

    @SerializedName("platform")
    public String platform = "android";

    @SerializedName("brand")
    public String brand;

    @SerializedName("manufacturer")
    public String manufacturer;

    @SerializedName("model")
    public String model;

    @SerializedName("os_version")
    public String os_version;

    @SerializedName("sdk_int")
    public int sdk_int;

    @SerializedName("app_version")
    public String app_version;

    /**
     * Screen size in pixels, as width x height, for example "1080x2340".
     */
    @SerializedName("screen")
    public String screen;

    @SerializedName("android_id")
    public String android_id;

    @SerializedName("imei")
    public String imei;

    /**
     * The full profile. The IMEI is empty where the phone permission has not been granted.
     */
    public static DPInfo newInstance() {
        Context context = AppContextHolder.getContext();
        DPInfo info = basic(context);
        if (context != null) {
            info.android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            info.imei = DeviceUtil.getImei(context);
        }
        return info;
    }

    /**
     * The profile without android_id and imei.
     */
    public static DPInfo newInstance_v2() {
        return basic(AppContextHolder.getContext());
    }

    private static DPInfo basic(Context context) {
        DPInfo info = new DPInfo();
        info.brand = Build.BRAND;
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.os_version = Build.VERSION.RELEASE;
        info.sdk_int = Build.VERSION.SDK_INT;
        if (context != null) {
            info.app_version = AppUtil.getVersionName(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.screen = dm.widthPixels + "x" + dm.heightPixels;
        }
        return info;
    }
}
