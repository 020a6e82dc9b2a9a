/*
 * Initializes the TTAdSdk ad SDK with an app ID and a privacy controller, then starts it and
 * records the initialization in persistent properties and in a static flag. init delegates to
 * initAdSdk, which builds the config with createCustomController's overrides before calling
 * TTAdSdk.start. getAdManager just returns the SDK's manager and is meant for use after init.
 */
package cn.galnenix.ss.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.pingan.baselibs.utils.PropertiesUtil;

public class AdManagerHolder {
    private static boolean adInitialized = false;

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        initAdSdk(context, appId);
    }

    private static void initAdSdk(Context context, String appId) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .customController(createCustomController())
                .build());

        // start follows init so that the SDK runs with the config built above; both callbacks only
        // write a debug log and change no state.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("TTAdManagerHolder", "success: ");
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("TTAdManagerHolder", "success: " + msg + "=====" + code);
            }
        });

        // 记录初始化成功
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.INIT_AD_SUCESS, true);
        // The property and this flag are both set as soon as start has been requested, without
        // waiting for success or fail to be called.
        adInitialized = true;
    }

    /**
     * Refuses Android ID and location use and answers OAID and MAC address with fixed values
     * instead of reading them. Wi-Fi state and external-write checks keep the SDK's default
     * answers through super.
     */
    private static TTCustomController createCustomController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return "";
            }

            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        };
    }
}
